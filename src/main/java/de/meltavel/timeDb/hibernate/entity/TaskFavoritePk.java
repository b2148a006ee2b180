package de.meltavel.timeDb.hibernate.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Key of TaskFavorite: the employee and the task. Two keys are equal when both ids are equal.
 */
public class TaskFavoritePk implements Serializable {

	private static final long serialVersionUID = -4518238873423106542L;

	private Employee employee;

	private Task task;

	public void setEmployee(Employee employee) {
		this.employee = employee;
	}

	public void setTask(Task task) {
		this.task = task;
	}

	private List<Long> ids() {
		return Arrays.asList(employee == null ? null : employee.getId(), task == null ? null : task.getId());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TaskFavoritePk && ids().equals(((TaskFavoritePk) obj).ids());
	}

	@Override
	public int hashCode() {
		return ids().hashCode();
	}
}
