package de.meltavel.satyr.cerberusInterface;

import java.util.Locale;

/**
 * Source of the titles and descriptions of permissions, under the keys of
 * PermissionDescriptionUtil.
 */
public interface IPermissionDescription {

	/**
	 * @param clazz
	 *            may be null; the key names the class itself
	 * @return the text, or null if this description does not know the key
	 */
	String loadStringResource(Class<?> clazz, String key, Locale locale, String style, String variation);

}
