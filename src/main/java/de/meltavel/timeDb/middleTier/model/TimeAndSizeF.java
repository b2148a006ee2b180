/*
 * Immutable pair of a time and a size, both checked for null once in the constructor.
 */
package de.meltavel.timeDb.middleTier.model;

/**
 * implementation of the ITimeAndSizeF
 */
public class TimeAndSizeF implements ITimeAndSizeF {

	private final Long time;
	private final Long size;

	/**
	 * c'tor
	 */
	public TimeAndSizeF(Long time, Long size) {
		// Rejecting null here means getTime and getSize never return null.
		if (time == null || size == null) {
			throw new IllegalArgumentException("time and size must not be null");
		}
		this.time = time;
		this.size = size;
	}

	@Override
	public Long getTime() {
		return this.time;
	}

	@Override
	public Long getSize() {
		return this.size;
	}

}
