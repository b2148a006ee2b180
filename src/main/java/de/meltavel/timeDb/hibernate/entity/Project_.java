package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static JPA metamodel for Project, filled by the provider at startup; each name must match a Project
 * attribute.
 */
@StaticMetamodel(Project.class)
public abstract class Project_ {
	public static volatile SingularAttribute<Project, Long> id;
	public static volatile SingularAttribute<Project, String> name;
	public static volatile SingularAttribute<Project, Customer> customer;
	public static volatile SingularAttribute<Project, Employee> projectmanager;
	public static volatile SingularAttribute<Project, ProjectState> projectstate;
	public static volatile SingularAttribute<Project, Project> parentproject;
}
