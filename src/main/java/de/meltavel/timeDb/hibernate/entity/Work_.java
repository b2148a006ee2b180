/*
 * Static metamodel for Work, filled by the JPA provider. It gives criteria queries typed handles
 * to a work record's id, state, task, employee, account, activity and comment, plus its Date
 * attributes (start, end, date, timestamp) and its Integer duration.
 */
package de.meltavel.timeDb.hibernate.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Work.class)
public abstract class Work_ {
	public static volatile SingularAttribute<Work, Long> id;
	public static volatile SingularAttribute<Work, WorkState> workState;
	public static volatile SingularAttribute<Work, Date> starttime;
	public static volatile SingularAttribute<Work, Task> task;
	public static volatile SingularAttribute<Work, Employee> employee;
	public static volatile SingularAttribute<Work, Account> account;
	public static volatile SingularAttribute<Work, Integer> duration;
	public static volatile SingularAttribute<Work, Date> timestamp;
	public static volatile SingularAttribute<Work, String> comment;
	public static volatile SingularAttribute<Work, Date> endtime;
	public static volatile SingularAttribute<Work, Date> date;
	public static volatile SingularAttribute<Work, Activity> activity;
}
