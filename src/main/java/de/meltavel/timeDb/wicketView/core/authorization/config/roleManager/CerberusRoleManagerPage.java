/*
 * Builds the role administration page, which has a list of all roles, a form that creates a role,
 * and an editing area for the chosen role's members and access-control entries. Every part shares
 * one model, selectedRole. The page fills it from the "role" page parameter while it is being
 * built, and later onClick fills it when a row in RolePanel is picked. onClick also writes the
 * role name into the page parameters and repaints the editing area over Ajax.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.roleManager;

import de.meltavel.satyr.cerberus.model.Role;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;

@AuthorizeInstantiation
public class CerberusRoleManagerPage extends BasePage implements ILinkDelegat<IRole> {
    private static final long serialVersionUID = -8612229986784256219L;

    /**
     * Page parameter key for the role name; it is read once during construction and overwritten by
     * onClick.
     */
    private static String PP_ROLENAME = "role";

    @SpringBean
    private IAuthenticationManager authMan;

    public IAuthenticationManager getAuthMan() {
        return this.authMan;
    }

    public void setAuthMan(IAuthenticationManager authMan) {
        this.authMan = authMan;
    }

    /**
     * Starts empty; while it holds null, RoleEditPanel hides itself and no row in RolePanel is
     * highlighted.
     */
    private final IModel<IRole> selectedRole = new Model<IRole>();
    /**
     * Kept as a field so onClick can hand it to the Ajax target; its markup id is switched on
     * below so it can be replaced in place.
     */
    protected WebMarkupContainer editwrap;

    public CerberusRoleManagerPage() {
        initCerberusRoleManagerPage();
    }

    public CerberusRoleManagerPage(IModel<?> model) {
        super(model);
        initCerberusRoleManagerPage();
    }

    public CerberusRoleManagerPage(PageParameters parameters) {
        super(parameters);
        initCerberusRoleManagerPage();
    }

    /**
     * The panels only hold the selection model, not its value, so they show both the preselected
     * role resolved here and any later change.
     */
    private void initCerberusRoleManagerPage() {
        PageParameters pageParameters = getPageParameters();
        StringValue stringValue = pageParameters.get(PP_ROLENAME);
        // isEmpty is true for a missing parameter as well as an empty value; either way the page
        // opens with nothing selected.
        if (!stringValue.isEmpty()) {
            String roleName = stringValue.toOptionalString();
            CerberusReturnMessage<IRole> message = authMan.getRoleByName(roleName);
            // A failed lookup is mapped to a resource key and shown as a feedback error, and the
            // selection stays empty.
            if (message.getErrorCode() != CerberusErrorCodes.OK) {
                String localeKey = EnumLocalisationHelper.enumToLocString(message.getErrorCode());
                String enumString = this.getString(localeKey);
                error(enumString);
            } else {
                IRole role = message.getObject();
                // An OK answer without a role object also leaves the selection empty.
                if (role != null) {
                    selectedRole.setObject(role);
                }
            }
        }
        // Passes the page itself as link delegate, so a row click in the role list ends in onClick
        // below.
        add(new RolePanel("userPanel", this, selectedRole));

        IModel<String> newRoleModel = new Model<String>();
        // onSubmit only runs once the required text field has passed validation, so an empty name
        // never reaches createRole; success and failure are both reported as feedback messages.
        BorderForm<String> createRoleForm = new BorderForm<String>("createRole") {
            private static final long serialVersionUID = -2570078887116798092L;

            @Override
            protected void onSubmit() {
                Role role = new Role();
                role.setRoleName(newRoleModel.getObject());
                CerberusErrorCodes errorCode = CerberusRoleManagerPage.this.authMan.createRole(role);
                if (errorCode == CerberusErrorCodes.OK) {
                    info(this.getString("saved"));
                } else {
                    String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
                    String enumString = this.getString(localeKey);
                    error(enumString);
                }
            }
        };

        TextField<String> textField = new TextField<String>("roleName", newRoleModel);
        textField.setRequired(true);
        createRoleForm.add(textField);
        add(createRoleForm);

        editwrap = new WebMarkupContainer("editwrap");
        editwrap.setOutputMarkupId(true);
        editwrap.add(new RoleEditPanel("users", selectedRole));
        // Reads id from whichever role is selected when asked, and yields null while none is, so
        // both ACL providers follow the selection without being rebuilt.
        IModel<Long> idModel = new PropertyModel<Long>(selectedRole, "id");
        RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(IRole.class, idModel, selectedRole);
        editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));
        UserAclDataProvider userAclDataProvider = new UserAclDataProvider(IRole.class, idModel, selectedRole);
        editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));
        add(editwrap);
    }

    @Override
    public IModel<String> getPageTitle() {
        return new ResourceModel("CerberusRoleManager");
    }

    @Override
    public void onClick(AjaxRequestTarget target, IRole role) {
        this.selectedRole.setObject(role);
        getPageParameters().set(PP_ROLENAME, role.getRoleName());
        if (target != null) {
            target.add(editwrap);
        }
    }
}
