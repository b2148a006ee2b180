/*
 * One constant per IWorkToDisplayB property, each named like its getter.
 */
package de.meltavel.timeDb.dataBase.model;

public enum IWorkToDisplayColumnB {

	id, date, starttime, endtime, duration, customerName, projectName, taskName, activity, comment, employeeName;

}
