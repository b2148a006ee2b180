package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static JPA metamodel for Activity, filled by the provider at startup; each name must match a Activity
 * attribute.
 */
@StaticMetamodel(Activity.class)
public abstract class Activity_ {
	public static volatile SingularAttribute<Activity, Long> id;
	public static volatile SingularAttribute<Activity, String> name;
	public static volatile SingularAttribute<Activity, Project> project;
}
