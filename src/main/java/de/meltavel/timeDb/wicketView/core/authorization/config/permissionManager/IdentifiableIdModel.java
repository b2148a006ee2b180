/*
 * Read-only Long model that exposes the id of the Identifiable held by a wrapped model, or null
 * when that model holds nothing, so a component can follow the id of a changing selection.
 * Detaching is passed on to the wrapped model. setObject always throws because the id is derived.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import de.meltavel.satyr.cerberusInterface.model.Identifiable;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class IdentifiableIdModel<T extends Identifiable> implements IModel<Long> {
    private static final long serialVersionUID = 824015448787517974L;

    private IModel<T> model;

    public IdentifiableIdModel(final IModel<T> model) {
        Args.notNull(model, "model");
        this.model = model;
    }

    @Override
    public void detach() {
        model.detach();
    }

    @Override
    public Long getObject() {
        final T object = model.getObject();
        if (object != null) {
            return object.getId();
        }
        return null;
    }

    @Override
    public void setObject(final Long object) {
        throw new UnsupportedOperationException();
    }
}
