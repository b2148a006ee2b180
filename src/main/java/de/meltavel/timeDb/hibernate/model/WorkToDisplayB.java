/*
 * Display row for one work entry or one grouped summary: times and duration are copied as values,
 * while project, task, activity, employee and customer are held only as name strings, so it keeps
 * no entity references. Getters return the stored Date objects themselves.
 */
package de.meltavel.timeDb.hibernate.model;

import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;

import java.util.Date;

/**
 * Flat work row for display, filled field by field from a Work entity or a grouped summary row.
 */
public class WorkToDisplayB implements IWorkToDisplayB {

	/**
	 * Primitive long, so it reads 0 when never set, as a grouped summary row may leave it.
	 */
	private long id;

	private Date date;

	private Date starttime;

	private Date endtime;

	/**
	 * Boxed, so a row without a duration shows null rather than 0.
	 */
	private Integer duration;

	private String projectName;

	private String taskName;

	/**
	 * Holds the activity's name as text, not an activity object, despite the field name.
	 */
	private String activity;

	private String comment;

	/**
	 * One string for the whole name; nothing here splits or joins first name and surname.
	 */
	private String employeeName;

	private String customerName;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public Date getDate() {
		return date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public Date getStarttime() {
		return starttime;
	}

	@Override
	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	@Override
	public Date getEndtime() {
		return endtime;
	}

	@Override
	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	@Override
	public Integer getDuration() {
		return duration;
	}

	@Override
	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	@Override
	public String getProjectName() {
		return projectName;
	}

	@Override
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	@Override
	public String getTaskName() {
		return taskName;
	}

	@Override
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public String getActivity() {
		return activity;
	}

	@Override
	public void setActivity(String activity) {
		this.activity = activity;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public String getEmployeeName() {
		return employeeName;
	}

	@Override
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	@Override
	public String getCustomerName() {
		return customerName;
	}

	@Override
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
}
