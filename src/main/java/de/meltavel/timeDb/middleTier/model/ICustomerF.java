package de.meltavel.timeDb.middleTier.model;

import java.util.Date;

/**
 * The customer entity interface
 */
public interface ICustomerF extends IBaseF {
	/** @return active flag */
	boolean isActive();

	/**
	 * No nullity rule is declared for the division.
	 */
	String getDivision();

	/** @return timestamp */
	Date getTimestamp();
}
