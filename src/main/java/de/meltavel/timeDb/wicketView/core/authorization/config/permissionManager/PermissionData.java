/*
 * Abstract data provider that pages over a fixed enum array supplied by subclasses through
 * getEnumValues, and wraps each value in a plain Model.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public abstract class PermissionData<T extends Enum<T>> implements IDataProvider<T> {

    @Override
    public void detach() {
        // Do nothing
    }

    @Override
    public Iterator<? extends T> iterator(final long first, final long count) {
        final List<? extends T> permissions = Arrays.asList(getEnumValues());
        // Bounds beyond int range are rejected before the casts below. For example, first 3 and
        // count 4 give subList(3, 7), which itself throws if fewer than 7 values exist.
        if (first > Integer.MAX_VALUE || count > Integer.MAX_VALUE || (first + count) > Integer.MAX_VALUE) {
            throw new RuntimeException("Integers to big");
        }
        return permissions.subList((int) first, (int) (first + count)).iterator();
    }

    protected abstract T[] getEnumValues();

    @Override
    public long size() {
        return getEnumValues().length;
    }

    @Override
    public IModel<T> model(final T object) {
        return new Model(object);
    }
}
