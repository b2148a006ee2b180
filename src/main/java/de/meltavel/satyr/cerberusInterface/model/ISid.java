package de.meltavel.satyr.cerberusInterface.model;

/**
 * An ACL security identity: a user (principal) or a role, both addressed by name.
 */
public interface ISid extends Identifiable {

	String getName();

	boolean isPrincipal();

}
