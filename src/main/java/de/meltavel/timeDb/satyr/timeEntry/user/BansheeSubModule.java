/*
 * Builds a two-step wizard that turns a user into a stored employee. The first step is the
 * employee form from CreateBansheeUser, and the second is an ACL step for the employee's role and
 * user permissions. Both ACL models read the employee id lazily from the first step's model, so
 * they follow whichever employee that step loads or creates. onFinish saves the employee and both
 * permission lists in one service call.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeWriteF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.model.AbstractTimedbModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclWizard;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RolesAclModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UsersAclModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.PluginSubModul;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardPluginStep;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class BansheeSubModule implements PluginSubModul<IUser>{

    /**
     * Wizard steps in display order, employee form first and ACL step second; getSteps returns
     * this list as is.
     */
    private final List<WizardPluginStep<?, IUser>> steps;
    
    private final IModel<IEmployeeWriteF> employeeModel;
    private final IModel<String> titel;
    private final IModel<List<IACL_AccessControllEntry>> aclRoleModel;
    private final IModel<List<IACL_AccessControllEntry>> aclUserModel;

    @SpringBean
    private ITimedbService timedbService;
    
    public ITimedbService getTimedbService() {
        return timedbService;
    }

    public void setTimedbService(ITimedbService timedbService) {
        this.timedbService = timedbService;
    }


    public BansheeSubModule(IModel<IUser> model) {
        // Injects by hand so the @SpringBean field gets set; when no Injector is registered, the
        // field stays null until setTimedbService is called.
        Injector injector = Injector.get();
        if (injector != null) {
            injector.inject(this);
        }
        final List<WizardPluginStep<?, IUser>> steps = new ArrayList<WizardPluginStep<?, IUser>>();
        final CreateBansheeUser createBansheeUser = new CreateBansheeUser(model);
        // Shares the first step's employee model, so onFinish saves the same object that step
        // loaded or created and the user edited.
        employeeModel = createBansheeUser.getModel();
        // The property is looked up on each read, so the id follows the employee set later in
        // CreateBansheeUser.onBeforeRender rather than the null object present now.
        final IModel<Long> idModel = new PropertyModel<Long>(employeeModel, "id");
        steps.add(createBansheeUser);
        // Raw casts let the ACL models and the ACL step be stored under the field and list generic
        // types.
        aclRoleModel = (IModel) new RolesAclModel(
                IEmployeeF.class, idModel);
        aclUserModel = (IModel) new UsersAclModel(
                IEmployeeF.class, idModel);
        AclWizard<?, IUser> aclWizard = new WizardAclEmployee(
                aclRoleModel, aclUserModel);
        ((List) steps).add(aclWizard);
        ResourceModel titelModel = new ResourceModel("bansheeuser.summary");
        // Binds the resource lookup to the employee step, so the summary text resolves with that
        // component's resources and locale.
        titel = titelModel.wrapOnAssignment(createBansheeUser);
        this.steps = steps;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.meltavel.timeDb.wicketView.core.authorization.config.userManager.
     * PluginSubModul#getSteps()
     */
    @Override
    public List<WizardPluginStep<?, IUser>> getSteps() {
        return steps;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.meltavel.timeDb.wicketView.core.authorization.config.userManager.
     * PluginSubModul#onCancel()
     */
    @Override
    public void onCancel() {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * de.meltavel.timeDb.wicketView.core.authorization.config.userManager.
     * PluginSubModul#onFinish()
     */
    @Override
    public boolean onFinish() {
        // Returns true when saving failed and false when it succeeded; on failure the error code
        // is passed to AbstractTimedbModel.error for display.
        boolean error = false;
        final IEmployeeWriteF employee =  employeeModel.getObject();
        final List<IACL_AccessControllEntry> aclRole = aclRoleModel.getObject();
        final List<IACL_AccessControllEntry> aclUser = aclUserModel.getObject();
        try {
            getTimedbService().saveEmployeeTime(employee, aclRole, aclUser);
        } catch (BansheeExceptionF e) {
            error =true;
            AbstractTimedbModel.error(e.getErrorCode());
        }
        return error;
    }

    public void detach() {
    }

    /**
     * @return the titel
     */
    public IModel<String> getTitle() {
        return titel;
    }
}
