/*
 * Abstract base for Wicket models that need the ACL management service, injected at construction
 * when a Wicket injector is registered. getService and setService guard the field: reading it
 * before it is set throws, and setting it again once present throws, so the service is set once
 * only. The static error helper turns an error code into a resource key and puts the localized
 * text into the session as an error message.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

public abstract class AclModel<T> implements IModel<T>
{
	private static final long serialVersionUID = -3433803093915434107L;

	// Dependencies
	@SpringBean
	private IAclManageService aclManage;

	public AclModel()
	{
		final Injector injector = Injector.get();
		if (injector != null)
		{
			injector.inject(this);
		}
	}

	public IAclManageService getService()
	{
		// Throws instead of returning null, so a missing injection fails at the first use.
		if (this.aclManage == null)
			throw new IllegalStateException("authenticationManager must be set");
		return this.aclManage;
	}

	public void setService(final IAclManageService service)
	{
		// Only allowed while no service is present, so an injected service cannot be replaced.
		if (this.aclManage != null)
			throw new IllegalStateException("authenticationManager must be null to set");
		this.aclManage = service;
	}

	/**
	 * Shows the localized message for the given error code in the session.
	 *
	 * @param errorCode
	 */
	public static void error(final CerberusErrorCodes errorCode)
	{
		final ResourceModel resourceModel = AclModel.localize(errorCode);
		final WebSession webSession = WebSession.get();
		webSession.error(resourceModel.getObject());
	}

	private static ResourceModel localize(final CerberusErrorCodes errorCode)
	{
		// The key is derived from the enum constant; ResourceModel resolves it against the
		// application's string resources when getObject is called.
		final String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		return new ResourceModel(localeKey);
	}
}
