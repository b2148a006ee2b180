/*
 * A help page whose text comes from its markup; its title key "cc.titel" is also the name of the
 * Help entry that CerberusNavigationProvider adds for it.
 */
package de.meltavel.timeDb.wicketView.core.help.cerberus;

import de.meltavel.timeDb.wicketView.core.help.HelpBasePage;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * help page for the Cerberus configuration
 */
public class CcCerberusConfiguration extends HelpBasePage {

	private static final long serialVersionUID = 2293167807316375104L;

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("cc.titel");
	}
}
