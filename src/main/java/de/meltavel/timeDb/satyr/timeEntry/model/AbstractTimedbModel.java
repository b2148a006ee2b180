/*
 * Base for the Wicket models in this package. Each subclass implements load() against an
 * ITimedbService that Wicket's Injector places in the service field during construction. As a
 * LoadableDetachableModel, the loaded value is dropped on detach and load() runs again on the next
 * read. Between requests only the service reference and subclass fields are kept. Service error
 * codes are turned into localized messages on the current WebSession through error().
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Provide an strong typed access to the service
 * 
 * @see org.apache.wicket.model.IModel
 * 
 */
public abstract class AbstractTimedbModel<T> extends LoadableDetachableModel<T> {
	private static final long serialVersionUID = -3433803093915434107L;

	@SpringBean
	private ITimedbService service;

	public AbstractTimedbModel() {
		// Injection happens only when an Injector is registered; otherwise the field stays null
		// until setService supplies it.
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	/**
	 * @param object
	 */
	public AbstractTimedbModel(T object) {
		super(object);
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	/**
	 * Throws rather than returning null, so a model that was never injected or given a service
	 * fails on its first load.
	 */
	public ITimedbService getService() {
		if (service == null) {
			throw new IllegalStateException("ITimedbService must be set");
		}
		return this.service;
	}

	/**
	 * The service can be set only once; calling this after injection has already filled the field
	 * throws.
	 */
	public void setService(ITimedbService service) {
		if (this.service != null) {
			throw new IllegalStateException("ITimedbService must be null to set");
		}
		this.service = service;
	}

	/**
	 * report errorcode to user
	 * 
	 * @param errorCode
	 */
	public static void error(ServiceErrorCodes errorCode) {
		// The enum constant becomes a resource key, so the message text comes from the
		// application's localized properties.
		ResourceModel resourceModel = localize(errorCode);
		WebSession webSession = WebSession.get();
		webSession.error(resourceModel.getObject());
	}

	/**
	 * localize errorcodes to readable message
	 * 
	 * @param errorCode
	 * @return
	 */
	private static ResourceModel localize(ServiceErrorCodes errorCode) {
		String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		return new ResourceModel(localeKey);
	}
}
