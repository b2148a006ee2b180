/*
 * Flat view of a work record in which related entities appear only as name strings (customer,
 * project, task, activity, employee) next to the id, date, times, duration and comment.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.Date;

public interface IWorkToDisplayB {

	/**
	 * As in IWorkB, the id is a primitive long and cannot be null.
	 */
	public long getId();

	public void setId(long id);

	public Date getDate();

	public void setDate(Date date);

	public Date getStarttime();

	public void setStarttime(Date starttime);

	public Date getEndtime();

	public void setEndtime(Date endtime);

	public Integer getDuration();

	public void setDuration(Integer duration);

	public String getProjectName();

	public void setProjectName(String projectName);

	public String getTaskName();

	public void setTaskName(String taskName);

	public String getActivity();

	public void setActivity(String activity);

	public String getComment();

	public void setComment(String comment);

	public String getEmployeeName();

	public String getCustomerName();

	public void setCustomerName(String customerName);

	public void setEmployeeName(String employeeName);

}
