/*
 * Pairs a task with an order number so favorite tasks can be listed in order. Both values are
 * plain mutable fields.
 */
package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;

/** task favorite model */
public class TaskFavoriteF implements Serializable, ITaskFavoriteF {

	private ITaskDepF task;
	/**
	 * This is an Integer rather than an int, so an unset order stays null, and code that compares
	 * orderNo values has to handle that case.
	 */
	private Integer orderNo;

	@Override
	public ITaskDepF getTask() {
		return task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.meltavel.timeDb.middleTier.model.ITaskFavoriteF#setTask(de.meltavel.timeDb
	 * .middleTier.model.ITaskDepF)
	 */
	@Override
	public void setTask(ITaskDepF task) {
		// Stores the task reference itself, so later changes to that task object are visible
		// through this favorite.
		this.task = task;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.meltavel.timeDb.middleTier.model.ITaskFavoriteF#getOrderNo()
	 */
	@Override
	public Integer getOrderNo() {
		return this.orderNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * de.meltavel.timeDb.middleTier.model.ITaskFavoriteF#setOrderNo(java.lang.Integer
	 * )
	 */
	@Override
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

}
