/*
 * Whether an entry grants or refuses one permission.
 */
package de.meltavel.satyr.cerberusInterface.model;

public enum PermissionGranting {
	allow, deny
}
