/*
 * A plugin step for users that only passes the base user model to WizardPluginStep.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.model.IModel;

public class TestPanel<T> extends WizardPluginStep<T, IUser> {

	public TestPanel(IModel<IUser> baseModel) {
		super(baseModel);
	}

}
