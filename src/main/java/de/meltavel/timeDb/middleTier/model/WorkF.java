/*
 * Mutable time entry bean. It holds an id; the account, activity and task the entry is booked on;
 * a comment; a duration; and three Date values for the day, start and end. The setters store
 * whatever they get, and this class never derives the duration from start and end.
 */
package de.meltavel.timeDb.middleTier.model;

import java.util.Date;

/**
 * A time entry.
 */
public class WorkF implements IWorkF {

	/** serial version UID */
	private static final long serialVersionUID = 8129036623371587315L;

	/**
	 * A primitive long, so an entry whose id was never set reads 0, not null.
	 */
	private long id;
	private IAccountF account;
	private String comment;
	private IActivityF activity;
	private ITaskF task;
	/**
	 * An Integer, so an entry can hold no duration at all (null).
	 */
	private Integer duration;
	/**
	 * The Date objects are kept by reference, so changing one after setEndtime or setStarttime
	 * also changes this entry.
	 */
	private Date endtime;
	private Date starttime;
	private Date date;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public IAccountF getAccount() {
		return account;
	}

	@Override
	public void setAccount(IAccountF account) {
		this.account = account;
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
	public IActivityF getActivity() {
		return activity;
	}

	@Override
	public void setActivity(IActivityF activity) {
		this.activity = activity;
	}

	@Override
	public ITaskF getTask() {
		return task;
	}

	@Override
	public void setTask(ITaskF task) {
		this.task = task;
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
	public Date getEndtime() {
		return endtime;
	}

	@Override
	public void setEndtime(Date endtime) {
		this.endtime = endtime;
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
	public Date getDate() {
		return date;
	}

	@Override
	public void setDate(Date date) {
		this.date = date;
	}
}
