package de.meltavel.timeDb.hibernate.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapsId;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The task an employee is measuring time on. The employee's id is the key, so find takes it and
 * each employee has at most one running task.
 */
@Entity
@Table(name = "run_task")
public class RunTask {

	/**
	 * The employee's id, taken from employee when persisted.
	 */
	@Id
	private Long employeeId;

	@MapsId
	@OneToOne
	@JoinColumn(name = "employee_id")
	private Employee employee;

	@ManyToOne
	@JoinColumn(name = "task_id")
	private Task task;

	@Temporal(TemporalType.TIMESTAMP)
	private Date starttime;

	public Employee getEmployee() {
		return employee;
	}

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public Date getStarttime() {
		return starttime;
	}

	public void setStarttime(Date starttime) {
		this.starttime = starttime;
	}
}
