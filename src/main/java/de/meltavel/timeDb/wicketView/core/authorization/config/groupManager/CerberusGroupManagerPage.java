/*
 * Page for managing groups: it creates groups, renames the selected one and edits its users,
 * roles, and role and user ACLs. The selection lives in one GroupModel that all editing components
 * share. init seeds it from the "group" page parameter, and onClick changes it and re-renders the
 * edit container.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberus.model.Group;
import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.IdentifiableIdModel;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;

/**
 * this page contains the group management content.
 * 
 * @see de.meltavel.timeDb.wicketView.BasePage
 */
@AuthorizeInstantiation
public class CerberusGroupManagerPage extends BasePage implements ILinkDelegat<IGroup> {

	private static final long serialVersionUID = -8612229986784256219L;

	@SpringBean
	private IAuthenticationManager authMan;

	public IAuthenticationManager getAuthMan() {
		return this.authMan;
	}

	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	/**
	 * Holds the selection by group id, so after detach the group is loaded again from the
	 * authentication manager; null means nothing is selected.
	 */
	private final IModel<IGroup> selectedGroup = new GroupModel();

	/**
	 * Outputs a markup id so onClick can re-render all editing components as one Ajax unit.
	 */
	protected WebMarkupContainer editwrap;

	/**
	 * Edited name kept apart from the group, so the group stays unchanged until the rename form
	 * submits.
	 */
	private final Model<String> groupNameModel = new Model<String>();

	/**
	 * Default constructor.
	 */
	public CerberusGroupManagerPage() {
		this.init();
	}

	/**
	 * create a new Page with the model
	 * 
	 * @param model
	 */
	public CerberusGroupManagerPage(final IModel<?> model) {
		super(model);
		this.init();
	}

	/**
	 * Create a page with the given parameters.
	 * 
	 * @param parameters
	 */
	public CerberusGroupManagerPage(final PageParameters parameters) {
		super(parameters);
		this.init();
	}

	private final static String PP_GROUP = "group";

	/**
	 * Each constructor calls this after super, because it reads the page parameters.
	 */
	private void init() {
		PageParameters pageParameters = this.getPageParameters();
		StringValue stringValue = pageParameters.get(PP_GROUP);
		// Without a "group" parameter the page starts with no selection.
		if (!stringValue.isEmpty()) {
			String groupName = stringValue.toOptionalString();
			CerberusReturnMessage<IGroup> message = this.authMan.getGroupByName(groupName);
			// A failed lookup becomes a page error, using the resource key derived from the error
			// code.
			if (message.getErrorCode() != CerberusErrorCodes.OK) {
				String localeKey = EnumLocalisationHelper.enumToLocString(message.getErrorCode());
				String enumString = this.getString(localeKey);
				this.error(enumString);
			} else {
				IGroup group = message.getObject();
				// A null group leaves both the selection and the name field empty.
				if (group != null) {
					this.selectedGroup.setObject(group);
					this.groupNameModel.setObject(group.getGroupName());
				}
			}
		}

		// Passes this page, which implements ILinkDelegat<IGroup>, together with the shared
		// selection model.
		this.add(new GroupPanel("groupPanel", this, this.selectedGroup));

		IModel<String> newGroupModel = new Model<String>();
		BorderForm<String> createGroupForm = new BorderForm<String>("createGroup") {

			private static final long serialVersionUID = -2570078887116798092L;

			@Override
			protected void onSubmit() {
				// The new group carries only the entered name; success shows the "saved" resource,
				// and failure shows the localized error code.
				Group group = new Group();
				group.setGroupName(newGroupModel.getObject());
				CerberusErrorCodes errorCode = authMan.createGroup(group);
				if (errorCode == CerberusErrorCodes.OK) {
					this.info(this.getString("saved"));
				} else {
					String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
					String enumString = this.getString(localeKey);
					this.error(enumString);
				}
			}
		};
		TextField<String> textField = new TextField<String>("groupName", newGroupModel);
		// Required, so Wicket validation stops an empty name before onSubmit runs.
		textField.setRequired(true);
		createGroupForm.add(textField);
		this.add(createGroupForm);

		this.editwrap = new WebMarkupContainer("editwrap");
		this.editwrap.setOutputMarkupId(true);

		BorderForm<IGroup> borderForm = new BorderForm<IGroup>("changeGroupName", this.selectedGroup) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit() {
				IGroup group = this.getModelObject();
				String newGroupName = CerberusGroupManagerPage.this.groupNameModel.getObject();
				// Applies the name from groupNameModel to the currently selected group.
				CerberusGroupManagerPage.this.authMan.changeGroupName(group, newGroupName);
			}

			@Override
			public boolean isVisible() {
				// Hidden while no group is selected, so a rename can only target an existing
				// selection.
				Object modelObject = this.getDefaultModelObject();
				if (modelObject == null) {
					return false;
				}
				return true;
			}
		};
		TextField<String> groupName = new TextField<String>("groupName", this.groupNameModel);
		borderForm.addToFormwithBorder(groupName, "groupNameBorder");
		this.editwrap.add(borderForm);

		this.editwrap.add(new GroupUserEditPanel("users", this.selectedGroup));

		this.editwrap.add(new GroupRoleEditPanel("roles", this.selectedGroup));

		// One id model over the selection feeds both ACL providers, with IGroup.class as the Java
		// type, so role and user ACLs follow the selected group.
		IModel<Long> idModel = new IdentifiableIdModel<IGroup>(this.selectedGroup);
		RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(IGroup.class, idModel,
				this.selectedGroup);
		this.editwrap.add(new AclRolePermissionPanel("roleAcls", roleAclDataProvider));

		UserAclDataProvider userAclDataProvider = new UserAclDataProvider(IGroup.class, idModel,
				this.selectedGroup);
		this.editwrap.add(new AclUserPermissionPanel("userAcls", userAclDataProvider));

		this.add(this.editwrap);
	}

	/**
	 * @see de.meltavel.timeDb.wicketView.BasePage#getPageTitle()
	 */
	@Override
	public IModel<String> getPageTitle() {
		// The title text comes from the "CerberusGroupManager" resource key.
		return new ResourceModel("CerberusGroupManager");
	}

	@Override
	public void onClick(AjaxRequestTarget target, IGroup object) {
		// Null clears the selection, because GroupModel drops its id, which hides the rename form;
		// the name field and page parameter keep their previous values.
		this.selectedGroup.setObject(object);
		if (object != null) {
			this.groupNameModel.setObject(object.getGroupName());
			// Storing the name as the "group" parameter lets a page built from these parameters
			// reselect the same group in init.
			this.getPageParameters().set(PP_GROUP, object.getGroupName());
		}
		// Null on non-Ajax requests, where the page renders fully.
		if (target != null) {
			target.add(this.editwrap);
		}
	}
}
