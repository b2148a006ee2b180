package de.meltavel.timeDb.middleTier.model;

/**
 * Interface for a sortable and range selectable property.
 * 
 */
public interface ISortProperty<T> {
	T getProperty();

	SortOrder getSortOrder();

	long getCount();

	/**
	 * With getCount this selects a range; both are primitive longs, so never null.
	 */
	long getFirst();
}
