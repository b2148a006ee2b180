/*
 * JPA entity for the work table with a database-generated key. It keeps the day, start and end
 * timestamps, a duration, a comment and the time of the last write, and links by foreign key to
 * employee, account, task, activity and work state. The setters store values as given, with no
 * link kept between duration and the two timestamps.
 */
package de.meltavel.timeDb.hibernate.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One booked work entry. The day is a DATE of its own, so a between on days matches it; start
 * and end are full timestamps and the duration is in minutes.
 */
@Entity
@Table(name = "work")
public class Work {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	/**
	 * Mapped as DATE, so a time of day in the value set here is not kept in the column, and a
	 * value read back has no time part.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "work_date")
	private Date date;

	@Temporal(TemporalType.TIMESTAMP)
	private Date starttime;

	@Temporal(TemporalType.TIMESTAMP)
	private Date endtime;

	private Integer duration;

	/**
	 * Criteria code uses the attribute name comment; the column itself is work_comment.
	 */
	@Column(name = "work_comment")
	private String comment;

	/**
	 * When the entry was last written.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "changed_at")
	private Date timestamp;

	/**
	 * This link and the four after it are many-to-one, so many entries can share one employee,
	 * account, task, activity or state.
	 */
	@ManyToOne
	@JoinColumn(name = "employee_id")
	private Employee employee;

	@ManyToOne
	@JoinColumn(name = "account_id")
	private Account account;

	@ManyToOne
	@JoinColumn(name = "task_id")
	private Task task;

	@ManyToOne
	@JoinColumn(name = "activity_id")
	private Activity activity;

	@ManyToOne
	@JoinColumn(name = "work_state_id")
	private WorkState workState;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}

	public Date getEndtime() {
		return endtime;
	}

	public void setEndtime(Date endtime) {
		this.endtime = endtime;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Setter only; nothing in this class fills changed_at by itself, so the column holds whatever
	 * the caller last set.
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public WorkState getWorkState() {
		return workState;
	}

	public void setWorkState(WorkState workState) {
		this.workState = workState;
	}
}
