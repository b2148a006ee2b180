/*
 * Integer text field whose text is converted in both directions by ConvertIntegerDuration, which
 * getConverter returns whenever Integer is asked for.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.satyr.timeEntry.components.helper.ConvertIntegerDuration;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.util.convert.IConverter;

/**
 * Minutes, shown and typed as "hh:mm" with an optional "Nd " prefix.
 */
public class DurationTextField extends TextField<Integer> {

    private static final long serialVersionUID = -8036224453717520585L;

    public DurationTextField(String id) {
        super(id, Integer.class);
    }

    @Override
    public <C> IConverter<C> getConverter(final Class<C> type) {
        // Only Integer requests get the duration converter; any other type falls back to Wicket's
        // normal lookup.
        if (Integer.class.isAssignableFrom(type)) {
            // The cast is unchecked, but it is correct because C is Integer in this branch.
            @SuppressWarnings("unchecked")
            final IConverter<C> result = (IConverter<C>) new ConvertIntegerDuration();
            return result;
        }
        return super.getConverter(type);
    }
}
