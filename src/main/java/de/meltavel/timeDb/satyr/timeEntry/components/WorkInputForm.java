/*
 * Wicket form that saves a work-time entry through the time service and reports the result as
 * feedback messages. On submit it reads the model object, saves it, and maps a
 * DataIntegrityViolationException to its service error code. On success it shows "saved" and moves
 * the entry's end time into its start time. Any other code becomes a localized error message.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.IWorkF;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Date;

import org.apache.wicket.model.IModel;
import org.springframework.dao.DataIntegrityViolationException;

public class WorkInputForm extends TimeServiceForm<IWorkF> {

  private static final long serialVersionUID = -4408615466235425548L;

  public WorkInputForm(String id, IModel<IWorkF> model) {
    super(id, model);
    // Only this constructor adds IWorkValidator; the id-only constructor submits without it.
    add(new IWorkValidator());
  }

  public WorkInputForm(String id) {
    super(id);
  }
  
  @Override
  protected void onSubmit() {
    IWorkF work = getModelObject();
    // A missing work entry is reported as the localized IllegalState message.
    if (work == null) {
      String localeKey = EnumLocalisationHelper
          .enumToLocString(ServiceErrorCodes.IllegalState);
      String enumString = getString(localeKey);
      this.error(enumString);
    } else {
      ServiceErrorCodes code;
      try {
        code = getTimedbService().saveWorkTime(work);
      } catch (DataIntegrityViolationException e) {
        // The exception becomes a code, so it takes the same localized error path as failure codes
        // the service returns.
        code = ServiceErrorCodes.DataIntegrityViolation;
      }
      if (code == ServiceErrorCodes.OK) {
        this.info(getString("saved"));
        
        // start next time entry from here.
        Date endtime = work.getEndtime();
        // The model object is changed in place, so the form keeps it for the next entry, with its
        // end time unchanged.
        work.setStarttime(endtime);
        
      } else
        this.error(getString(EnumLocalisationHelper.enumToLocString(code)));
    }
  }

}
