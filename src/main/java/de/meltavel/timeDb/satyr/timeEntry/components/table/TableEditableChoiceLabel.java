/*
 * Editable choice label for table cells that takes Wicket's stock Ajax behaviors off both the
 * label and the editor. It puts an EditTableAjaxEdit behavior on the label in their place. Editing
 * is therefore driven through the EditTable handlers, not through the superclass's own Ajax
 * wiring. The submit, cancel and error overrides only pass on to the superclass, unchanged.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import java.util.List;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.ajax.markup.html.AjaxEditableChoiceLabel;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;

/**
 * 
 *
 * @param <T>
 *            the type for editing
 */
public class TableEditableChoiceLabel<T> extends AjaxEditableChoiceLabel<T> implements EditTable {

    private static final long serialVersionUID = 7873920906286708277L;

    /**
     * Construct.
     * 
     * @param id
     *            The component id
     * @param model
     *            The model
     * @param choices
     *            the choices
     * @param renderer
     *            The choice renderer
     */
    public TableEditableChoiceLabel(final String id, final IModel<T> model, final IModel<? extends List<? extends T>> choices,
            final IChoiceRenderer<T> renderer) {
        super(id, model, choices, renderer);
    }

    @Override
    protected org.apache.wicket.markup.html.WebComponent newLabel(final MarkupContainer parent, final String componentId,
            final IModel<T> model) {
        final org.apache.wicket.markup.html.WebComponent newLabel = super.newLabel(parent, componentId, model);
        // The superclass attaches its LabelAjaxBehavior while building the label, so it is looked
        // up here, after super.newLabel, and then removed.
        final List<AjaxEditableChoiceLabel.LabelAjaxBehavior> behaviors = newLabel.getBehaviors(LabelAjaxBehavior.class);
        newLabel.remove(behaviors.toArray(new AjaxEditableChoiceLabel.LabelAjaxBehavior[1]));
        // The replacement reacts to the same event the stock behavior used, so users trigger
        // editing the same way as before.
        newLabel.add(new EditTableAjaxEdit(getLabelAjaxEvent()));
        return newLabel;
    }

    @Override
    protected FormComponent<T> newEditor(final MarkupContainer parent, final String componentId, final IModel<T> model) {
        final FormComponent<T> newEditor = super.newEditor(parent, componentId, model);
        // After this removal the editor has no Ajax behavior of its own. Submit, cancel and error
        // must be triggered from outside through the public handlers below.
        final List<AjaxEditableChoiceLabel.EditorAjaxBehavior> behaviors = newEditor.getBehaviors(EditorAjaxBehavior.class);
        newEditor.remove(behaviors.toArray(new AjaxEditableChoiceLabel.EditorAjaxBehavior[1]));
        return newEditor;
    }

    /**
     * Declared public and only delegating, so code holding this component as an EditTable can call
     * the stock submit handling.
     */
    @Override
    public void onSubmit(final AjaxRequestTarget target) {
        super.onSubmit(target);
    }

    @Override
    public void onCancel(final AjaxRequestTarget target) {
        super.onCancel(target);
    }

    @Override
    public void onError(final AjaxRequestTarget target) {
        super.onError(target);
    }

}
