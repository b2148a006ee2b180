package de.meltavel.satyr.cerberus.model;

/**
 * The kinds of sid an ACL entry can name.
 */
public enum PossibleSids {
	Role, User
}
