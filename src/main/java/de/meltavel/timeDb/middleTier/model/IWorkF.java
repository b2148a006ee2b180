package de.meltavel.timeDb.middleTier.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Interface for a time entry.
 */
public interface IWorkF extends Serializable {
	/**
	 * @param Account
	 *            the Account to set
	 */
	void setAccount(final IAccountF Account);

	/**
	 * @return the account
	 */
	public IAccountF getAccount();

	/**
	 * @param comment
	 * @link #comment
	 */
	public void setComment(final String comment);

	/**
	 * @return comment
	 * @link #comment
	 */
	public String getComment();

	/**
	 * @param activity
	 *            the activity to set
	 */
	void setActivity(final IActivityF activity);

	/**
	 * @return the activity
	 */
	IActivityF getActivity();

	/**
	 * @param task
	 *            the Task to set
	 */
	void setTask(final ITaskF task);

	/**
	 * @return the task
	 */
	public ITaskF getTask();

	/**
	 * @param duration
	 * @link #duration
	 */
	public void setDuration(final Integer duration);

	/**
	 * @return duration
	 * @link #duration
	 */
	public Integer getDuration();

	/**
	 * @param endtime
	 *            the endtime to set
	 */
	void setEndtime(final Date endtime);

	/**
	 * @return the endtime
	 */
	public Date getEndtime();

	/**
	 * @param starttime
	 *            the starttime to set
	 */
	void setStarttime(final Date starttime);

	/**
	 * @return the starttime
	 */
	public Date getStarttime();

	/**
	 * @param date
	 *            the date to set
	 */
	void setDate(final Date date);

	/**
	 * @return the date
	 */
	public Date getDate();

	/**
	 * A primitive long, unlike the Long id of IBaseF entities, so no null id can be expressed for
	 * a time entry.
	 */
	void setId(long id);

	/**
	 * IWorkF is Serializable; with default Java serialization the referenced account, activity and
	 * task objects must be serializable as well.
	 */
	long getId();
}
