/*
 * Saves the bound customer through the time service when the form is submitted. The outcome is
 * reported as a feedback message: a "saved" info on success, or an error text looked up from a
 * localisation key. That key comes from the IllegalState code when there is no model object, or
 * from the exception's error code when saving fails.
 */
package de.meltavel.timeDb.satyr.timeEntry.customer;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.ICustomerF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.satyr.timeEntry.components.TimeServiceForm;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.log4j.Logger;
import org.apache.wicket.model.IModel;

public class CustomerInputForm extends TimeServiceForm<ICustomerF> {

    private static final long serialVersionUID = -6957052893998688357L;

    private static final Logger log = Logger.getLogger(CustomerInputForm.class);

    /**
     * @param id
     *            the wicket id
     * @param model
     *            the customer model
     */
    public CustomerInputForm(final String id, final IModel<ICustomerF> model) {
        super(id, model);
    }

    /**
     * @param id
     *            the wicket id
     */
    public CustomerInputForm(final String id) {
        super(id);
    }

    @Override
    protected void onSubmit() {
        final ICustomerF modelObject = getModelObject();
        // With no customer bound there is nothing to save, so the form reports IllegalState and
        // makes no service call.
        if (modelObject == null) {
            final String localeKey = EnumLocalisationHelper.enumToLocString(ServiceErrorCodes.IllegalState);
            final String enumString = getString(localeKey);
            error(enumString);
        } else {
            try {
                getTimedbService().saveCustomerTime(modelObject);
                // The info message is only reached if saveCustomerTime returned without throwing.
                info(getString("saved"));
            } catch (final BansheeExceptionF e) {
                // The full exception is logged, while the user sees only the localized text for
                // its error code.
                log.warn("cannot save Customer", e);
                String localeKey = EnumLocalisationHelper.enumToLocString(e.getErrorCode());
                String enumString = getString(localeKey);
                error(enumString);
            }
        }
    }

}
