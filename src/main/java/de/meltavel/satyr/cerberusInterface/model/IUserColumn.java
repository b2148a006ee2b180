package de.meltavel.satyr.cerberusInterface.model;

/**
 * Sort columns of the user table. None is offered: the users come sorted by name.
 */
public enum IUserColumn {
}
