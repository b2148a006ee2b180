/*
 * Shows a wizard that creates an employee from the given user model.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class NewEmployeePage extends BasePage
{

   private static final long serialVersionUID = -8718719380403434278L;

   public NewEmployeePage(IModel<IUser> newUser)
   {
      // The same "createEmployee" key serves as the wizard's component id and, in getPageTitle, as
      // the resource key for the page title.
      NewEmployeeWizard wizard = new NewEmployeeWizard("createEmployee", newUser);

      add(wizard);
   }

   @Override
   public IModel<String> getPageTitle()
   {
      return new ResourceModel("createEmployee");
   }

}
