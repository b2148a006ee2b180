package de.meltavel.satyr.cerberusInterface.model;

/**
 * Marker: the type under which the permissions of pages are described.
 */
public interface IPage {

}
