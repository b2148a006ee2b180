package de.meltavel.timeDb.middleTier.model;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import java.util.List;

/**
 * interface for a employee in Cerberus to Entity in DB mapping. Realizes the user - employee mapping.
 * 
 * @see IEmployeeF
 * @see IUser
 */
public interface IEmployeeMapping {

	/** @return list of valid mapping */
	List<IEmployeeF> getValidMapping();

	/** @return all user with no corresponding employee */
	List<IUser> getOnlyUserExist();

	/** @return all employee that doenst corresponds to a user */
	List<IEmployeeF> getOnlyEmployeeExist();

}
