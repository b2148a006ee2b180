/*
 * A page that hosts a NewUserWizard under the id "createUser" and takes its title from the
 * "createUser" resource key. It is the target of the manager page's create link.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.userManager;

import de.meltavel.timeDb.wicketView.BasePage;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

public class NewUserPage extends BasePage {

	private static final long serialVersionUID = -8718719380403434278L;

	public NewUserPage() {
		add(new NewUserWizard("createUser"));
	}

	@Override
	public IModel<String> getPageTitle() {
		return new ResourceModel("createUser");
	}

}
