/*
 * Chains several permission-text sources so that one lookup searches them all. The order of the
 * injected list is the priority, so an earlier source wins when two know the same key.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.IPermissionDescription;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Asks its sub descriptions in order and answers with the first text found.
 */
public class BundlePermissionDescription implements IPermissionDescription {

	/**
	 * With the empty default, a lookup made before injection returns null instead of failing.
	 */
	private List<IPermissionDescription> subDescriptions = Collections.emptyList();

	public void setSubDescriptions(List<IPermissionDescription> subDescriptions) {
		this.subDescriptions = subDescriptions;
	}

	@Override
	public String loadStringResource(Class<?> clazz, String key, Locale locale, String style, String variation) {
		for (IPermissionDescription description : subDescriptions) {
			String text = description.loadStringResource(clazz, key, locale, style, variation);
			if (text != null) {
				return text;
			}
		}
		// Null when no source knows the key, or when the list is empty.
		return null;
	}

}
