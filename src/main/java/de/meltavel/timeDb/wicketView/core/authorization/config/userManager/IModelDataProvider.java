/*
 * Pages through whatever list the model returns on each call, so the rows follow changes to that
 * list; each row gets its own Model.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

/**
 * Data provider over a model of a list; a null list counts as empty.
 */
public class IModelDataProvider<T extends Serializable> implements IDataProvider<T> {

	private static final long serialVersionUID = 2914571287245516047L;

	private final IModel<? extends List<T>> listModel;

	public IModelDataProvider(final IModel<? extends List<T>> listModel) {
		this.listModel = listModel;
	}

	private List<T> getList() {
		final List<T> list = listModel.getObject();
		if (list == null) {
			// Lets size report 0 and iterator return nothing when the model holds no list.
			return Collections.emptyList();
		}
		return list;
	}

	@Override
	public Iterator<? extends T> iterator(final long first, final long count) {
		final List<T> list = getList();
		// Both bounds are clamped to the size: with 5 entries, first 10 and count 3 give from 5
		// and to 5, an empty view instead of an IndexOutOfBoundsException.
		final int from = (int) Math.min(first, list.size());
		final int to = (int) Math.min(first + count, list.size());
		return list.subList(from, to).iterator();
	}

	@Override
	public long size() {
		return getList().size();
	}

	@Override
	public IModel<T> model(final T object) {
		// Model stores the row itself along with the page, hence the Serializable bound on T.
		return new Model<T>(object);
	}

	@Override
	public void detach() {
		listModel.detach();
	}
}
