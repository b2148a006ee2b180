/*
 * Declares service operations that turn a database-layer task dependency into the service-layer
 * form with calculated data and that fetch the logged-in employee wrapped in a ReturnMessage.
 */
package de.meltavel.timeDb.middleTier;

import de.meltavel.timeDb.dataBase.model.IEmployee;
import de.meltavel.timeDb.dataBase.model.ITaskDepB;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;

public interface IBansheeService {
	/**
	 * @param fromDB
	 * @return entity with calculate data
	 * @throws BansheeExceptionF
	 */
	public ITaskDepF convertTaskDep(final ITaskDepB fromDB) throws BansheeExceptionF;

	ReturnMessage<IEmployee> getLoginEmploye();
}
