/*
 * Shows the list of permissions and, for the selected one, its role and user ACL panels. The
 * selection lives in one Model that is shared by the list panel, the id model and both ACL data
 * providers, so a change made in onClick reaches every part. Each constructor runs the init step.
 * That step first restores the selection from the "permission" page parameter and then builds the
 * panels. onClick writes the chosen name back into the page parameters.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.satyr.cerberusInterface.service.ICerberusPermissionManager;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;

@AuthorizeInstantiation
public class CerberusPermissionManagerPage extends BasePage implements ILinkDelegat<ICerberusPermission> {
    private static final long serialVersionUID = -8612229986784256219L;
    /**
     * Key of the page parameter that carries the selected permission's name.
     */
    private static String PP_PERMISSION_NAME = "permission";

    @SpringBean
    private IAuthenticationManager authMan;

    public IAuthenticationManager getAuthMan() {
        return authMan;
    }

    public void setAuthMan(IAuthenticationManager authMan) {
        this.authMan = authMan;
    }

    @SpringBean
    private ICerberusPermissionManager cpm;

    public ICerberusPermissionManager getCpm() {
        return cpm;
    }

    public void setCpm(ICerberusPermissionManager cpm) {
        this.cpm = cpm;
    }

    /**
     * Shared selection, null until a permission is clicked or resolved from the page parameters.
     */
    private final IModel<ICerberusPermission> selectedPermission = new Model<>();

    protected WebMarkupContainer editwrap;

    public CerberusPermissionManagerPage() {
        super();
        initCerberusPermissionManagerPage();
    }

    public CerberusPermissionManagerPage(final IModel<?> model) {
        super(model);
        initCerberusPermissionManagerPage();
    }

    public CerberusPermissionManagerPage(final PageParameters parameters) {
        super(parameters);
        initCerberusPermissionManagerPage();
    }

    private void initCerberusPermissionManagerPage() {

        final PageParameters pageParameters = getPageParameters();
        final StringValue stringValue = pageParameters.get(PP_PERMISSION_NAME);
        // isEmpty is true for a missing parameter as well as an empty value; toOptionalString can
        // still yield null, hence the second check.
        if (!stringValue.isEmpty()) {
            final String permissionName = stringValue.toOptionalString();
            if (permissionName != null) {
                ICerberusPermission permission;
                try {
                    permission = cpm.getCerberusPermissionByName(permissionName);
                } catch (final IllegalArgumentException ex) {
                    permission = null;
                }
                selectedPermission.setObject(permission);
            }
        }

        // The page itself is passed as the link delegate, so a click in the list ends up in
        // onClick below.
        add(new PermissionPanel<>("permissionPanel", this, selectedPermission, new CerberusPermissionDataProvider()));

        editwrap = new WebMarkupContainer("editwrap");
        // Needed so editwrap can be re-rendered on its own through the ajax target in onClick.
        editwrap.setOutputMarkupId(true);

        // The id is read from the selection each time it is asked for, so both ACL providers
        // follow a new selection without being rebuilt; it is null while nothing is selected.
        final IModel<Long> idModel = new IdentifiableIdModel<>(selectedPermission);
        final RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(ICerberusPermission.class, idModel, selectedPermission);
        editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));

        final UserAclDataProvider userAclDataProvider = new UserAclDataProvider(ICerberusPermission.class, idModel, selectedPermission);
        editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));

        add(editwrap);
    }

    @Override
    public IModel<String> getPageTitle() {
        return new ResourceModel("CerberusPermissionManager");
    }

    @Override
    public void onClick(final AjaxRequestTarget target, final ICerberusPermission permission) {
        selectedPermission.setObject(permission);
        // The name is stored, not the id, because the init step looks the permission up by name.
        getPageParameters().set(PP_PERMISSION_NAME, permission.getName());

        if (target != null) { // Is null when ajax is disabled
            // Only the ACL area is repainted here; the list repaints itself in
            // PermissionPanel.onClick before it delegates to this method.
            target.add(editwrap);
        }
    }
}
