/*
 * Holds three lists handed in together: employees in validMapping, users in onlyUserExist and
 * employees in onlyEmployeeExist. The fields are final, but the lists are stored and returned
 * exactly as passed, so later changes to them by the caller show through the getters.
 */
package de.meltavel.timeDb.middleTier.models;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeMapping;

import java.io.Serializable;
import java.util.List;

/**
 * implementation of the {@link IEmployeeMapping}
 */
public class EmployeeMapping implements IEmployeeMapping, Serializable {

	/** serial version UID */
	private static final long serialVersionUID = -4652170113865434518L;

	private final List<IEmployeeF> validMapping;
	private final List<IUser> onlyUserExist;
	private final List<IEmployeeF> onlyEmployeeExist;

	/**
	 * Null arguments are stored as they are, and the matching getter then returns null.
	 */
	public EmployeeMapping(List<IEmployeeF> validMapping, List<IUser> onlyUserExist,
			List<IEmployeeF> onlyEmployeeExist) {
		this.validMapping = validMapping;
		this.onlyUserExist = onlyUserExist;
		this.onlyEmployeeExist = onlyEmployeeExist;
	}

	@Override
	public List<IEmployeeF> getValidMapping() {
		return validMapping;
	}

	@Override
	public List<IUser> getOnlyUserExist() {
		return onlyUserExist;
	}

	@Override
	public List<IEmployeeF> getOnlyEmployeeExist() {
		return onlyEmployeeExist;
	}
}
