package de.meltavel.timeDb.wicketView.components.editRepeater;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because implementations are kept with Wicket components between requests.
 */
public interface IDataRefresher<T> extends Serializable
{
	/**
	 * returns the list that is shown
	 * 
	 * @return the list 
	 */
	public List<T> getEntryList();
}
