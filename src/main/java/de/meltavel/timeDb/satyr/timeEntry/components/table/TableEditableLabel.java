/*
 * Editable label for table cells that swaps Wicket's built-in label and editor Ajax behaviors for
 * an EditTableAjaxEdit behavior on the label, as the choice variant does. It also carries an
 * IClassConverter: when the requested type fits the class that converter reports, its converter is
 * used for display and parsing. The submit, cancel and error overrides pass on to the superclass.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.table;

import de.meltavel.timeDb.satyr.timeEntry.components.IClassConverter;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.ajax.markup.html.AjaxEditableLabel;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.lang.Args;

/**
 * 
 *
 * @param <T>
 *            the type for editing
 */
public class TableEditableLabel<T> extends AjaxEditableLabel<T> implements EditTable {

    private static final long serialVersionUID = -1419661377704537867L;

    /**
     * Required. Both constructors reject null before storing it, so getConverter can rely on it.
     */
    private final IClassConverter<T> converter;

    /**
     * Construct
     * 
     * @param id
     *            id attribute
     * @param model
     *            model
     * @param converter
     */
    public TableEditableLabel(final String id, final IModel<T> model, final IClassConverter<T> converter) {
        super(id, model);
        // A null converter makes Args.notNull throw IllegalArgumentException, so construction
        // fails before the field is set.
        init(converter);
        this.converter = converter;
    }

    /**
     * Construct
     * 
     * @param id
     *            id attribute
     */
    public TableEditableLabel(final String id, final IClassConverter<T> converter) {
        super(id);
        init(converter);
        this.converter = converter;
    }

    private void init(final IClassConverter<T> converter) {
        Args.notNull(converter, "converter");
    }

    @Override
    protected Component newLabel(final MarkupContainer parent, final String componentId, final IModel<T> model) {
        final Component newLabel = super.newLabel(parent, componentId, model);
        final List<AjaxEditableLabel.LabelAjaxBehavior> behaviors = newLabel.getBehaviors(LabelAjaxBehavior.class);
        // Removes the superclass's LabelAjaxBehavior so that only the EditTableAjaxEdit added next
        // reacts to the label event.
        newLabel.remove(behaviors.toArray(new AjaxEditableLabel.LabelAjaxBehavior[1]));
        newLabel.add(new EditTableAjaxEdit(getLabelAjaxEvent()));

        return newLabel;
    }

    @Override
    protected FormComponent<T> newEditor(final MarkupContainer parent, final String componentId, final IModel<T> model) {
        final FormComponent<T> newEditor = super.newEditor(parent, componentId, model);
        // Without its EditorAjaxBehavior the editor no longer submits or cancels by itself. Those
        // steps come through the public handlers below.
        final List<AjaxEditableLabel.EditorAjaxBehavior> behaviors = newEditor.getBehaviors(EditorAjaxBehavior.class);
        newEditor.remove(behaviors.toArray(new AjaxEditableLabel.EditorAjaxBehavior[1]));
        return newEditor;
    }

    /**
     * Widened to public only so EditTable callers can reach the stock submit; the behavior is
     * unchanged.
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

    @Override
    public <C> IConverter<C> getConverter(final Class<C> type) {
        final Class<T> clazz = converter.getClazz();
        // The custom converter is used when the requested type is the configured class or a
        // subtype. For example, with a configured Number, a request for Integer gets the custom
        // converter, while a request for String falls through to the default lookup.
        if (clazz.isAssignableFrom(type)) {
            @SuppressWarnings("unchecked")
            final IConverter<C> result = (IConverter<C>) converter.getConverter();
            return result;

        }
        return super.getConverter(type);
    }

}
