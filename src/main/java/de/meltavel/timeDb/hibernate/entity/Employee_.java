/*
 * JPA static metamodel for Employee. The provider fills these static attribute handles, so
 * criteria queries can refer to Employee's id, loginname, names, active flag and the two hourly
 * integer columns with type checking instead of string names.
 */
package de.meltavel.timeDb.hibernate.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Employee.class)
public class Employee_ {
	
	public static volatile SingularAttribute<Employee, Long> id;
	public static volatile SingularAttribute<Employee, String> loginname;
	public static volatile SingularAttribute<Employee, String> surname;
	public static volatile SingularAttribute<Employee, String> firstname;
	public static volatile SingularAttribute<Employee, String> description;
	public static volatile SingularAttribute<Employee, Boolean> active;
	public static volatile SingularAttribute<Employee, Integer> incomeperhour;
	public static volatile SingularAttribute<Employee, Integer> costsperhour;

}
