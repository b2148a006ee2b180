/*
 * Holds one grouped work row as a detachable model. Across requests it keeps only the row's
 * position id, and on reload it fetches that single row again from the provider.
 */
package de.meltavel.timeDb.satyr.timeEntry.query;

import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;

import java.util.Iterator;

import org.apache.wicket.model.LoadableDetachableModel;

public class WorkGroupByModel extends LoadableDetachableModel<IWorkToDisplay> {

	private static final long serialVersionUID = 5096869654924692249L;

	/**
	 * Row position assigned by the provider's iterator, or -1 when the object is set to null.
	 */
	private long id;

	private final ProvideWorkBGroupByArgument groupByArgument;

	public WorkGroupByModel(IWorkToDisplay object,
			ProvideWorkBGroupByArgument groupByArgument) {
		super(object);
		this.groupByArgument = groupByArgument;
		this.id = object.getId();
	}

	@Override
	public void setObject(IWorkToDisplay object) {
		if (object != null) {
			id = object.getId();
		} else {
			id = -1;
		}
		super.setObject(object);
	}

	@Override
	protected IWorkToDisplay load() {
		// Asks for one item at offset id, which works because the provider sets each id to the
		// row's absolute position; returns null if nothing is left at that offset.
		Iterator<? extends IWorkToDisplay> iterator = groupByArgument.iterator(
				id, 1);
		if (iterator.hasNext()) {
			return iterator.next();
		}
		return null;
	}
}
