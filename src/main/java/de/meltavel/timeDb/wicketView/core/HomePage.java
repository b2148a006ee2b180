/*
 * Instantiation requires the "login" role through the annotation. The page title is the localized
 * text for the "hp.titel" resource key.
 */
package de.meltavel.timeDb.wicketView.core;

import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@AuthorizeInstantiation("login")
public class HomePage extends BasePage
{

	private static final long serialVersionUID = -659216072516741627L;

	@Override
	public IModel<String> getPageTitle()
	{
		return new ResourceModel("hp.titel");
	}
}
