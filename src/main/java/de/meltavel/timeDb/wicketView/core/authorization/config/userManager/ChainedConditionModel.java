/*
 * A wizard step condition that holds only when both a Boolean model and another condition are
 * true. NewUserWizard uses it to gate plugin steps that carry their own condition behind the
 * plugin's show flag. The && skips cond2 when cond1 is false.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import org.apache.wicket.extensions.wizard.WizardModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class ChainedConditionModel implements WizardModel.ICondition {

	
	private static final long serialVersionUID = 3138159237912799058L;
	
	private final IModel<Boolean> cond1;
	private final WizardModel.ICondition cond2;
	
	public ChainedConditionModel(IModel<Boolean> cond1, WizardModel.ICondition cond2) {
		Args.notNull(cond1, "cond1");
		Args.notNull(cond2, "cond2");
		
		
		this.cond1 =cond1;
		this.cond2 =cond2;
		
	}

	@Override
	public boolean evaluate() {
		return cond1.getObject() && cond2.evaluate();
	}

}
