/*
 * A panel with a form for editing and saving a user through authMan, visible only while its model
 * holds a user. The form fields bind to user properties through a CompoundPropertyModel. A
 * successful save or a cancel sets the model object to null, and that hides the panel. A failed
 * save keeps it visible with an error message.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class UserCreatePanel extends Panel {

	private static final long serialVersionUID = 4721638585396585902L;

	@SpringBean
	private IAuthenticationManager authMan;

	/**
	 * @return the authMan
	 */
	public IAuthenticationManager getAuthMan() {
		return authMan;
	}

	/**
	 * @param authMan
	 *            the authMan to set
	 */
	public void setAuthMan(IAuthenticationManager authMan) {
		this.authMan = authMan;
	}

	public UserCreatePanel(String id, IModel<IUser> model) {
		super(id, model);

		init();
	}

	private void init() {
		createUserDetailChange();
	}

	@SuppressWarnings("unchecked")
	private void createUserDetailChange() {
		// An existing CompoundPropertyModel is reused; any other model is wrapped, so the ids
		// "userName", "password" and "enabled" resolve to properties of the user.
		IModel<IUser> userModel = (IModel<IUser>) getDefaultModel();
		CompoundPropertyModel<IUser> compoundUserModel;
		if (userModel instanceof CompoundPropertyModel) {
			compoundUserModel = (CompoundPropertyModel<IUser>) userModel;
		} else {
			compoundUserModel = new CompoundPropertyModel<IUser>(userModel);
		}

		BorderForm<IUser> userForm = new BorderForm<IUser>("userChange", compoundUserModel) {

			@Override
			protected void onSubmit() {
				IUser modelObject = getModelObject();
				// With no user, an IllegalState message is shown instead of calling saveUser.
				if (modelObject == null) {
					String localeKey = EnumLocalisationHelper
							.enumToLocString(CerberusErrorCodes.IllegalState);
					String enumString = getString(localeKey);
					error(enumString);
				} else {
					CerberusErrorCodes errorCode = authMan
							.saveUser(modelObject);
					if (errorCode == CerberusErrorCodes.OK) {
						info(getString("saved"));
						// Clearing the model object makes isVisible return false, so the panel
						// disappears after a successful save.
						UserCreatePanel.this.setDefaultModelObject(null);
					} else {
						String localeKey = EnumLocalisationHelper
								.enumToLocString(errorCode);
						String enumString = getString(localeKey);
						error(enumString);
					}
				}
			}
		};

		TextField<String> userName = new TextField<String>("userName");
		userForm.addToFormwithBorder(userName, "userNameBorder", false);

		// password1 is not bound to the user and serves only for the equality check. password2 is
		// bound to the user's password property.
		PasswordTextField password1 = new PasswordTextField("password1",
				new Model<String>());
		userForm.addToFormwithBorder(password1, "password1Border", false);

		PasswordTextField password2 = new PasswordTextField("password");
		userForm.addToFormwithBorder(password2, "passwordBorder", false);

		EqualPasswordInputValidator equalPasswordInputValidator = new EqualPasswordInputValidator(
				password1, password2);
		userForm.add(equalPasswordInputValidator);
		CheckBox enabled = new CheckBox("enabled");
		userForm.addToFormwithBorder(enabled, "enabledBorder", false);
		add(userForm);

		{
			// A form of its own, so cancelling submits none of the user fields and skips their
			// validation.
			Form<Void> cancelForm = new Form<Void>("cancel") {

				private static final long serialVersionUID = 255891222094649678L;

				@Override
				protected void onSubmit() {
					UserCreatePanel.this.setDefaultModelObject(null);
				}
			};
			add(cancelForm);

		}
	}

	@Override
	public boolean isVisible() {
		// Visibility depends only on whether the model object is null.
		Object defaultModelObject = getDefaultModelObject();
		if (defaultModelObject == null) {
			return false;
		}
		return true;
	}
}
