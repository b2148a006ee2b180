package de.meltavel.timeDb.satyr.timeEntry.components;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.convert.IConverter;

/**
 * Label that shows its value through the given converter.
 */
public class LabelConverter<C> extends Label {

    private static final long serialVersionUID = -5036469165813617085L;

    private final IClassConverter<C> converter;

    public LabelConverter(final IClassConverter<C> converter, final String id, final IModel<C> model) {
        super(id, model);
        this.converter = converter;
    }

    /**
     * Subclasses of the converter's class (e.g. java.sql.Timestamp for Date) use it as well.
     */
    @Override
    public <X> IConverter<X> getConverter(final Class<X> type) {
        if (converter.getClazz().isAssignableFrom(type)) {
            @SuppressWarnings("unchecked")
            final IConverter<X> result = (IConverter<X>) converter.getConverter();
            return result;
        }
        return super.getConverter(type);
    }
}
