/*
 * User version of the page ACL provider: it loads the user entries for the selected item's linked
 * page class and offers users from the authentication manager as addable. Its own @SpringBean
 * field is filled by the injector call in the base constructor.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class PageUserAclDataProvider extends PageAclDataProvider<IUser> {
	private static final long serialVersionUID = -9171196116043817276L;

	@SpringBean
	private IAuthenticationManager authManager;

	public IAuthenticationManager getAuthManager() {
		return this.authManager;
	}

	public void setAuthManager(final IAuthenticationManager authManager) {
		this.authManager = authManager;
	}

	public PageUserAclDataProvider(final IModel<NavigationItem> selected) {
		super(selected);
	}

	@Override
	protected CerberusReturnMessage<List<IACL_AccessControllEntry>> load() {
		// Uses the linked page class of the current selection; that class is null when no item is
		// set.
		return getPageManager().getPageEntryiesUser(getLinkedPageClass());
	}

	@Override
	protected CerberusReturnMessage<List<IUser>> loadAddAbleEntrys() {
		// Candidates are the user list from the authentication manager; this method does not
		// filter it against the existing entries.
		return this.authManager.getAllUsers();
	}
}
