/*
 * Read-only pair of Long values named time and size.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ITimeAndSizeB {

	public Long getTime();

	public Long getSize();

}
