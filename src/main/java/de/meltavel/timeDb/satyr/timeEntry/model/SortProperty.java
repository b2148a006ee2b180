/*
 * Immutable value describing one page request: the property to sort by, the sort order, and a
 * window of first and count rows. It is built either directly or from a Wicket SortParam, where a
 * null SortParam means unsorted. Both constructors end in validate(). Every instance therefore has
 * non-negative first and count, a non-null sortOrder, and a property whenever the order is not
 * SortOrder.no. equals and hashCode cover all four fields.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ISortProperty;
import de.meltavel.timeDb.middleTier.model.SortOrder;

import org.apache.wicket.extensions.markup.html.repeater.util.SortParam;

/**
 * {@link ISortProperty} is immutable
 * 
 */
public class SortProperty<T> implements ISortProperty<T> {

	private final T property;
	private final SortOrder sortOrder;
	private final long first;
	private final long count;

	/**
	 * Direct form: the caller chooses the order, and validate() rejects inconsistent combinations
	 * after all fields are assigned.
	 */
	public SortProperty(T property, SortOrder sortOrder, long first, long count) {
		this.property = property;
		this.sortOrder = sortOrder;
		this.first = first;
		this.count = count;
		validate();
	}

	/**
	 * @param first
	 * @param count
	 * @param sort
	 *            can be null
	 */
	public SortProperty(SortParam<T> sort, long first, long count) {
		// A null SortParam maps to SortOrder.no with a null property, a combination that
		// validate() accepts.
		if (sort == null) {
			sortOrder = SortOrder.no;
			property = null;
		}
		else {
			property = sort.getProperty();

			// SortParam carries only a boolean, so a present SortParam always gives ascending or
			// descending, never no.
			boolean ascending = sort.isAscending();
			if (ascending) {
				sortOrder = SortOrder.ascending;
			}
			else {
				sortOrder = SortOrder.descending;
			}
		}
		this.first = first;
		this.count = count;

		validate();
	}

	/**
	 * Runs last in each constructor because it reads the final fields, which must already be
	 * assigned.
	 */
	private void validate() throws IllegalArgumentException {
		if (first < 0) {
			throw new IllegalArgumentException("first must not negative");
		}
		if (count < 0) {
			throw new IllegalArgumentException("count must not negative");
		}
		if (sortOrder == null) {
			throw new IllegalArgumentException("sortOrder must not null");
		}
		// For example, (null, SortOrder.ascending, 0, 10) throws here, while (null, SortOrder.no,
		// 0, 10) passes.
		if (sortOrder != SortOrder.no && property == null) {
			throw new IllegalArgumentException("property must not null if sortOrder is set");
		}
	}

	@Override
	public long getFirst() {
		return first;
	}

	@Override
	public long getCount() {
		return count;
	}

	@Override
	public T getProperty() {
		return property;
	}

	@Override
	public SortOrder getSortOrder() {
		return sortOrder;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (count ^ (count >>> 32));
		result = prime * result + (int) (first ^ (first >>> 32));
		result = prime * result + ((property == null) ? 0 : property.hashCode());
		result = prime * result + ((sortOrder == null) ? 0 : sortOrder.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		SortProperty<?> other = (SortProperty<?>) obj;
		if (count != other.count) return false;
		if (first != other.first) return false;
		// A null property equals only another null property, which matches how hashCode maps null
		// to 0.
		if (property == null) {
			if (other.property != null) return false;
		} else if (!property.equals(other.property)) return false;
		if (sortOrder != other.sortOrder) return false;
		return true;
	}

}
