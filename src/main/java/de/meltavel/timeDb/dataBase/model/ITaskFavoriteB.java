/*
 * Pairs a task with an Integer order number, and both can be set.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ITaskFavoriteB {

	public ITaskDepB getTask();

	public void setTask(ITaskDepB task);

	public Integer getOrderNo();

	public void setOrderNo(Integer orderNo);

}
