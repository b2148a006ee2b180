/*
 * Saves the selected employee through the time service and reports success or failure as localized
 * feedback. It is hidden while no employee is selected.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.satyr.timeEntry.components.TimeServiceForm;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.log4j.Logger;
import org.apache.wicket.model.IModel;

public class EmployeeInputForm extends TimeServiceForm<IEmployeeF> {

    private static final long serialVersionUID = -6957052893998688357L;
    private static final Logger log = Logger.getLogger(EmployeeInputForm.class);

    /**
     * Construct.
     *
     * @param id
     *            see Component
     * @param model
     *            see Component
     */
    public EmployeeInputForm(final String id, IModel<IEmployeeF> model) {
        super(id, model);
    }

    /**
     * Construct.
     *
     * @param id
     *            see Component
     */
    public EmployeeInputForm(final String id) {
        super(id);
    }

    protected void onSubmit() {
        IEmployeeF modelObject = getModelObject();
        if(modelObject == null) {
            // With no employee to save, the IllegalState error code is turned into a resource key
            // and its localized text is shown.
            final String localeKey = EnumLocalisationHelper.enumToLocString(ServiceErrorCodes.IllegalState);
            final String enumString = getString(localeKey);
            error(enumString);
        } else {
            try {
                // Uses the service inherited from TimeServiceForm; on success the localized
                // "saved" text is shown.
                getTimedbService().saveEmployeeTime(modelObject);
                info(getString("saved"));
            } catch (BansheeExceptionF e) {
                // Logs the failure with its stack trace, then shows the service's error code as
                // localized text, the same way as the null case above.
                log.warn("cannot save Employee", e);
                final String localeKey = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
                final String enumString = getString(localeKey);
                error(enumString);
            }
        }

    }

    public boolean isVisible() {
        final boolean visible;
        // Hidden while the model holds null, so with nothing selected the form and its children
        // are not rendered.
        if (getModelObject() == null) {
            visible = false;
        } else {
            visible = true;
        }
        return visible;
    }
}
