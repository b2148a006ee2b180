package de.meltavel.timeDb.middleTier.model;

/**
 * The employee entity interface for write access
 * 
 * @see IEmployeeF
 */
public interface IEmployeeWriteF extends IEmployeeF {
	/** @param surname
	 *            the surname to set */
	void setSurname(String surname);

	/** @param description
	 *            the description to set */
	void setDescription(String description);

	/** @param firstname
	 *            the firstname to set */
	void setFirstname(String firstname);

	/** @param loginname
	 *            the loginname to set */
	void setLoginname(String loginname);
}
