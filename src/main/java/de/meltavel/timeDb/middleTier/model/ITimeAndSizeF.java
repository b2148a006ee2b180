package de.meltavel.timeDb.middleTier.model;

/**
 * represents a time entitiy and the corresponding size of a model
 */
public interface ITimeAndSizeF {
	/**
	 * Boxed Long, but TimeAndSizeF rejects null for both values.
	 */
	Long getTime();

	Long getSize();
}
