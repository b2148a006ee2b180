package de.meltavel.timeDb.wicketView.components.table;

import org.apache.wicket.ajax.AjaxRequestTarget;

/**
 * Interface for passing {@link ILinkDelegat#onClick(AjaxRequestTarget, Object)} event to the class
 * that puts this component on the page
 */
public interface ILinkDelegat<T> {

	/**
	 * Set what should happen on a {@link AjaxFallbackLink#onClick(AjaxRequestTarget)}
	 * 
	 * @param target
	 *            The Ajax-Target
	 * @param model
	 *            Object-model to be used
	 */
	public void onClick(AjaxRequestTarget target, T model);
}
