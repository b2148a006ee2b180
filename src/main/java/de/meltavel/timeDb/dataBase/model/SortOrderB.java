package de.meltavel.timeDb.dataBase.model;

/**
 * Besides ascending and descending, 'no' is a third value that callers must handle.
 */
public enum SortOrderB {
	ascending, descending, no;
}
