/*
 * Contract of the transactional layer behind the time measurement. It manages favourite tasks per
 * employee: adding, saving, deleting, counting, paging and moving them. It also reads and changes
 * the running task, and gives access to the DAO it works on. Each operation has an overload with
 * an explicit employee and one without, which leaves the choice of employee to the implementation.
 */
package de.meltavel.timeDb.middleTier.timemeasure;

import de.meltavel.timeDb.dataBase.model.BansheeExceptionB;
import de.meltavel.timeDb.dataBase.service.DAOTimeMeasure;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;

import java.util.List;

/**
 * The transactional part of the time measurement. Same operations as ITimeMeasure, but database
 * errors come through as BansheeExceptionB, so the transaction rolls back.
 */
public interface ITimeMeasureTransactionService {

	/**
	 * The DAO the operations run on.
	 */
	DAOTimeMeasure getTimeMeasure();

	void addFavoriteTask(ITaskF taskF) throws BansheeExceptionF, BansheeExceptionB;

	void saveFavoriteTask(ITaskFavoriteF taskFavoriteF) throws BansheeExceptionF, BansheeExceptionB;

	void saveFavoriteTask(ITaskFavoriteF taskFavoriteF, IEmployeeF employeeF) throws BansheeExceptionF, BansheeExceptionB;

	void deleteFavoriteTask(ITaskFavoriteF taskFavoriteF) throws BansheeExceptionF, BansheeExceptionB;

	void deleteFavoriteTask(ITaskFavoriteF taskFavoriteF, IEmployeeF employeeF) throws BansheeExceptionF, BansheeExceptionB;

	/**
	 * The count comes back as a boxed Long.
	 */
	Long getFavoriteTaskSize() throws BansheeExceptionF, BansheeExceptionB;

	Long getFavoriteTaskSize(IEmployeeF employee) throws BansheeExceptionF, BansheeExceptionB;

	/**
	 * firstResult and maxResult are longs giving the offset and page size of the list returned.
	 */
	List<ITaskFavoriteF> getFavoriteTask(IEmployeeF employee, long firstResult, long maxResult)
			throws BansheeExceptionF, BansheeExceptionB;

	List<ITaskFavoriteF> getFavoriteTask(long firstResult, long maxResult) throws BansheeExceptionF, BansheeExceptionB;

	/**
	 * TimeMeasureService passes its movePosition here as drop.
	 */
	void moveFavoriteTask(ITaskFavoriteF taskFavoriteF, int drop) throws BansheeExceptionF, BansheeExceptionB;

	IRunTaskF getRunTask(IEmployeeF employeeF) throws BansheeExceptionF, BansheeExceptionB;

	IRunTaskF getRunTask() throws BansheeExceptionF, BansheeExceptionB;

	/**
	 * Changes the work state of the named task according to runTaskEvent. The overload below
	 * reaches the task through a favourite instead.
	 */
	void setWorkState(ITaskF taskF, RunTaskEvent runTaskEvent) throws BansheeExceptionF, BansheeExceptionB;

	/**
	 * @param favorit
	 *            the order number of the employee's favourite task
	 */
	void setWorkState(IEmployeeF employeeF, int favorit, RunTaskEvent runTaskEvent)
			throws BansheeExceptionF, BansheeExceptionB;
}
