/*
 * Supplies the list of step factories from which NewUserWizard builds its plugin steps.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import java.util.List;

public interface IWizardPluginProvider<T> {

	List<WizardStepFactory<T>> getFactorys();

	void setFactorys(List<WizardStepFactory<T>> factorys);

}
