package de.meltavel.timeDb.middleTier.model;

/**
 * The base interface for an accountable thing.
 * 
 * @see IBaseF
 */
public interface IAccountF extends IBaseF {

}
