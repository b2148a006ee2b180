/*
 * Edits the user held in the panel's model. One form sends the old and the confirmed new password
 * to the authentication service, a second form saves the user's enabled flag, and a read-only list
 * shows the user's roles. Both forms show the service's error code as a localised feedback error,
 * or the "saved" resource string on OK. The panel hides itself while its model holds no user, so
 * neither form renders without one. The authentication service is injected into the field through
 * Wicket's Spring support.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.OddEvenItem;
import org.apache.wicket.markup.repeater.data.DataView;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserEditPanel extends Panel {

	private static final long serialVersionUID = 4721638585396585902L;

	// Properties ***************************************************************

	@SpringBean
	private IAuthenticationManager authMan;

	// public methods ***********************************************************

	/**
	 * @return the authMan
	 */
	public IAuthenticationManager getAuthMan() {
		return authMan;
	}

	/**
	 * @param authMan the authMan to set
	 */
	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	// Constructors *************************************************************

	public UserEditPanel(final String id, final IModel<IUser> model) {
		super(id, model);
		init();
	}

	// methods ******************************************************************

	@SuppressWarnings("unchecked")
	private void init() {
		// The default model is the user model passed to the constructor; the cast is unchecked
		// because Component stores it untyped.
		final IModel<IUser> userModel = (IModel<IUser>) getDefaultModel();
		createPasswordChange();
		createUserDetailChange(userModel);
		createRoleView(userModel);
	}

	private void createRoleView(IModel<IUser> userModel) {
		// Bound to the user's "roles" property, so the list is read from the current user each
		// time the view renders.
		final PropertyModel<List<IRole>> propertyModel = new PropertyModel<List<IRole>>(userModel, "roles");
		final DataView<IRole> roles = new DataView<IRole>("roles", new IModelDataProvider<IRole>(propertyModel)) {

			private static final long serialVersionUID = 8231426899191289975L;

			@Override
			protected void populateItem(final Item<IRole> item) {
				item.add(new Label("roleName", new PropertyModel<String>(item.getModel(), "roleName")));
			}

			@Override
			protected Item<IRole> newItem(final String id, final int index, final IModel<IRole> model) {
				// OddEvenItem gives alternating rows an odd or even CSS class.
				return new OddEvenItem<IRole>(id, index, model);
			}
		};
		add(roles);

	}

	@SuppressWarnings("unchecked")
	private void createPasswordChange() {
		// The password form has its own bean, so typed passwords are never written into the user
		// object. The field ids below bind by name to the bean's properties.
		final CompoundPropertyModel<PasswordModel> passwordModel = new CompoundPropertyModel<PasswordModel>(
				new PasswordModel());
		// Captured by the anonymous form so that onSubmit resolves the user at submit time, not at
		// construction.
		final IModel<IUser> userModel = (IModel<IUser>) getDefaultModel();
		final BorderForm<PasswordModel> passwordForm = new BorderForm<PasswordModel>("passwordChange", passwordModel) {

			@Override
			protected void onSubmit() {
				final PasswordModel modelObject = this.getModelObject();
				if (modelObject == null) {
					String localeKey = EnumLocalisationHelper.enumToLocString(CerberusErrorCodes.IllegalState);
					String enumString = getString(localeKey);
					this.error(enumString);
				} else {
					final IUser user = userModel.getObject();
					// password2 is sent as the new password. The form validator added below has
					// already required it to equal password1; on a mismatch onSubmit is not
					// reached.
					final CerberusErrorCodes errorCode = UserEditPanel.this.authMan.changePassword(user.getUserName(),
							modelObject.getOldPassword(), modelObject.getPassword2());
					if (errorCode == CerberusErrorCodes.OK) {
						this.info(this.getString("saved"));
					} else {
						String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
						String enumString = getString(localeKey);
						this.error(enumString);
					}
				}
			}
		};

		final PasswordTextField oldPassword = new PasswordTextField("oldPassword");
		// PasswordTextField is required by default. This turns that off, so a submit with an empty
		// old password still reaches changePassword.
		oldPassword.setRequired(false);
		passwordForm.addToFormwithBorder(oldPassword, "oldPasswordBorder", false);

		final PasswordTextField password1 = new PasswordTextField("password1");
		// Keeps PasswordTextField's default required flag, as password2 does.
		passwordForm.addToFormwithBorder(password1, "password1Border", false);

		final PasswordTextField password2 = new PasswordTextField("password2");
		passwordForm.addToFormwithBorder(password2, "password2Border", false);

		// Runs after the field validation and before the model update. On a mismatch it records an
		// error and onSubmit is skipped.
		final EqualPasswordInputValidator equalPasswordInputValidator = new EqualPasswordInputValidator(password1,
				password2);
		passwordForm.add(equalPasswordInputValidator);

		add(passwordForm);

	}

	private void createUserDetailChange(final IModel<IUser> userModel) {
		// Wrapping the user model makes each field id below resolve to the user property of the
		// same name; for example "enabled" resolves to the enabled flag.
		final CompoundPropertyModel<IUser> compoundUserModel = new CompoundPropertyModel<IUser>(userModel);
		final BorderForm<IUser> userForm = new BorderForm<IUser>("userChange", compoundUserModel) {

			@Override
			protected void onSubmit() {
				final IUser modelObject = this.getModelObject();
				if (modelObject == null) {
					String localeKey = EnumLocalisationHelper.enumToLocString(CerberusErrorCodes.IllegalState);
					String enumString = getString(localeKey);
					this.error(enumString);
				} else {
					// saveUser receives the same user instance that the submitted field values
					// were written into.
					final CerberusErrorCodes errorCode = UserEditPanel.this.authMan.saveUser(modelObject);
					if (errorCode == CerberusErrorCodes.OK) {
						this.info(this.getString("saved"));
					} else {
						String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
						String enumString = getString(localeKey);
						this.error(enumString);
					}
				}
			}
		};

		final TextField<String> userName = new TextField<String>("userName");
		// A disabled field takes no input, so a submit cannot change the user name, which is the
		// key UserModel reloads by.
		userName.setEnabled(false);
		userForm.addToFormwithBorder(userName, "userNameBorder", false);

		final CheckBox enabled = new CheckBox("enabled");
		userForm.addToFormwithBorder(enabled, "enabledBorder", false);

		add(userForm);
	}

	@Override
	public boolean isVisible() {
		// Checked on each render, so the panel appears as soon as a user is set into its model.
		final Object defaultModelObject = getDefaultModelObject();
		if (defaultModelObject == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Form bean for the password form. Instances live only in that form's model and are serialised
	 * with the page.
	 */
	private static class PasswordModel implements Serializable {

		private static final long serialVersionUID = 2414602866659037857L;

		// Properties ***************************************************************

		private String oldPassword;
		/**
		 * password1 serves only the equality check; only oldPassword and password2 are passed to
		 * the service.
		 */
		private String password1;
		private String password2;

		// public methods ***********************************************************

		/**
		 * @return the oldPassword
		 */
		public String getOldPassword() {
			return oldPassword;
		}

		/**
		 * @param oldPassword
		 *            the oldPassword to set
		 */
		public void setOldPassword(String oldPassword) {
			this.oldPassword = oldPassword;
		}

		/**
		 * @return the password1
		 */
		public String getPassword1() {
			return password1;
		}

		/**
		 * @param password1
		 *            the password1 to set
		 */
		public void setPassword1(String password1) {
			this.password1 = password1;
		}

		/**
		 * @return the password2
		 */
		public String getPassword2() {
			return password2;
		}

		/**
		 * @param password2
		 *            the password2 to set
		 */
		public void setPassword2(String password2) {
			this.password2 = password2;
		}
	}

}
