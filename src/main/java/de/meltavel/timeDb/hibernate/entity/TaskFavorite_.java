/*
 * Static metamodel for TaskFavorite, giving criteria queries typed handles to a favorite's
 * employee, its task and its Integer order number.
 */
package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * 
 * Hibernate Criteria Alias for TaskFavorite Entity
 *
 */
@StaticMetamodel(TaskFavorite.class)
public class TaskFavorite_ {

    public static volatile SingularAttribute<TaskFavorite, Employee> employee;
    public static volatile SingularAttribute<TaskFavorite, de.meltavel.timeDb.hibernate.entity.Task> task;
    public static volatile SingularAttribute<TaskFavorite, Integer> order_no;
	

}
