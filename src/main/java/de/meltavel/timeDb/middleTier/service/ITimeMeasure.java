/*
 * Declares operations on an employee's favorite tasks and running task: saving, counting, paging,
 * adding, reordering and deleting favorites, reading the run task, and changing work state through
 * a RunTaskEvent. Six of the eight operation names have one overload that takes an explicit
 * IEmployeeF and one that does not, which leaves the employee to the implementation. Every method
 * may throw BansheeExceptionF.
 */
package de.meltavel.timeDb.middleTier.service;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IRunTaskF;
import de.meltavel.timeDb.middleTier.model.ITaskF;
import de.meltavel.timeDb.middleTier.model.ITaskFavoriteF;
import de.meltavel.timeDb.middleTier.model.RunTaskEvent;

import java.util.List;

public interface ITimeMeasure {

	public void saveFavoriteTask( ITaskFavoriteF favoriteTask, final IEmployeeF employee ) throws BansheeExceptionF;

	public void saveFavoriteTask( ITaskFavoriteF favoriteTask ) throws BansheeExceptionF;

	public Long getFavoriteTaskSize( IEmployeeF employee ) throws BansheeExceptionF;

	public Long getFavoriteTaskSize() throws BansheeExceptionF;

	/**
	 * The ofset and size arguments select a window and are longs, the same numeric kind as the
	 * Long count from getFavoriteTaskSize.
	 */
	public List<ITaskFavoriteF> getFavoriteTask( IEmployeeF employee, long ofset, long size ) throws BansheeExceptionF;

	public List<ITaskFavoriteF> getFavoriteTask( long ofset, long size ) throws BansheeExceptionF;

	public void addFavoriteTask( ITaskF task ) throws BansheeExceptionF;

	/**
	 * Reorders by an int movePosition rather than by reference to another favorite.
	 */
	public void moveFavoriteTask( ITaskFavoriteF favoriteTask, int movePosition ) throws BansheeExceptionF;

	public void deleteFavoriteTask( ITaskFavoriteF favoriteTask, IEmployeeF deleteEmployee ) throws BansheeExceptionF;

	public void deleteFavoriteTask( ITaskFavoriteF favoriteTask ) throws BansheeExceptionF;

	public IRunTaskF getRunTask( IEmployeeF employee ) throws BansheeExceptionF;

	public IRunTaskF getRunTask() throws BansheeExceptionF;

	public void setWorkState( ITaskF task, RunTaskEvent event ) throws BansheeExceptionF;

	/**
	 * Unlike the other setWorkState, this overload names the employee explicitly and picks the task
	 * by the int order number of one of the employee's favorites rather than by an ITaskF.
	 */
	void setWorkState( IEmployeeF employeeF, int favoriteOrderNo, RunTaskEvent event ) throws BansheeExceptionF;

}
