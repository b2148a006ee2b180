/*
 * Renders a user name and password form whose submit asks the current session to sign in with the
 * entered values. Success continues to the page that first demanded the sign-in, or else to the
 * home page; failure re-renders this page with a localized error.
 */
package de.meltavel.timeDb.wicketView.core.authorization;

import de.meltavel.timeDb.wicketView.BasePage;
import de.meltavel.timeDb.wicketView.core.AbstractSatyrSession;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Signs in through {@link AbstractSatyrSession#signIn(String, String)}, then continues to the page
 * that asked for the sign-in, or to the home page.
 */
public class SignInPage extends BasePage {

	private static final long serialVersionUID = 2380612617362549404L;

	public SignInPage() {
		super();
		initSignInPage();
	}

	public SignInPage(final PageParameters parameters) {
		super(parameters);
		initSignInPage();
	}

	private void initSignInPage() {
		final Model<String> username = new Model<String>();
		final Model<String> password = new Model<String>();
		final Form<Void> signInForm = new Form<Void>("signInForm") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit() {
				// Form processing fills both models before onSubmit runs, so they hold the values
				// of this submit.
				if (AbstractSatyrSession.get().signIn(username.getObject(), password.getObject())) {
					// continueToOriginalDestination returns only when there is no original page
					continueToOriginalDestination();
					setResponsePage(getApplication().getHomePage());
				} else {
					// Reported on the form, so the re-rendered page shows the signInFailed text
					// from the resources.
					error(getString("signInFailed"));
				}
			}
		};
		// A blank user name fails validation, and onSubmit is not called for it.
		signInForm.add(new RequiredTextField<String>("username", username));
		signInForm.add(new PasswordTextField("password", password));
		add(signInForm);
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("signIn");
	}
}
