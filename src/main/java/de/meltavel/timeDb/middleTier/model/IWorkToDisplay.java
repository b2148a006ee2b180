/*
 * A flat, settable view of one time entry for display. It holds the date, times and duration
 * together with the project, task, customer and employee as name strings, plus the activity and
 * comment as strings.
 */
package de.meltavel.timeDb.middleTier.model;

import java.util.Date;

/**
 * Interface for the work to display for a complete view.
 * 
 */
public interface IWorkToDisplay {

	/**
	 * The id is a primitive long, so it can never be null.
	 */
	long getId();

	void setId(long id);

	Date getDate();

	void setDate(Date date);

	Date getStarttime();

	void setStarttime(Date starttime);

	Date getEndtime();

	void setEndtime(Date endtime);

	/**
	 * The duration is an Integer, so it may be null when unset.
	 */
	Integer getDuration();

	void setDuration(Integer duration);

	String getProjectName();

	void setProjectName(String projectName);

	String getTaskName();

	void setTaskName(String taskName);

	String getActivity();

	void setActivity(String activity);

	String getComment();

	void setComment(String comment);

	void setEmployeeName(String employeeName);

	String getEmployeeName();

	void setCustomerName(String customerName);

	String getCustomerName();
}
