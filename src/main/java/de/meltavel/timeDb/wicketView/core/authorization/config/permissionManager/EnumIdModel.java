/*
 * Read-only Long model that gives the ordinal of the enum value held by a wrapped model, or null
 * when that model holds nothing. For example, the third declared constant yields 2L. setObject
 * always throws.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class EnumIdModel<T extends Enum<T>> implements IModel<Long> {
    private static final long serialVersionUID = 824015448787517974L;

    private IModel<T> model;

    public EnumIdModel(final IModel<T> model) {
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
            return (long) object.ordinal();
        }
        return null;
    }

    @Override
    public void setObject(final Long object) {
        throw new UnsupportedOperationException();
    }
}
