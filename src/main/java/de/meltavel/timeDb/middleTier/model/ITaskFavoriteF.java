package de.meltavel.timeDb.middleTier.model;

/** interface for the task favorite model */
public interface ITaskFavoriteF {

	/** @return the task */
	ITaskDepF getTask();

	void setTask(ITaskDepF task);

	/** @return order to sort */
	Integer getOrderNo();

	/**
	 * Boxed Integer, so orderNo may be null and sorting must handle it.
	 */
	void setOrderNo(Integer orderNo);

}
