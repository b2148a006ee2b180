/*
 * A page that holds only the Cerberus data source panel and takes its title from the key
 * "CerberusDataSource". The AuthorizeInstantiation annotation lets the authorization strategy
 * refuse to create it.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config;

import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.config.CerberusDataSourcePanel;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Edits the Cerberus data source; saving it lets the next start run with the database.
 */
@AuthorizeInstantiation
public class CerberusPage extends BasePage {

	private static final long serialVersionUID = 6148240917556838224L;

	public CerberusPage() {
		super();
		initCerberusPage();
	}

	public CerberusPage(final PageParameters parameters) {
		super(parameters);
		initCerberusPage();
	}

	private void initCerberusPage() {
		// Both constructors end here, so the panel exists however the page is created.
		add(new CerberusDataSourcePanel("dataSourcePanel"));
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("CerberusDataSource");
	}
}
