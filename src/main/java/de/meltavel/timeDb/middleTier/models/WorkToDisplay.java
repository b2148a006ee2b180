/*
 * Display row for a time entry, copied field by field from the database-side IWorkToDisplayB into
 * a serializable object of its own. Project, task, activity, employee and customer appear as plain
 * strings rather than references, so the row needs nothing else to be shown.
 */
package de.meltavel.timeDb.middleTier.models;

import de.meltavel.timeDb.dataBase.model.IWorkToDisplayB;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;

import java.io.Serializable;
import java.util.Date;

/**
 * implementation of the {@link IWorkToDisplay}, filled from the database row.
 */
public class WorkToDisplay implements IWorkToDisplay, Serializable {

	/** serial version UID */
	private static final long serialVersionUID = -6993508153012434370L;

	private long id;
	private Date date;
	private Date starttime;
	private Date endtime;
	/**
	 * An Integer, so a row can hold null here, unlike id, which is a primitive long.
	 */
	private Integer duration;
	private String projectName;
	private String taskName;
	private String activity;
	private String comment;
	private String employeeName;
	private String customerName;

	/**
	 * The constructor reads each value once, so later changes to the source row are not seen. The
	 * Date fields, however, refer to the same Date objects as the source. A null argument fails
	 * with a NullPointerException at the first getter call.
	 */
	public WorkToDisplay(IWorkToDisplayB workToDisplayB) {
		id = workToDisplayB.getId();
		date = workToDisplayB.getDate();
		starttime = workToDisplayB.getStarttime();
		endtime = workToDisplayB.getEndtime();
		duration = workToDisplayB.getDuration();
		projectName = workToDisplayB.getProjectName();
		taskName = workToDisplayB.getTaskName();
		activity = workToDisplayB.getActivity();
		comment = workToDisplayB.getComment();
		employeeName = workToDisplayB.getEmployeeName();
		customerName = workToDisplayB.getCustomerName();
	}

	@Override
	public long getId() {
		return id;
	}

	/**
	 * The setters change only this copy, never the source row it was built from.
	 */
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
