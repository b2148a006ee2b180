package de.meltavel.timeDb.wicketView.components.table;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * A {@link Panel} for holding a {@link AjaxFallbackLink}
 * 
 * @param <T>
 *            The model-type
 */
public class TableEditLink<T> extends Panel {

	private static final long serialVersionUID = -3592727491526563972L;

	/**
	 * Constructor
	 * 
	 * @param id
	 *            The wicket-id
	 * @param model
	 *            The model from {@link AbstractColumn#populateItem(org.apache.wicket.markup.repeater.Item, String, IModel)}
	 * @param submitColumn
	 *            An {@link ILinkDelegat}for passing a {@link AjaxFallbackLink#onClick(AjaxRequestTarget)} to other classes
	 */
	public TableEditLink(final String id, final IModel<T> model, final ILinkDelegat<T> submitColumn) {
		super(id, model);
		// Required so the panel can be re-rendered through an AjaxRequestTarget.
		setOutputMarkupId(true);
		// "panelLink" must match the wicket:id in this panel's markup. The link shares the panel's
		// model.
		add(new AjaxFallbackDeleagtionLink<T>("panelLink", model, submitColumn));
	}

}
