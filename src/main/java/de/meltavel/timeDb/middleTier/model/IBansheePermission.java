package de.meltavel.timeDb.middleTier.model;

import de.meltavel.satyr.cerberusInterface.model.IPermission;

/**
 * Marker interface for a permission.
 */
public interface IBansheePermission extends IPermission {

}
