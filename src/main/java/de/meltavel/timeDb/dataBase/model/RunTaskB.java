package de.meltavel.timeDb.dataBase.model;

import java.util.Date;

/**
 * The task an employee is measuring time on, both by id, and since when.
 */
public class RunTaskB implements IRunTaskB {

	private Long employeeId;

	private Long taskId;

	private Date startTime;

	@Override
	public Long getEmployeeId() {
		return this.employeeId;
	}

	@Override
	public void setEmployeeId(final Long employeeId) {
		this.employeeId = employeeId;
	}

	@Override
	public Long getTaskId() {
		return this.taskId;
	}

	@Override
	public void setTaskId(final Long taskId) {
		this.taskId = taskId;
	}

	@Override
	public Date getStartTime() {
		return this.startTime;
	}

	@Override
	public void setStartTime(final Date startTime) {
		this.startTime = startTime;
	}
}
