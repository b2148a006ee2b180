/*
 * Holds a settable list of wizard step factories for IWizardPluginProvider. The list is stored and
 * returned as given, and it stays null until setFactorys is called.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import java.util.List;

public class WizardPluginProvider<T> implements IWizardPluginProvider<T> {

	// Properties ***************************************************************

	private List<WizardStepFactory<T>> factorys;

	// public methods ***********************************************************

	@Override
	public List<WizardStepFactory<T>> getFactorys() {
		return this.factorys;
	}

	@Override
	public void setFactorys(List<WizardStepFactory<T>> factorys) {
		this.factorys = factorys;
	}

}
