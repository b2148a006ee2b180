/*
 * Configures the generic ACL wizard for employees with fixed title and summary resource keys, the
 * given role and user access-control entry lists, and IEmployeeF as its type.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclWizard;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;

public class WizardAclEmployee extends AclWizard<Object, IUser>
{

   private static final long serialVersionUID = 7050484002881543368L;

   public WizardAclEmployee(
         IModel<List<IACL_AccessControllEntry>> aclRoleModel,
         IModel<List<IACL_AccessControllEntry>> aclUserModel)
   {
      // The first argument is an empty Model holding no object. The title and summary come from
      // resource keys, so their text depends on the application's resource files.
      super(new Model(), new ResourceModel("banshee.acl.title"),
            new ResourceModel("banshee.acl.summary"), aclRoleModel, aclUserModel,IEmployeeF.class);

   }

}
