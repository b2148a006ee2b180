/*
 * A BorderForm that runs no submit logic of its own. onSubmit is called once the submit has passed
 * conversion and validation, and it hands control to the IonSubmit given at construction. This
 * lets a panel, such as a work edit panel, own the save.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.model.IModel;

/**
 * Passes its submit on to the delegate.
 */
public class SubmitdelegateForm<T> extends BorderForm<T> {

    private static final long serialVersionUID = -2749127406592420913L;

    private final IonSubmit delegate;

    public SubmitdelegateForm(String id, IModel<T> model, IonSubmit delegate) {
        super(id, model);
        this.delegate = delegate;
    }

    @Override
    protected void onSubmit() {
        // A null delegate fails here, at submit time, rather than at construction.
        delegate.onSubmit();
    }
}
