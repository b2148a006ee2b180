package de.meltavel.satyr.cerberusInterface.model;

/**
 * A principal sid; getName() returns the user name.
 */
public interface IUser extends ISid {

	String getUserName();

	String getPassword();

	boolean isEnabled();

}
