package de.meltavel.timeDb.middleTier.model;

/**
 * The base interface for a project.
 * 
 * @see IBaseF
 */
public interface IProjectF extends IBaseF {

}
