/*
 * Sort direction used by ISortProperty, including a no option.
 */
package de.meltavel.timeDb.middleTier.model;

/**
 * Sort order
 */
public enum SortOrder {
	ascending, descending, no;
}
