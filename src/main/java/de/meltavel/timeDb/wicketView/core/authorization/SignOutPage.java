package de.meltavel.timeDb.wicketView.core.authorization;

import org.apache.wicket.protocol.https.RequireHttps;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * Invalidates the session (which logs out at the authentication service); uses the markup of
 * the Wicket page it extends. Served over HTTPS like BasePage, where the session cookie was set.
 */
@RequireHttps
public class SignOutPage extends org.apache.wicket.authroles.authentication.pages.SignOutPage {

	private static final long serialVersionUID = -3963394626838016449L;

	public SignOutPage() {
		super();
	}

	public SignOutPage(final PageParameters parameters) {
		super(parameters);
	}
}
