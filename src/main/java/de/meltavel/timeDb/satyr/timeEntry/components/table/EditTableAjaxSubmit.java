/*
 * Ajax form-submit behavior that passes the outcome to every EditTable near the triggering
 * component. On submit or failed validation it climbs three parents from the component the
 * behavior is attached to. It then walks all descendants of that ancestor and calls onSubmit or
 * onError on each EditTable found. The component must sit at least three levels deep, and the
 * ancestor must have a descendant.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.log4j.Logger;
import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormSubmitBehavior;
import org.apache.wicket.util.iterator.ComponentHierarchyIterator;

public class EditTableAjaxSubmit extends AjaxFormSubmitBehavior {

	private static final long serialVersionUID = -1973640115691206410L;
	private static Logger log = Logger.getLogger(EditTableAjaxSubmit.class);

	public EditTableAjaxSubmit(String event) {
		super(event);
	}

	@Override
	protected void onSubmit(AjaxRequestTarget target) {
		Component component = getComponent();
		MarkupContainer parent = component.getParent();
		MarkupContainer grandParent = parent.getParent();
		MarkupContainer greatGrandParent = grandParent.getParent();

		// visitChildren without a visitor iterates the whole subtree, not just direct children, so
		// nested EditTables are reached too.
		ComponentHierarchyIterator visitChildren = greatGrandParent
				.visitChildren();
		// An ancestor with no descendants is logged as fatal and rejected with
		// IllegalStateException.
		if (!visitChildren.hasNext()) {
			IllegalStateException illegalStateException = new IllegalStateException(
					"must have at least one child");
			log.fatal("", illegalStateException);
			throw illegalStateException;
		}

		Component child = visitChildren.next();

		while (child != null) {
			if (child instanceof EditTable) {
				onSubmit((EditTable) child, target);
			}
			// Null marks the end of the iteration and stops the loop after the last descendant.
			child = visitChildren.hasNext() ? visitChildren.next() : null;
		}
	}

	/**
	 * Protected so subclasses can change what is done for each EditTable found.
	 */
	protected void onSubmit(EditTable editTable, AjaxRequestTarget target) {
		editTable.onSubmit(target);
	}

	@Override
	protected void onError(AjaxRequestTarget target) {
		Component component = getComponent();
		MarkupContainer parent = component.getParent();
		MarkupContainer grandParent = parent.getParent();
		MarkupContainer greatGrandParent = grandParent.getParent();

		// Walks the same subtree as onSubmit but forwards the error to each EditTable.
		ComponentHierarchyIterator visitChildren = greatGrandParent
				.visitChildren();
		if (!visitChildren.hasNext()) {
			IllegalStateException illegalStateException = new IllegalStateException(
					"must have at least one child");
			log.fatal("", illegalStateException);
			throw illegalStateException;
		}

		Component child = visitChildren.next();

		while (child != null) {
			if (child instanceof EditTable) {
				onError((EditTable) child, target);
			}
			child = visitChildren.hasNext() ? visitChildren.next() : null;
		}
	}

	private void onError(EditTable editTable, AjaxRequestTarget target) {
		editTable.onError(target);
	}
}
