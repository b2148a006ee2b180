/*
 * Wizard step that edits the employee record belonging to a user: surname, first name, description
 * and a read-only login name. On its first render it loads the employee whose login name equals
 * the user's name, or starts a new one. On every render it stamps that name as the login name.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.EmployeeF;
import de.meltavel.timeDb.middleTier.model.IEmployeeWriteF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.core.authorization.config.userManager.WizardPluginStep;

import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class CreateBansheeUser extends WizardPluginStep<IEmployeeWriteF, IUser>{

    @SpringBean
    private ITimedbService timedbService;
    
    public ITimedbService getTimedbService() {
        return timedbService;
    }

    public void setTimedbService(ITimedbService timedbService) {
        this.timedbService = timedbService;
    }


    public CreateBansheeUser(IModel<IUser> baseModel) {
        super(baseModel, new ResourceModel("bansheeuser.title"),
                new ResourceModel("bansheeuser.summary"));
        // Starts with no employee so that onBeforeRender knows to load one; the compound model
        // lets the field ids below resolve as employee properties.
        final IModel<IEmployeeWriteF> model = new CompoundPropertyModel<IEmployeeWriteF>(
                (IEmployeeWriteF) null);
        setModel(model);
        final TextField<String> surname = new TextField<String>(
                "surname");
        addToFormwithBorder(surname, "surnameBorder");
        final TextField<String> firstname = new TextField<String>(
                "firstname");
        addToFormwithBorder(firstname, "firstnameBorder");
        final TextArea<String> descriptionArea = new TextArea<String>(
                "description");
        addToFormwithBorder(descriptionArea, "descriptionBorder");
        final TextField<String> loginname = new TextField<String>(
                "loginname");
        // Disabled because onBeforeRender overwrites the login name with the user's name on every
        // render.
        loginname.setEnabled(false);
        addToFormwithBorder(loginname, "loginnameBorder");
    }

    @Override
    protected void onBeforeRender() {

        final IModel<IEmployeeWriteF> model = getModel();
        Object object = model.getObject();
        final String name = getBaseModel().getObject().getName();
        // Only loads while the model is empty; later renders keep the object already there,
        // including the user's edits.
        if(object == null ) {
            try {
                object = timedbService.getEmployeesByLoginName(name);
            } catch (BansheeExceptionF e) {
                // A lookup failure is shown as an error message and then falls through to a new
                // employee below.
                error(e.getErrorCode());
            }
            if(object == null) {
                object = new EmployeeF();
            }
            ((IModel) model).setObject(object);
        }
        ((IEmployeeWriteF) object).setLoginname(name);
        super.onBeforeRender();
    }
}
