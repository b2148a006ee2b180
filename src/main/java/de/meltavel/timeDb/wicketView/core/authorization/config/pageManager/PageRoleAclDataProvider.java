/*
 * Role version of the page ACL provider: it loads the role entries for the selected item's linked
 * page class and offers roles from the authentication manager as addable. Its own @SpringBean
 * field is filled by the injector call in the base constructor.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IRole;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class PageRoleAclDataProvider extends PageAclDataProvider<IRole> {
	private static final long serialVersionUID = -9171196116043817276L;
	@SpringBean
	private IAuthenticationManager authManager;

	public IAuthenticationManager getAuthManager() {
		return this.authManager;
	}

	public void setAuthManager(final IAuthenticationManager authManager) {
		this.authManager = authManager;
	}

	public PageRoleAclDataProvider(final IModel<NavigationItem> selected) {
		super(selected);
	}

	@Override
	protected CerberusReturnMessage<List<IACL_AccessControllEntry>> load() {
		// Uses the linked page class of the current selection; that class is null when no item is
		// set.
		return getPageManager().getPageEntryiesRole(getLinkedPageClass());
	}

	@Override
	protected CerberusReturnMessage<List<IRole>> loadAddAbleEntrys() {
		// Candidates are the role list from the authentication manager; this method does not
		// filter it against the existing entries.
		return this.authManager.getAllRoles();
	}
}
