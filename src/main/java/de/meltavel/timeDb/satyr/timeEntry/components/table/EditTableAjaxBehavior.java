/*
 * Base for Ajax event behaviors bound to a client-side event name, which the constructor passes on
 * to AjaxEventBehavior. Subclasses implement onEditTable to forward an EditTable and the Ajax
 * target to one of its callbacks.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.log4j.Logger;
import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxEventBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;

public abstract class EditTableAjaxBehavior extends AjaxEventBehavior {

	private static final long serialVersionUID = 2818037743773639989L;
	private static final Logger log = Logger
			.getLogger(EditTableAjaxBehavior.class);

	public EditTableAjaxBehavior(String event) {
		super(event);
	}

	@Override
	protected void onEvent(AjaxRequestTarget target) {
		Component component = getComponent();
		MarkupContainer parent = component.getParent();
		MarkupContainer grandParent = parent.getParent();
		MarkupContainer greatGrandParent = grandParent.getParent();

		throw new RuntimeException();
	}

	/**
	 * Hook through which each subclass chooses which EditTable callback to call.
	 */
	protected abstract void onEditTable(EditTable editTable,
			AjaxRequestTarget target);
}
