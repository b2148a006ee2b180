package de.meltavel.timeDb.wicketView.core;

import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.lang.Classes;

/**
 * Helper class for a convention over configuration way for localisations of {@link Enum}-values
 */
public final class EnumLocalisationHelper {

	/**
	 * {@link UnsupportedOperationException} because this class cannot be initialized
	 */
	private EnumLocalisationHelper() {
		// Also stops instantiation through reflection.
		throw new UnsupportedOperationException();
	}

	/**
	 * Utility method for transforming {@link Enum}s to their localisation-message-key. For transforming a {@link Enum} to
	 * {@link String} use {@link EnumLocalisationHelper#enumToStringByResource(Enum)}
	 * 
	 * @param object
	 *            The Enum-value to get the localisation key for
	 * @return Enum translated to the resource loc string key - null returns "Enum.null"
	 */
	public static String enumToLocString(final Enum<?> object) {
		// A null enum maps to the fixed key "Enum.null", so it still needs an entry in the
		// resources.
		if (object == null) {
      return "Enum.null";
    }
		// Uses the declaring class, so constants with their own bodies still map to the enum's
		// name rather than an anonymous subclass.
		return Classes.simpleName(object.getDeclaringClass()) + "." + object.name();
	}

	/**
	 * Utility method for getting the {@link ResourceModel} for a {@link Enum}-value
	 * 
	 * @param object
	 *            The Enum-value to get the localisation key for
	 * @return {@link Enum} as {@link ResourceModel}
	 */
	public static ResourceModel enumToresourceModell(final Enum<?> object) {
		return new ResourceModel(enumToLocString(object));
	}

	/**
	 * Utility method for getting a localized string from a {@link Enum}-value
	 * 
	 * @param object
	 *            The Enum-value to get the localisation key for
	 * @return the localized string
	 */
	public static String enumToStringByResource(final Enum<?> object) {
		ResourceModel enumToresourceModell = enumToresourceModell(object);
		// Resolved when called, against the current localizer, so this needs a running Wicket
		// application.
		return enumToresourceModell.getObject();
	}

}
