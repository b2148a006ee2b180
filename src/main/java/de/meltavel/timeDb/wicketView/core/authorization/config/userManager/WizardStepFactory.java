/*
 * Builds a user plugin sub-module around a given base model.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import org.apache.wicket.model.IModel;

public interface WizardStepFactory<P> {

	public PluginSubModul<P> createNew(IModel<P> baseModel);
}
