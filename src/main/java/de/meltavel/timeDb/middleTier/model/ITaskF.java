package de.meltavel.timeDb.middleTier.model;

/**
 * The base interface for an task.
 * 
 * @see IBaseF
 */
public interface ITaskF extends IBaseF {

}
