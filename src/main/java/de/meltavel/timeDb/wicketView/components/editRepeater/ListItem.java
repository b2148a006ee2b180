package de.meltavel.timeDb.wicketView.components.editRepeater;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.AbstractReadOnlyModel;

public class ListItem<T> extends Item<T>
{
	private static final long serialVersionUID = 6450207480681455840L;
	private static final String CLASS_EVEN = "even";
	private static final String CLASS_ODD = "odd";

	private class ListItemModel extends AbstractReadOnlyModel<T>
	{
		private static final long serialVersionUID = 3163239591337543604L;

		@SuppressWarnings("unchecked")
		@Override
		public T getObject()
		{
			// Reads the row at this item's index from the parent ListEditor's items on every call,
			// so the item must sit directly in a ListEditor. Any other parent fails the cast.
			return ((ListEditor<T>) getParent()).items.get(getIndex());
		}
	}

	/**
	 * Construct.
	 * 
	 * @param index
	 *            TheModel index that this item represents
	 * @param id
	 *            See Component
	 */
	public ListItem(String id, int index)
	{
		super(id, index);
		setModel(new ListItemModel());
	}

	/**
	 * Sets class to "even" or "odd" depending on the item's index
	 * 
	 * @see org.apache.wicket.Component#onComponentTag(org.apache.wicket.markup.ComponentTag)
	 */
	@Override
	protected void onComponentTag(ComponentTag tag)
	{
		super.onComponentTag(tag);
		// Indexes 0, 2, 4 get "even" and 1, 3 get "odd". The value is added after any existing
		// class, separated by a space.
		tag.append("class", getIndex() % 2 == 0 ? CLASS_EVEN : CLASS_ODD, " ");
	}

}
