/*
 * Serializable holder that pairs a task with an order number; both fields start null and can be
 * set freely.
 */
package de.meltavel.timeDb.dataBase.model;

import java.io.Serializable;

public class TaskFavoriteB implements Serializable, ITaskFavoriteB {

	/**
	 * Serializing this object also serializes whatever ITaskDepB object is stored here.
	 */
	private ITaskDepB task;

	private Integer orderNo;

	@Override
	public ITaskDepB getTask() {
		return this.task;
	}

	@Override
	public void setTask(final ITaskDepB task) {
		this.task = task;
	}

	@Override
	public Integer getOrderNo() {
		return this.orderNo;
	}

	@Override
	public void setOrderNo(final Integer orderNo) {
		this.orderNo = orderNo;
	}
}
