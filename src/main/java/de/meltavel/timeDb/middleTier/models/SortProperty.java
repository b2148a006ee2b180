package de.meltavel.timeDb.middleTier.models;

import de.meltavel.timeDb.dataBase.model.ISortPropertyB;
import de.meltavel.timeDb.dataBase.model.SortOrderB;
import de.meltavel.timeDb.middleTier.model.ISortProperty;

/**
 * Range and sort order of an {@link ISortProperty} with the property translated to the database
 * side.
 */
public class SortProperty<T> implements ISortPropertyB<T> {

	private final T property;
	private final SortOrderB sortOrder;
	private final long first;
	private final long count;

	/**
	 * @param property
	 *            can be null
	 */
	public SortProperty(ISortProperty<?> source, T property) {
		this.property = property;
		this.sortOrder = SortOrderB.valueOf(source.getSortOrder().name());
		this.first = source.getFirst();
		this.count = source.getCount();
	}

	@Override
	public T getProperty() {
		return property;
	}

	@Override
	public SortOrderB getSortOrder() {
		return sortOrder;
	}

	@Override
	public long getCount() {
		return count;
	}

	@Override
	public long getFirst() {
		return first;
	}
}
