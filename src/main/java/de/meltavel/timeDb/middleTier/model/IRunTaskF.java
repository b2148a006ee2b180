package de.meltavel.timeDb.middleTier.model;

import java.util.Date;

/**
 * interface for the running task.
 * 
 */
public interface IRunTaskF {

	/** @return the employee */
	Long getEmployeeId();

	/** @return the task */
	Long getTaskId();

	/** @return the task start time */
	Date getStartTime();
}
