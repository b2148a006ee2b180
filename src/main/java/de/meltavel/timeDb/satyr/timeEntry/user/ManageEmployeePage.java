/*
 * Page for managing employees against users, restricted to the Satyr_User role. One selection
 * model is shared by both employee lists, the edit form, its detail panel and both ACL panels, so
 * picking an employee in either list fills the others. A drop-down of users without an employee
 * leads to NewEmployeePage for the chosen user.
 */
package de.meltavel.timeDb.satyr.timeEntry.user;

import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.timeDb.middleTier.model.IEmployeeF;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.roleManager.UserRenderer;

import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AuthorizeInstantiation("Satyr_User")
public class ManageEmployeePage extends BasePage {

    private static final long serialVersionUID = -8798796570198922011L;
    private final static Logger log = LoggerFactory
            .getLogger(ManageEmployeePage.class);

    public ManageEmployeePage() {
        // Loaded on demand; its three child models feed the two lists and the drop-down below.
        final EmployeeMappingModel employeeMappingModel = new EmployeeMappingModel();
        final IChoiceRenderer<IUser> userRenderer = new UserRenderer();
        final IModel<IEmployeeF> selectedEmployee = new Model<IEmployeeF>();
        // Wraps everything that depends on the selection and gets a markup id so that the employee
        // lists can repaint it by Ajax.
        final WebMarkupContainer editwrap = new WebMarkupContainer("editwrap");
        editwrap.setOutputMarkupId(true);
        // Both lists sit inside editwrap and name it as needsUpdate, so one click repaints both
        // lists and the editors together.
        final EmployeePanel validMappingPanel = new EmployeePanel(
                "validMapping", employeeMappingModel.getValidMapping(),
                selectedEmployee, editwrap, new ResourceModel("validMapping"));
        editwrap.add(validMappingPanel);
        final EmployeePanel empPanel = new EmployeePanel("onlyEmployeeExist",
                employeeMappingModel.getOnlyEmployeeExist(), selectedEmployee,
                editwrap, new ResourceModel("onlyEmployee"));
        editwrap.add(empPanel);
        final DropDownChoice<IUser> onlyUserDrop = new DropDownChoice<IUser>(
                "onlyUser", employeeMappingModel.getOnlyUserExist(),
                userRenderer);
        onlyUserDrop.setModel(new Model<IUser>());
        // Required, so onSubmit only runs once a user has been chosen.
        onlyUserDrop.setRequired(true);
        final Form<IUser> createUserForm = new Form<IUser>("createUser",
                onlyUserDrop.getModel()) {
            protected void onSubmit() {
                final IModel<IUser> model = getModel();
                // Passes the drop-down's model, which holds the chosen user.
                setResponsePage(new NewEmployeePage(model));
            }
        };
        createUserForm.add(onlyUserDrop);
        editwrap.add(createUserForm);
        final EmployeeInputForm edit = new EmployeeInputForm("edit", selectedEmployee);
        final EmployeeDetailPanel employeeDetailPanel = new EmployeeDetailPanel("userDetail", selectedEmployee);
        // The detail fields sit inside the edit form, so they are submitted and saved with it.
        edit.add(employeeDetailPanel);
        // Re-read on each access, so the ACL providers follow the current selection.
        final IModel<Long> idModel = new PropertyModel<Long>(selectedEmployee, "id");
        final RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(
                IEmployeeF.class, idModel, idModel);
        editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));
        final UserAclDataProvider userAclDataProvider = new UserAclDataProvider(IEmployeeF.class, idModel, idModel);
        editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));
        editwrap.add(edit);
        add(editwrap);
    }

    public IModel<String> getPageTitle() {
        return new ResourceModel("manageEmployee");
    }

}
