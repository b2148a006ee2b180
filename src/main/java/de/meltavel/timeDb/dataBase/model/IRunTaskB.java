/*
 * Ties an employee id and a task id to a start time, and all three can be read and set.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.Date;

public interface IRunTaskB {

	public Long getEmployeeId();

	public void setEmployeeId(Long employeeId);

	public Long getTaskId();

	public void setTaskId(Long taskId);

	public Date getStartTime();

	public void setStartTime(Date startTime);

}
