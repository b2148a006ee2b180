package de.meltavel.satyr.cerberusInterface.model;

/**
 * A non-principal sid; getName() returns the role name, which is also the granted authority.
 */
public interface IRole extends ISid {

	String getRoleName();

}
