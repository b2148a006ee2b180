/*
 * Shows a pair of OK and cancel images for one table row, hidden until onEdit makes them visible.
 * A click on either image runs a behavior that ends in onSubmit or onCancel. Both hide the images
 * again and pass the row's model object to the ISubmitColumn. onError keeps the images visible so
 * the user can retry or cancel, and only forwards the error.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.request.resource.SharedResourceReference;

/**
 * @param <T>
 *            the type
 *
 */
public class WorkEditPanel<T> extends Panel implements EditTable {

    private static final long serialVersionUID = -3592727491526563972L;

    private final ISubmitColumn<T> submitColumn;

    private final Image cancelButton;

    private final Image okButton;

    /**
     * Constructor
     * 
     * @param id
     *            See Component Model
     * @param model
     *            See Component Model
     * @param submitColumn
     *            See Component Model
     */
    public WorkEditPanel(final String id, final IModel<T> model, final ISubmitColumn<T> submitColumn) {
        super(id, model);
        this.submitColumn = submitColumn;
        // Needed because every handler re-renders the whole panel through target.add(this).
        // Repainting the panel is also what lets the hidden images appear later without
        // placeholder tags of their own.
        setOutputMarkupId(true);
        // The image comes from an application shared resource registered under this name.
        cancelButton = new Image("cancelButton", new SharedResourceReference("cancelButton"));
        cancelButton.add(new EditTableAjaxOnCancel(cancelEvent()));
        add(cancelButton);
        okButton = new Image("okButton", new SharedResourceReference("okButton"));
        okButton.add(new EditTableAjaxSubmit(okEvent()));
        add(okButton);
        // Both buttons start hidden. Only onEdit shows them.
        cancelButton.setVisible(false);
        okButton.setVisible(false);
    }

    @Override
    public void onEdit(final AjaxRequestTarget target) {
        // Adding the panel before changing visibility is fine, because the Ajax response is
        // rendered after the handler returns.
        target.add(this);
        cancelButton.setVisible(true);
        okButton.setVisible(true);
    }

    /**
     * Overridable hook for the DOM event that triggers cancel; it defaults to "click".
     */
    protected String cancelEvent() {
        return "click";
    }

    protected String okEvent() {
        return "click";
    }

    @Override
    public void onSubmit(final AjaxRequestTarget target) {
        target.add(this);
        cancelButton.setVisible(false);
        okButton.setVisible(false);
        // The images are hidden before the column callback runs, so the callback can still add
        // other components to the same target.
        submitColumn.onSubmit(target, getModelObject());
    }

    @Override
    public void onCancel(final AjaxRequestTarget target) {
        target.add(this);
        cancelButton.setVisible(false);
        okButton.setVisible(false);
        submitColumn.onCancel(target, getModelObject());
    }

    /**
     * The buttons stay visible on error, so the row remains in edit state.
     */
    @Override
    public void onError(final AjaxRequestTarget target) {
        target.add(this);
        submitColumn.onError(target, getModelObject());
    }

    /**
     * Get the current model
     * 
     * @return the model
     */
    @SuppressWarnings("unchecked")
    public final IModel<T> getModel() {
        // The unchecked cast relies on the constructor having received an IModel<T>.
        return (IModel<T>) getDefaultModel();
    }

    /**
     * Get the object of the current model with proper type
     * 
     * @return the object this label points to
     */
    @SuppressWarnings("unchecked")
    public final T getModelObject() {
        return (T) getDefaultModelObject();
    }

}
