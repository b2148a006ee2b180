package de.meltavel.satyr.cerberusInterface.model;

import java.io.Serializable;

/**
 * An object addressed by a Long id. Serializable, because pages keep these objects in their models.
 */
public interface Identifiable extends Serializable {

	Long getId();

}
