package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static JPA metamodel for Task, filled by the provider at startup; each name must match a Task
 * attribute.
 */
@StaticMetamodel(Task.class)
public abstract class Task_ {
	public static volatile SingularAttribute<Task, Long> id;
	public static volatile SingularAttribute<Task, String> name;
	public static volatile SingularAttribute<Task, Project> project;
	public static volatile SingularAttribute<Task, TaskState> taskState;
}
