/*
 * Static metamodel for RunTask, giving criteria queries typed handles to a running task's
 * employee, task and Date start time in place of string attribute names.
 */
package de.meltavel.timeDb.hibernate.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * 
 * Hibernate Criteria Alias for RunTask Entity
 *
 */
@StaticMetamodel(RunTask.class)
public class RunTask_ {

    public static volatile SingularAttribute<RunTask, Employee> employee;
    public static volatile SingularAttribute<RunTask, de.meltavel.timeDb.hibernate.entity.Task> task;
    public static volatile SingularAttribute<TaskFavorite, Integer> order_no;
    public static volatile SingularAttribute<RunTask, Date> starttime;

}
