/*
 * Saves the form's task through the service inherited from TimeServiceForm and reports the outcome
 * as feedback. It gives an info message keyed "saved" on OK, and otherwise a localised error for
 * the returned or derived ServiceErrorCodes value.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.ITaskDepF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.model.IModel;
import org.springframework.dao.DataIntegrityViolationException;

public class TaskInputForm extends TimeServiceForm<ITaskDepF> {

    private static final long serialVersionUID = 5106526707342744245L;

    public TaskInputForm(String id, IModel<ITaskDepF> model) {
        super(id, model);
    }

    public TaskInputForm(String id) {
        super(id);
    }

    @Override
    protected void onSubmit() {
        ITaskDepF task = getModelObject();
        // A missing task is reported as IllegalState, and nothing is sent to the service.
        if (task == null) {
            error(getString(EnumLocalisationHelper.enumToLocString(ServiceErrorCodes.IllegalState)));
            return;
        }
        ServiceErrorCodes code;
        try {
            code = getTimedbService().saveTaskTime(task);
        } catch (DataIntegrityViolationException e) {
            code = ServiceErrorCodes.DataIntegrityViolation;
        }
        if (code == ServiceErrorCodes.OK)
            info(getString("saved"));
        else
            error(getString(EnumLocalisationHelper.enumToLocString(code)));
    }

}
