/*
 * Form that, on submit, saves the project held in its model through the timedb service and turns
 * service error codes into localized feedback messages.
 */
package de.meltavel.timeDb.satyr.timeEntry.project;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IProjectDepF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.satyr.timeEntry.components.TimeServiceForm;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.log4j.Logger;
import org.apache.wicket.model.IModel;

public class ProjectInputForm extends TimeServiceForm<IProjectDepF> {

	private static final long serialVersionUID = -6957052893998688357L;
	private static final Logger log = Logger.getLogger(ProjectInputForm.class);

	public ProjectInputForm(String id, IModel<IProjectDepF> model) {
		super(id, model);
	}

	public ProjectInputForm(String id) {
		super(id);
	}

	protected void onSubmit() {
		IProjectDepF modelObject = this.getModelObject();
		// A missing model object is reported as the IllegalState error and nothing is saved.
		if (modelObject == null) {
			String localeKey = EnumLocalisationHelper.enumToLocString(ServiceErrorCodes.IllegalState);
			String enumString = getString(localeKey);
			error(enumString);
		} else {
			try {
				getTimedbService().saveProjectTime(modelObject);
				// saved is a resource key, shown as a success message.
				info(getString("saved"));
			} catch (BansheeExceptionF e) {
				log.warn("cannot save Project " + e.getErrorCode(), e);
				// The error code is mapped to a resource key, and that key to text for the current
				// locale.
				String localeKey = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
				String enumString = getString(localeKey);
				error(enumString);
			}
		}

	}

}
