/*
 * A step factory for users whose createNew throws a RuntimeException on every call instead of
 * returning a sub-module.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.model.IModel;

public class TestPanelFactory implements WizardStepFactory<IUser> {

	@Override
	public PluginSubModul<IUser> createNew(IModel<IUser> model) {
		throw new RuntimeException();
	}

}
