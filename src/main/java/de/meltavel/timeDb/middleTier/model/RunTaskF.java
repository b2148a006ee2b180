/*
 * Mutable holder for a running task that records which employee runs which task and when it
 * started, held as ids rather than entity references.
 */
package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;
import java.util.Date;

/**
 * implementation of the {@link IRunTaskF}
 * 
 */
public class RunTaskF implements IRunTaskF, Serializable {

	/**
	 * All three fields stay null until their setters are called.
	 */
	private Long employeeId;

	private Long taskId;

	/**
	 * The Date reference is stored and returned as is, so a caller who changes that Date object
	 * also changes this start time.
	 */
	private Date startTime;

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.meltavel.timeDb.middleTier.model.IRunTaskF#getEmployeeId()
	 */
	@Override
	public Long getEmployeeId() {
		return this.employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.meltavel.timeDb.middleTier.model.IRunTaskF#getTaskId()
	 */
	@Override
	public Long getTaskId() {
		return this.taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.meltavel.timeDb.middleTier.model.IRunTaskF#getStartTime()
	 */
	@Override
	public Date getStartTime() {
		return this.startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

}
