/*
 * A Wicket page that shows the data source editing panel and carries AuthorizeInstantiation, so
 * the application's authorization strategy decides whether it may be created. Each of the three
 * constructors hands its argument to BasePage and then calls init, which adds the panel.
 */
package de.meltavel.timeDb.satyr.timeEntry.database;

import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.Component;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * diese Seite erlaubt die vom User bearbeitete Daten Quelle
 * anzuzeigen.
 */
@AuthorizeInstantiation
public class BansheeDataSourcePage extends BasePage {

	private static final long serialVersionUID = -8612229986784256219L;
	
    /**
     * The title is looked up under the resource key BansheeDataSource in the localized properties
     * when it is rendered.
     */
    public IModel<String> getPageTitle() {
		return new ResourceModel("BansheeDataSource");
	}

	
	public BansheeDataSourcePage() {
		super();
		init();
	}
	
	public BansheeDataSourcePage(IModel<?> model) {
		super(model);
		init();
	}

	
	public BansheeDataSourcePage(final PageParameters parameters) {
		super(parameters);
		init();
	}


	/*
	 * Initialize page components.
	 */
	private void init()
	{
		// The id dataSourcePanel must match a wicket:id in the page markup. No model is passed in,
		// so the panel's one-argument constructor leaves model setup to DataSourcePanel.
		BansheeDataSourcePanel dataSourcePanel = new BansheeDataSourcePanel("dataSourcePanel");
		add(dataSourcePanel);
	}
}
