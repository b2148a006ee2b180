package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A favourite task of an employee at position order_no. Employee and task form the key.
 */
@Entity
@Table(name = "task_favorite")
@IdClass(TaskFavoritePk.class)
public class TaskFavorite {

	@Id
	@ManyToOne
	@JoinColumn(name = "employee_id")
	private Employee employee;

	@Id
	@ManyToOne
	@JoinColumn(name = "task_id")
	private Task task;

	/**
	 * Named like the column, because TaskFavorite_.order_no is filled by this name.
	 */
	private Integer order_no;

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	public Integer getOrderNo() {
		return order_no;
	}

	public void setOrderNo(Integer orderNo) {
		this.order_no = orderNo;
	}
}
