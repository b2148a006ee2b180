/*
 * Holds static helpers only. The title key and the description key share one prefix, built in
 * key(), so both always name the same class and permission.
 */
package de.meltavel.satyr.cerberusInterface;

import de.meltavel.satyr.cerberusInterface.model.C_Permission;

/**
 * Builds the resource keys of permission texts: permission.&lt;simple class name&gt;.&lt;PERMISSION&gt;.titel
 * and .description, e.g. permission.IUser.READ.titel.
 */
public final class PermissionDescriptionUtil {

	/**
	 * The private constructor prevents instances.
	 */
	private PermissionDescriptionUtil() {
	}

	public static String getTitel(Class<?> clazz, C_Permission permission) {
		return key(clazz, permission) + ".titel";
	}

	public static String getDescription(Class<?> clazz, C_Permission permission) {
		return key(clazz, permission) + ".description";
	}

	private static String key(Class<?> clazz, C_Permission permission) {
		// getSimpleName drops the package, so CerberusPermission.class with CREATE gives
		// "permission.CerberusPermission.CREATE". Classes with the same simple name share keys. A
		// null clazz throws.
		return "permission." + clazz.getSimpleName() + "." + permission.name();
	}

}
