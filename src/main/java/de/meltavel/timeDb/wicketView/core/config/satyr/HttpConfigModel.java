/*
 * Detachable model for the HTTP configuration, fetched from the injected IConfiguration each time
 * the model is reattached and read. Load failures never propagate: a null result or a
 * CerberusException both yield an empty HttpConfiguration. On an exception, the error code is also
 * logged and posted as a localized message to the web session, so it survives until feedback is
 * shown.
 */
package de.meltavel.timeDb.wicketView.core.config.satyr;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.IConfiguration;
import de.meltavel.satyr.service.model.HttpConfiguration;
import de.meltavel.satyr.service.model.IHttpConfiguration;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpConfigModel extends LoadableDetachableModel<IHttpConfiguration> {

	

	private static final long serialVersionUID = 6618251938604621470L;

	private static final Logger log = LoggerFactory.getLogger(HttpConfigModel.class);
	
	@SpringBean
	private IConfiguration config;
	
	
	
	public IConfiguration getConfig() {
		return config;
	}

	public void setConfig(IConfiguration config) {
		this.config = config;
	}

	public HttpConfigModel(){
		// Models are not components, so @SpringBean fields are filled here by hand.
		final Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}
	
	/**
	 * The given object is held as already loaded, so load runs only after the first detach;
	 * Args.notNull rejects null.
	 */
	public HttpConfigModel(IHttpConfiguration httpConfig) {
		super(httpConfig);
		Args.notNull(httpConfig, "httpConfig");
		
		final Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	@Override
	protected IHttpConfiguration load() {
		final IHttpConfiguration httpConfig;
		
        try {
			httpConfig = config.getHttpConfiguration();
        	if(httpConfig == null){
        		return new HttpConfiguration();
        	}
		} catch (final CerberusException e) {
			log.error("Problem loading HttpConfiguration", e);
			error(e.getErrorCodes());
			return new HttpConfiguration();
		}
		return httpConfig;
	}
	
	
	
	/**
	 * Messages go to the session rather than to a component, because a model has no component of
	 * its own to attach feedback to.
	 */
	public void error(CerberusErrorCodes errorCode) {
		ResourceModel resourceModel = localize(errorCode);
		WebSession webSession = WebSession.get();
		webSession.error(resourceModel.getObject());
	}

	private ResourceModel localize(CerberusErrorCodes errorCode) {
		String localeKey = EnumLocalisationHelper.enumToLocString(errorCode);
		return new ResourceModel(localeKey);
	}

}
