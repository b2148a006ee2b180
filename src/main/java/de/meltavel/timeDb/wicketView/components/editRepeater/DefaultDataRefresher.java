/*
 * Default IDataRefresher that provides no entries: getEntryList returns null, so callers must
 * handle null.
 */
package de.meltavel.timeDb.wicketView.components.editRepeater;

import java.util.List;

public class DefaultDataRefresher<T> implements IDataRefresher<T>
{

	private static final long serialVersionUID = 327921488146123496L;

	@Override
	public List<T> getEntryList()
	{
		return null;
	}

}
