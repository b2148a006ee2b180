/*
 * Customer entity that adds an active flag, a division and a timestamp to the id, name and
 * description it inherits from BaseF, readable here only through getters.
 */
package de.meltavel.timeDb.middleTier.model;

import java.util.Date;

/**
 * The customer entity.
 */
public class CustomerF extends BaseF implements ICustomerF {

	/** serial version UID */
	private static final long serialVersionUID = 6307224128404577455L;

	private boolean active;
	private String division;
	private Date timestamp;

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public String getDivision() {
		return division;
	}

	@Override
	public Date getTimestamp() {
		return timestamp;
	}
}
