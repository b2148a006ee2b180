package de.meltavel.timeDb.wicketView.components.editRepeater;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.markup.html.form.IFormModelUpdateListener;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;

/**
 * Repeater that edits a copy of the model list; a form submit writes the rows back to the model.
 */
public abstract class ListEditor<T> extends RepeatingView implements IFormModelUpdateListener
{
	private static final long serialVersionUID = -7430539541728733458L;

	List<T> items;

	public ListEditor(String id, IModel<List<T>> model)
	{
		super(id, model);
	}

	protected abstract void onPopulateItem(ListItem<T> item);

	public void addItem(T value)
	{
		items.add(value);
		ListItem<T> item = new ListItem<T>(newChildId(), items.size() - 1);
		add(item);
		onPopulateItem(item);
	}

	public List<T> getItems()
	{
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onBeforeRender()
	{
		// Rows are built once; later renders keep the edited copy.
		if (!hasBeenRendered())
		{
			items = new ArrayList<T>((List<T>) getDefaultModelObject());
			for (int i = 0; i < items.size(); i++)
			{
				ListItem<T> item = new ListItem<T>(newChildId(), i);
				add(item);
				onPopulateItem(item);
			}
		}
		super.onBeforeRender();
	}

	@Override
	public void updateModel()
	{
		setDefaultModelObject(items);
	}
}
