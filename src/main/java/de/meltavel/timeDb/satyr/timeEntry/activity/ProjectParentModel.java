/*
 * Exposes the parent of the project held in a dependent-project model, so a component that expects
 * a plain project model works on the parent instead. It yields null when no project is held, and
 * it rejects writes. ManageActivityPage feeds it to the parent-activities table.
 */
package de.meltavel.timeDb.satyr.timeEntry.activity;

import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.IProjectF;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

/**
 * just for display in a table.
 */
public class ProjectParentModel implements IModel<IProjectF> {
    private static final long serialVersionUID = 5477544926374589202L;

    private final IModel<IProjectDepF> depModel;

    public ProjectParentModel(IModel<IProjectDepF> depModel) {
        this.depModel = depModel;
        Args.notNull(depModel, "depModel");
    }

    @Override
    public void detach() {
        // Passes detach through, so the wrapped model is released together with this one.
        depModel.detach();
    }

    @Override
    public IProjectF getObject() {
        IProjectDepF child = depModel.getObject();
        IProjectF parent;
        if (child == null) {
            // With no selected project there is no parent.
            parent = null;
        } else {
            parent = child.getParent();
        }
        return parent;
    }

    @Override
    public void setObject(IProjectF object) {
        // Read-only: any attempt to set a parent throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

}
