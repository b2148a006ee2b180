package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.IPermissionDescription;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Texts of the permissions on users, roles, groups, cerberus permissions and pages, read from
 * CerberusPermissionDescription*.properties beside this class.
 */
public class CerberusPermissionDescription implements IPermissionDescription {

	@Override
	public String loadStringResource(Class<?> clazz, String key, Locale locale, String style, String variation) {
		// Without fallback to the JVM's locale, a locale that has no file of its own gets the
		// base file.
		ResourceBundle bundle = ResourceBundle.getBundle(CerberusPermissionDescription.class.getName(), locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		return bundle.containsKey(key) ? bundle.getString(key) : null;
	}

}
