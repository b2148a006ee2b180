package de.meltavel.timeDb.middleTier.config;

import de.meltavel.satyr.cerberusInterface.IPermissionDescription;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of the permissions on projects, tasks, customers, employees and banshee permissions, read
 * from BansheePermissionDescription*.properties beside this class.
 */
public class BansheePermissionDescription implements IPermissionDescription {

	@Override
	public String loadStringResource(Class<?> clazz, String key, Locale locale, String style, String variation) {
		// Without fallback to the JVM's locale, a locale that has no file of its own gets the
		// base file.
		ResourceBundle bundle = ResourceBundle.getBundle(BansheePermissionDescription.class.getName(), locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		return bundle.containsKey(key) ? bundle.getString(key) : null;
	}
}
