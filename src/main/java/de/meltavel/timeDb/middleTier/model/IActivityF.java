package de.meltavel.timeDb.middleTier.model;

/**
 * The base interface for an activity.
 * 
 * @see IBaseF
 */
public interface IActivityF extends IBaseF {

}
