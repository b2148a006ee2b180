/*
 * A marker subtype of IPermission with no methods of its own. CerberusPermission implements it.
 */
package de.meltavel.satyr.cerberusInterface.model;

public interface ICerberusPermission extends IPermission {

}
