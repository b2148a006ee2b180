/*
 * Link that hands each click to an ILinkDelegat, passing the Ajax target and the current model
 * object, so the owning component decides what a click does. Without JavaScript, AjaxFallbackLink
 * calls onClick with a null target, and that null reaches the delegate unchanged.
 */
package de.meltavel.timeDb.wicketView.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.model.IModel;

public class AjaxFallbackDeleagtionLink<T> extends AjaxFallbackLink<T> {

    private static final long serialVersionUID = 7772052513569007764L;

    private final ILinkDelegat<T> submitColumn;

    /**
     * Constructor
     * 
     * @param id
     * @param model
     * @param submitColumn
     */
    public AjaxFallbackDeleagtionLink(final String id, final IModel<T> model,
                                      final ILinkDelegat<T> submitColumn) {
        super(id, model);
        this.submitColumn = submitColumn;
    }

    @Override
    public void onClick(final AjaxRequestTarget target) {
        submitColumn.onClick(target, this.getModelObject());

    }

}
