/*
 * Contract of a work record: the employee, task, activity and account it refers to, a free-text
 * comment, a work state, and its timing as a date, a start time, an end time and an Integer
 * duration.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.Date;

public interface IWorkB {
	public abstract void setAccount(IAccountB account);

	public abstract IAccountB getAccount();

	public abstract void setComment(String comment);

	public abstract String getComment();

	public abstract void setActivity(IActivityB activity);

	public abstract IActivityB getActivity();

	public abstract void setTask(ITaskB task);

	public abstract ITaskB getTask();

	public abstract void setDuration(Integer duration);

	public abstract Integer getDuration();

	public abstract void setEndtime(Date endtime);

	public abstract Date getEndtime();

	public abstract void setStarttime(Date starttime);

	public abstract Date getStarttime();

	public abstract void setDate(Date date);

	public abstract Date getDate();

	/**
	 * Unlike IBaseB, the id here is a primitive long, so it can never be null and needs no null
	 * check.
	 */
	public abstract void setId(long id);

	public abstract long getId();

	public abstract void setEmployee(IEmployee employee);

	public abstract IEmployee getEmployee();

	public abstract void setWorkstate(IWorkStateB workstate);

	public abstract IWorkStateB getWorkstate();

}
