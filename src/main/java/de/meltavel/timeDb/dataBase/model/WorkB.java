/*
 * Mutable work record in the B model: times, duration and comment as plain values, plus links to
 * account, activity, task, employee and work state as B interfaces. Getters return the stored
 * objects themselves, so a caller changing a returned Date changes this record too.
 */
package de.meltavel.timeDb.dataBase.model;

import java.util.Date;

/**
 * Plain holder of one work record; all links start null and the setters do no checks.
 */
public class WorkB implements IWorkB {

	/**
	 * Primitive long, so a new record reads 0 rather than null, and 0 cannot be told apart from an
	 * id that was set to 0.
	 */
	private long id;

	/**
	 * Unlike Work, nothing here cuts the value down to a day; any time part the caller passes is
	 * kept.
	 */
	private Date date;

	private Date starttime;

	private Date endtime;

	/**
	 * Boxed, so null can stand for an unknown duration; nothing here derives it from starttime and
	 * endtime.
	 */
	private Integer duration;

	private String comment;

	private IAccountB account;

	private IActivityB activity;

	private ITaskB task;

	private IEmployee employee;

	private IWorkStateB workstate;

	@Override
	public long getId() {
		return this.id;
	}

	@Override
	public void setId(final long id) {
		this.id = id;
	}

	@Override
	public Date getDate() {
		return this.date;
	}

	@Override
	public void setDate(final Date date) {
		this.date = date;
	}

	@Override
	public Date getStarttime() {
		return this.starttime;
	}

	@Override
	public void setStarttime(final Date starttime) {
		this.starttime = starttime;
	}

	@Override
	public Date getEndtime() {
		return this.endtime;
	}

	@Override
	public void setEndtime(final Date endtime) {
		this.endtime = endtime;
	}

	@Override
	public Integer getDuration() {
		return this.duration;
	}

	@Override
	public void setDuration(final Integer duration) {
		this.duration = duration;
	}

	@Override
	public String getComment() {
		return this.comment;
	}

	@Override
	public void setComment(final String comment) {
		this.comment = comment;
	}

	@Override
	public IAccountB getAccount() {
		return this.account;
	}

	@Override
	public void setAccount(final IAccountB account) {
		this.account = account;
	}

	@Override
	public IActivityB getActivity() {
		return this.activity;
	}

	@Override
	public void setActivity(final IActivityB activity) {
		this.activity = activity;
	}

	@Override
	public ITaskB getTask() {
		return this.task;
	}

	@Override
	public void setTask(final ITaskB task) {
		this.task = task;
	}

	@Override
	public IEmployee getEmployee() {
		return this.employee;
	}

	@Override
	public void setEmployee(final IEmployee employee) {
		this.employee = employee;
	}

	@Override
	public IWorkStateB getWorkstate() {
		return this.workstate;
	}

	@Override
	public void setWorkstate(final IWorkStateB workstate) {
		this.workstate = workstate;
	}
}
