/*
 * Sort request: a property of type T, its SortOrderB, and long first and count values.
 */
package de.meltavel.timeDb.dataBase.model;

public interface ISortPropertyB<T> {

	T getProperty();

	SortOrderB getSortOrder();

	long getCount();

	long getFirst();
}
