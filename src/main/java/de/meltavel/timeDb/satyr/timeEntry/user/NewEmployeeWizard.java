/*
 * Builds a Wicket wizard whose steps all come from one plugin sub-module created around the given
 * user model. Cancel and finish go to that sub-module first, then the user is sent to the employee
 * management page.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.PluginSubModul;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardPluginStep;

import org.apache.wicket.extensions.wizard.Wizard;
import org.apache.wicket.extensions.wizard.WizardModel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;

public class NewEmployeeWizard extends Wizard
{
   private final PluginSubModul<IUser> model;

   public NewEmployeeWizard(String id, IModel<IUser> user)
   {
      // The false argument turns off the default CSS styling of the Wicket wizard.
      super(id, false);

      setDefaultModel(new CompoundPropertyModel(this));

      WizardModel model = new WizardModel();

      PluginSubModul<IUser> createNew = new BansheeSubModule(user);
      this.model = createNew;

      for (WizardPluginStep<?, IUser> step : createNew.getSteps())
      {
         model.add(step);
      }

      // init runs only after every step is added, so the wizard shows the steps in the order
      // getSteps returns them.
      init(model);

   }

   @Override
   public void onCancel()
   {
      model.onCancel();
      setResponsePage(ManageEmployeePage.class);
   }

   @Override
   public void onFinish()
   {
      model.onFinish();
      setResponsePage(ManageEmployeePage.class);
   }

}
