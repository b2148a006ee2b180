/*
 * Page, gated by Wicket's role-based instantiation check, that shows the Satyr HTTP configuration
 * panel. Every constructor, after its superclass setup, adds the same panel with a fresh
 * HttpConfigModel, which loads the stored configuration lazily on first read.
 */
package de.meltavel.timeDb.wicketView.core.config.satyr;

import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

@AuthorizeInstantiation
public class Satyr_Config_Page extends BasePage {

	private static final long serialVersionUID = -8612229986784256219L;

	@Override
	public IModel<String> getPageTitle() {
		// Title text comes from the "Satyr_Config" resource key.
		return new ResourceModel("Satyr_Config");
	}

	public Satyr_Config_Page() {
		initSatyr_ConfigPage();
	}

	public Satyr_Config_Page(final IModel<?> model) {
		super(model);
		initSatyr_ConfigPage();
	}

	public Satyr_Config_Page(final PageParameters parameters) {
		super(parameters);
		initSatyr_ConfigPage();
	}

	private void initSatyr_ConfigPage() {
		this.add(new PropertyPanel_Satyr("configPanel", new HttpConfigModel()));
	}
}
