package de.meltavel.timeDb.satyr.timeEntry.components;

import java.util.Locale;

import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.io.IClusterable;

/**
 * A converter together with the class it converts to.
 */
public interface IClassConverter<C> extends IClusterable {

    C convertToObject(String value, Locale locale);

    IConverter<C> getConverter();

    Class<C> getClazz();
}
