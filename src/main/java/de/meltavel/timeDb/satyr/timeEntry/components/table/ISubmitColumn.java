package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Callbacks that a row edit panel forwards to its column, each given the row's model object.
 */
public interface ISubmitColumn<T> {

    /**
     * @param target
     *            the target for Ajax Updates
     * @param rowModelObject
     *            {@link IModel#getObject()} of the corresponding table row
     */
    void onSubmit(AjaxRequestTarget target, T rowModelObject);

    void onCancel(AjaxRequestTarget target, T rowModelObject);

    void onError(AjaxRequestTarget target, T rowModelObject);

}
