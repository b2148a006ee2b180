/*
 * Feeds a DataView with the members of one group, read from the authentication manager. Both size
 * and iterator call getUserFromGroup on their own, so a render queries the service at least twice.
 * A failing call adds its localised error to the session on each of those calls. Each user is
 * wrapped in a plain Model, so rows hold the user objects themselves.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.model.IUser;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * A {@link IDataProvider} for working with the users of a given {@link IGroup}.
 * 
 * {@link IAuthenticationManager#getUserFromGroup(IGroup)}
 * 
 */
public class UsersPerGroupProvider implements IDataProvider<IUser> {
	private static final long serialVersionUID = -3603428269711580889L;

	/**
	 * Not a component, so the constructor injects this field through the application's injector.
	 */
	@SpringBean
	private IAuthenticationManager authManage;

	/**
	 * The group whose members are listed; detached together with this provider.
	 */
	private final IModel<IGroup> group;

	/**
	 * @return the authManage
	 */
	public IAuthenticationManager getAuthManage() {
		return authManage;
	}

	/**
	 * @param authManage
	 *            the authManage to set
	 */
	public void setAuthManage(IAuthenticationManager authManage) {
		this.authManage = authManage;
	}

	public UsersPerGroupProvider(IModel<IGroup> group) {
		this.group = group;
		Injector injector = Injector.get();
		// Injector.get returns null when no injector is registered; authManage then stays unset
		// unless the setter is used.
		if (injector != null) {
			injector.inject(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.markup.repeater.data.IDataProvider#detach()
	 */
	@Override
	public void detach() {
		group.detach();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.apache.wicket.markup.repeater.data.IDataProvider#iterator(long,
	 * long)
	 */
	@Override
	public Iterator<? extends IUser> iterator(long first, long count) {
		// The full member list is returned whatever first and count say, so this provider does no
		// paging.
		CerberusReturnMessage<List<IUser>> allUsers = authManage.getUserFromGroup(group.getObject());
		if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(allUsers.getErrorCode());
			WebSession.get().error(errorMessage);
			return Collections.<IUser> emptyList().iterator();
		}
		return allUsers.getObject().iterator();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.markup.repeater.data.IDataProvider#size()
	 */
	@Override
	public long size() {
		// No group selected means zero rows, with no service call.
		if (group.getObject() == null) {
			return 0l;
		}
		CerberusReturnMessage<List<IUser>> allUsers = authManage.getUserFromGroup(group.getObject());
		// On a non-OK code the enum becomes localised text in session feedback, and the view shows
		// no rows.
		if (allUsers.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(allUsers.getErrorCode());
			WebSession.get().error(errorMessage);
			return 0l;
		}
		return allUsers.getObject().size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.wicket.markup.repeater.data.IDataProvider#model(java.
	 * lang.Object)
	 */
	@Override
	public IModel<IUser> model(IUser object) {
		// A plain Model keeps the user object itself in page state rather than a key to reload it
		// by.
		return new Model<IUser>(object);
	}
}
