/*
 * Declares one constant per IWorkToDisplay property, named like its getters.
 */
package de.meltavel.timeDb.middleTier.model;

public enum IWorkToDisplayColumn {
	id, date, starttime, endtime, duration, customerName, projectName, taskName, activity, comment, employeeName;
}
