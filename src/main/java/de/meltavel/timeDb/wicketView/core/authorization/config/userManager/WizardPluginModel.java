/*
 * Pairs a user plugin sub-module with a show condition and exposes the pair as a model whose
 * object is the model itself. detach() passes the detach on to both parts. setObject throws
 * UnsupportedOperationException, so changing the pair means building a new instance.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.IUser;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class WizardPluginModel<T> implements IModel<WizardPluginModel<T>> {

	private static final long serialVersionUID = -5981445113253666039L;

	// Properties ***************************************************************

	private final ConditionModel show;
	private final PluginSubModul<IUser> modul;

	// constructors *************************************************************

	public WizardPluginModel(PluginSubModul<IUser> modul) {
		super();
		// Each instance gets its own new condition model, so show states are never shared between
		// plugins.
		this.show = new ConditionModel();
		Args.notNull(modul, "modul");
		this.modul = modul;
	}

	// public methods ***********************************************************

	/**
	 * @return the show
	 */
	public ConditionModel getShow() {
		return this.show;
	}

	/**
	 * @return the modul
	 */
	public PluginSubModul<IUser> getModul() {
		return this.modul;
	}

	// methods ******************************************************************

	@Override
	public void detach() {
		this.show.detach();
		this.modul.detach();
	}

	@Override
	public WizardPluginModel<T> getObject() {
		// Returning itself lets property models resolve paths such as "show" or "modul" against
		// this object.
		return this;
	}

	@Override
	public void setObject(WizardPluginModel<T> object) {
		throw new UnsupportedOperationException();
	}

}
