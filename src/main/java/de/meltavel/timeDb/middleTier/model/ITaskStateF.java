package de.meltavel.timeDb.middleTier.model;

/**
 * This is the base entity for task status informations.
 * 
 */
public interface ITaskStateF extends IBaseF {

}
