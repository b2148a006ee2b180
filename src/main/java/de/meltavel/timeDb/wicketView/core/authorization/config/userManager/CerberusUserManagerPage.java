/*
 * A Wicket page that only authorized sessions may instantiate, for picking a user and editing that
 * user's details and access rules. Each constructor calls init, which builds the "editwrap"
 * container holding a UserEditPanel and two ACL panels, plus a UserPanel, a "createUser" link and
 * the page title. All of these read the one chaining model selectedUser, so pointing it at another
 * user changes every panel. A user is selected either from the "user" page parameter, looked up
 * through authMan in init, or through onClick, which is called with this page as the UserPanel's
 * link delegate.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.model.IUserColumn;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.components.table.EditColumn;
import de.meltavel.timeDb.wicketView.components.table.ILinkDelegat;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclRolePermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.AclUserPermissionPanel;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.RoleAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.UserAclDataProvider;
import de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager.IdentifiableIdModel;
import de.meltavel.timeDb.wicketView.core.components.ChainModelImpl;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.authroles.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IChainingModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValue;
import org.apache.wicket.util.string.Strings;

@AuthorizeInstantiation
public class CerberusUserManagerPage extends BasePage implements ILinkDelegat<IUser> {

	private static final long serialVersionUID = -8612229986784256219L;

	/**
	 * Page-parameter key for the selected user's name: onClick writes it, and init reads it to
	 * preselect that user.
	 */
	private static String PP_USERNAME = "user";

	@SpringBean
	private IAuthenticationManager authMan;

	public IAuthenticationManager getAuthMan() {
		return authMan;
	}

	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	protected WebMarkupContainer editwrap;

	/**
	 * Starts with no chained model, so nothing is selected. The edit panel, the id model and both
	 * ACL providers read through it, so swapping its chained model updates all of them at once.
	 */
	private final IChainingModel<IUser> selectedUser = new ChainModelImpl<IUser>(
			null);

	public CerberusUserManagerPage() {
		init();
	}

	public CerberusUserManagerPage(IModel<?> model) {
		super(model);
		init();
	}

	public CerberusUserManagerPage(PageParameters parameters) {
		super(parameters);
		init();
	}

	private void init() {
		editwrap = new WebMarkupContainer("editwrap");

		PageParameters pageParameters = getPageParameters();
		StringValue stringValueUserName = pageParameters.get(PP_USERNAME);
		// With no "user" parameter no lookup is made and the panels start with nothing selected.
		if (!stringValueUserName.isEmpty()) {
			String userName = stringValueUserName.toOptionalString();
			CerberusReturnMessage<IUser> userMessage = authMan
					.getUsersByName(userName);

			// Any error code other than OK maps to a localisation key, and the localized text is
			// shown as a feedback error. A plain "edit" label is put in place first.
			if (userMessage.getErrorCode() != CerberusErrorCodes.OK) {
				// it is not possible to edit this user
				editwrap.add(new Label("edit"));

				String localeKey = EnumLocalisationHelper
						.enumToLocString(userMessage.getErrorCode());
				String enumString = getString(localeKey);
				error(enumString);
			} else if (userMessage.getObject() != null) {

				selectedUser.setChainedModel(new UserModel(userMessage
						.getObject()));
			}
		}
		UserEditPanel userEditPanel = new UserEditPanel("edit", selectedUser);
		// addOrReplace, not add, because the error branch may already have put a component with id
		// "edit" into editwrap; add would then reject the duplicate id.
		editwrap.addOrReplace(userEditPanel);

		// Derives the selected user's id from selectedUser, so both ACL providers follow the
		// selection without being rebuilt.
		@SuppressWarnings("unchecked")
		IModel<Long> idModel = new IdentifiableIdModel(selectedUser);
		// auth model
		{
			@SuppressWarnings("unchecked")
			RoleAclDataProvider roleAclDataProvider = new RoleAclDataProvider(
					IUser.class, idModel, selectedUser);
			editwrap.add(new AclRolePermissionPanel("roleAcls",
					roleAclDataProvider));
		}

		// auth model
		{
			@SuppressWarnings("unchecked")
			UserAclDataProvider userAclDataProvider = new UserAclDataProvider(
					IUser.class, idModel, selectedUser);
			editwrap.add(new AclUserPermissionPanel("userAcls",
					userAclDataProvider));
		}

		// Needed so the Ajax handlers can re-render editwrap with target.add; without a markup id
		// the partial update has no element to replace.
		editwrap.setOutputMarkupId(true);

		add(editwrap);
		{
			EditColumn<IUser, IUserColumn> editColumn = new EditColumn<IUser, IUserColumn>(
					new ResourceModel("edit")) {

				@Override
				public void onClick(AjaxRequestTarget target, IUser rowData) {
					if (rowData == null) {
						// nothing to select without a user
						return;
					}

					String userName = rowData.getUserName();
					if (Strings.isEmpty(userName)) {
						// nothing to select without a user name
						return;
					}
					getPageParameters().set(PP_USERNAME, userName);
					selectedUser.setChainedModel(new UserModel(rowData));
					if (target != null) {
						target.add(editwrap);
						target.add(getFeedbackPanel());
					}
				}

			};
		}

		{
			Link<String> link = new Link<String>("createUser") {

				private static final long serialVersionUID = 5011307975835360502L;

				@Override
				public void onClick() {
					// Builds a new NewUserPage instance for each click, so each visit starts with
					// a fresh wizard.
					setResponsePage(new NewUserPage());
				}
			};
			add(link);
		}

		{
			// Passing this page as the delegate routes row clicks in the user panel to onClick
			// below.
			UserPanel userPanel = new UserPanel("userPanel", this, selectedUser);
			add(userPanel);
		}
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("CerberusUserManager");
	}

	@Override
	public void onClick(AjaxRequestTarget target, IUser rowData) {
		// rowData must not be null, because getUserName is called on it. The model is changed
		// before the parameter, and on a non-Ajax request (target null) only the state changes,
		// with no partial repaint.
		selectedUser.setChainedModel(new UserModel(rowData));
		getPageParameters().set(PP_USERNAME, rowData.getUserName());
		if (target != null) {
			target.add(editwrap);
		}

	}
}
