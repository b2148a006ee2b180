/*
 * Result codes returned by ReturnDataMessage and carried by BansheeExceptionB, with OK among them.
 */
package de.meltavel.timeDb.dataBase.model;

public enum DatabaseErrorCodes {
	OK,
	IllegalArgument,
	ProjectNull,
	ProjectIdNull,
	ActivityNull,
	SessionNull,
	NullReferenz,
	IllegalState,
	UnkownCase, ConversionProblem, NoResult;
}
