/*
 * A help page for the Banshee configuration that links to the Cerberus configuration help page and
 * takes its title from the resource key bcp.titel.
 */
package de.meltavel.timeDb.satyr.timeEntry.help;

import de.meltavel.timeDb.wicketView.core.help.HelpBasePage;
import de.meltavel.timeDb.wicketView.core.help.cerberus.CcCerberusConfiguration;

import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

/**
 * help page for the Banshee configuration
 */
public class BcpBansheeConfigurationPage extends HelpBasePage {
	
	private static final long serialVersionUID = 4820015710704638131L;
	
	public BcpBansheeConfigurationPage() {
		
		// BookmarkablePageLink creates the target page from its class when the link is followed,
		// so no page instance is held here. The id must match the markup.
		add(new BookmarkablePageLink<Void>("bcp.configCerberus.link", CcCerberusConfiguration.class));

	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("bcp.titel");
	}
	
	
}
