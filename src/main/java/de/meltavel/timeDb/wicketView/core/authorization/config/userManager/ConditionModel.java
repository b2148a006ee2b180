package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import org.apache.wicket.extensions.wizard.WizardModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.util.lang.Args;

/**
 * Simple condition model that delegates to a "boolean" inner property. The
 * value must never be null.
 */
public class ConditionModel extends Model<Boolean> implements WizardModel.ICondition {
	private static final long serialVersionUID = -5499616795001790057L;

	/**
	 * Constructor that defaults to false.
	 */
	public ConditionModel() {
		super(Boolean.FALSE);
	}

	/**
	 * Constructor.
	 * 
	 * @param defaultOn
	 *            starting condition value
	 */
	public ConditionModel(Boolean defaultOn) {
		super(defaultOn);

		Args.notNull(defaultOn, "object");
	}

	/**
	 * @see org.apache.wicket.extensions.wizard.WizardModel.ICondition#evaluate()
	 *      Evaluates true/false
	 */
	@Override
	public boolean evaluate() {
		return getObject();
	}

	/**
	 * Check
	 * 
	 * @see org.apache.wicket.model.Model#setObject(Object)
	 */
	@Override
	public void setObject(Boolean object) {
		Args.notNull(object, "object");

		super.setObject(object);
	}
}
