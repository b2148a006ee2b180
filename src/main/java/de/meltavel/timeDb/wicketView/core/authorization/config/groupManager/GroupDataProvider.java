/*
 * Lists all groups from the authentication manager for a Wicket repeater and wraps each one in a
 * GroupModel. iterator and size each call getAllGroups separately, so no list is cached. A failure
 * in either shows a localized session error and yields an empty result.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class GroupDataProvider implements IDataProvider<IGroup> {

	private static final long serialVersionUID = -1609990542813604571L;

	@SpringBean
	private IAuthenticationManager authManage;

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return this.authManage;
	}

	/**
	 * @param authManage
	 *            the authManage to set
	 */
	public void setAuthManage(IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	public GroupDataProvider() {
		// Injection runs only when an injector exists; otherwise authManage stays null.
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	@Override
	public void detach() {

	}

	@Override
	public Iterator<? extends IGroup> iterator(final long first, final long count) {
		// Fetches the full list on every call and iterates it from the start; first and count are
		// not used here.
		final CerberusReturnMessage<List<IGroup>> entryList = this.authManage.getAllGroups();
		if (entryList.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper.enumToStringByResource(entryList
					.getErrorCode());
			WebSession.get().error(errorMessage);
			return Collections.<IGroup> emptyList().iterator();
		}
		return entryList.getObject().iterator();
	}

	@Override
	public long size() {
		final CerberusReturnMessage<List<IGroup>> entryList = this.authManage.getAllGroups();
		if (entryList.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper.enumToStringByResource(entryList
					.getErrorCode());
			WebSession.get().error(errorMessage);
			return 0l;
		}
		// Counts a separate fetch, so it can differ from the list iterator returns if groups
		// change in between.
		return entryList.getObject().size();
	}

	@Override
	public IModel<IGroup> model(IGroup object) {
		// GroupModel rejects a group whose id is null, so only groups that already have an id can
		// be wrapped.
		return new GroupModel(object);
	}
}
