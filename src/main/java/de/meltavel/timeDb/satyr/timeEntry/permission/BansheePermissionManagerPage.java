/*
 * Page for managing permissions: a permission panel lists them from the data provider, and
 * clicking one selects it and re-renders the role and user ACL panels through AJAX. The selection
 * lives in one shared model. The ACL providers read that model and an id model derived from it, so
 * every panel follows the current choice. The selected permission's name is kept in the permission
 * page parameter, which the init step reads back to preselect that permission when the page is
 * built with it.
 */
package de.meltavel.timeDb.satyr.timeEntry.permission;

import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.IdentifiableIdModel;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.PermissionPanel;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;

@AuthorizeInstantiation()
public class BansheePermissionManagerPage extends BasePage implements ILinkDelegat<IBansheePermission> {

	private static final long serialVersionUID = -8612229986784256219L;
	/**
	 * Page parameter read by the init step and written by onClick.
	 */
	private static String PP_PERMISSION_NAME = "permission";

	@SpringBean
	private IAuthenticationManager authMan;
	@SpringBean
	private ITimedbService service;

	public IAuthenticationManager getAuthMan() {
		return authMan;
	}

	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	public ITimedbService getService() {
		return service;
	}

	public void setService(ITimedbService service) {
		this.service = service;
	}

	private final IModel<IBansheePermission> selectedPermission = new Model<IBansheePermission>();
	protected WebMarkupContainer editwrap;

	public BansheePermissionManagerPage() {
		super();
		initPermissionManagerPage();
	}

	public BansheePermissionManagerPage(IModel<?> model) {
		super(model);
		initPermissionManagerPage();
	}

	public BansheePermissionManagerPage(PageParameters parameters) {
		super(parameters);
		initPermissionManagerPage();
	}

	private void initPermissionManagerPage() {
		PageParameters pageParameters = getPageParameters();
		StringValue stringValue = pageParameters.get(PP_PERMISSION_NAME);
		// An absent or empty parameter leaves the selection empty, so the ACL panels start with no
		// permission.
		if (!stringValue.isEmpty()) {
			String permissionName = stringValue.toOptionalString();
			if (permissionName != null) {
				IBansheePermission permission = null;
				permission = service.getBansheePermissionByName(permissionName);
				selectedPermission.setObject(permission);
			}

		}
		add(new PermissionPanel("permissionPanel", this, selectedPermission, new BansheePermissionDataProvider()));
		editwrap = new WebMarkupContainer("editwrap");
		// A markup id is needed for onClick to replace this container through an AJAX target.
		editwrap.setOutputMarkupId(true);
		// One id model, derived from the selected permission, shared by both ACL providers.
		IModel<Long> idModel = new IdentifiableIdModel(selectedPermission);
		RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(IBansheePermission.class, idModel,
				selectedPermission);
		editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));
		UserAclDataProvider userAclDataProvider = new UserAclDataProvider(IBansheePermission.class, idModel,
				selectedPermission);
		editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));
		add(editwrap);
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("BansheePermissionManager");
	}

	@Override
	public void onClick(AjaxRequestTarget target, IBansheePermission permission) {
		selectedPermission.setObject(permission);
		// Stores the name so a page built from these parameters preselects the same permission in
		// init.
		getPageParameters().set(PP_PERMISSION_NAME, permission.getName());
		// Without a target only the model and the parameter change; with one, the edit container
		// is also re-rendered.
		if (target != null) {
			target.add(editwrap);
		}

	}

}
