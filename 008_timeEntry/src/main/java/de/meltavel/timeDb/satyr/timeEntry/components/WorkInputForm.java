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

  public WorkInputForm(String string) {
    super(string);
  }
  
  @Override
  protected void onSubmit() {
    IWorkF model = getModelObject();
    // A missing work entry is reported as the localized IllegalState message.
    if (model == null) {
      String localeKey = EnumLocalisationHelper
          .enumToLocString(ServiceErrorCodes.IllegalState);
      String enumString = getString(localeKey);
      this.error(enumString);
    } else {
      ServiceErrorCodes point;
      try {
        point = getTimedbService().saveWorkTime(model);
      } catch (DataIntegrityViolationException e) {
        point = ServiceErrorCodes.DataIntegrityViolation;
      }
      if (point == ServiceErrorCodes.OK) {
        this.info(getString("saved"));
        
        // start next time entry from here.
        Date endtime = model.getEndtime();
        model.setStarttime(endtime);
        
      } else
        this.error(getString(EnumLocalisationHelper.enumToLocString(point)));
    }
  }

}
