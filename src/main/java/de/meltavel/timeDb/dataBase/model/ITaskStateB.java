/*
 * Task state contract that adds nothing to what IBaseB declares.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ITaskStateB extends IBaseB {
	
}
