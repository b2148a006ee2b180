package de.meltavel.timeDb.wicketView.core.authorization.config.groupManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IGroup;
import de.meltavel.satyr.cerberusInterface.service.IAuthenticationManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

/**
 * simple round trip model for a group object, the reference is hold by the
 * group id, the model loads the group from the authentication manager
 */
public class GroupModel extends LoadableDetachableModel<IGroup> {

	private static final long serialVersionUID = -4258958345635816261L;

	private Long id;

	@SpringBean
	private IAuthenticationManager authenticationManager;

	/**
	 * @return the authenticationManager
	 */
	public IAuthenticationManager getAuthenticationManager() {
		return this.authenticationManager;
	}

	/**
	 * @param authenticationManager
	 *            the authenticationManager to set
	 */
	public void setAuthenticationManager(IAuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	public GroupModel() {
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	/**
	 * Create a model for an existing group
	 * 
	 * @param id
	 */
	public GroupModel(Long id) {
		Args.notNull(id, "userName");
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}

		this.id = id;
	}

	/**
	 * Passing the group to super makes it the attached object, so it is not loaded again until the
	 * model is detached.
	 */
	public GroupModel(IGroup group) {
		super(group);
		Args.notNull(group, "user");
		Args.notNull(group.getId(), "id");

		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
		this.id = group.getId();
	}

	/**
	 * The id is recorded and the object becomes the attached one. A null object clears the id, so
	 * a load after detach returns null.
	 */
	@Override
	public void setObject(IGroup object) {
		if (object == null) {
			this.id = null;
		} else {
			this.id = object.getId();
		}
		super.setObject(object);
	}

	/**
	 * A null id, or an error code from the service, gives null. An error is also reported to the
	 * session.
	 */
	@Override
	protected IGroup load() {
		if (this.id == null) {
			return null;
		}
		final CerberusReturnMessage<IGroup> groupMessage = this.getAuthenticationManager()
				.getGroupById(this.id);
		if (groupMessage.getErrorCode() != CerberusErrorCodes.OK) {
			this.error(groupMessage.getErrorCode());
			return null;
		}
		return groupMessage.getObject();
	}

	/**
	 * Turns the error code into its resource key and adds the localized text to the session
	 * feedback.
	 */
	public void error(final CerberusErrorCodes errorCode) {
		final ResourceModel resourceModel = this.localize(errorCode);
		final WebSession webSession = WebSession.get();
		webSession.error(resourceModel.getObject());
	}

	private ResourceModel localize(final CerberusErrorCodes errorCode) {
		String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		return new ResourceModel(localeKey);
	}
}
