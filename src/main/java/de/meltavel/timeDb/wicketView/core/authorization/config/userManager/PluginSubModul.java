/*
 * The contract for a wizard plugin: it supplies steps and a title and is told about cancel and
 * finish. A true result from onFinish stops the wizard's success path.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import java.util.List;

import org.apache.wicket.model.IDetachable;
import org.apache.wicket.model.IModel;

public interface PluginSubModul<T> extends IDetachable{

	List<WizardPluginStep<?, T>> getSteps();

	void onCancel();

	boolean onFinish();
	
	IModel<String> getTitle();

}
