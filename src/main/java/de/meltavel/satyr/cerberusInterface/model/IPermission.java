package de.meltavel.satyr.cerberusInterface.model;

/**
 * A named permission object that ACL entries can be set on.
 */
public interface IPermission extends Identifiable {

	String getName();

}
