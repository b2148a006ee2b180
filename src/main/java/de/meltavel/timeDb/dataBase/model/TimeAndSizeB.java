/*
 * Immutable pair of Long time and size values that are never null.
 */
package de.meltavel.timeDb.dataBase.model;

public class TimeAndSizeB implements ITimeAndSizeB {

	private final Long time;

	private final Long size;

	public TimeAndSizeB(final Long time, final Long size) {
		// Throws IllegalArgumentException if either value is null, so neither getter can ever
		// return null.
		if ((time == null) || (size == null)) {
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
