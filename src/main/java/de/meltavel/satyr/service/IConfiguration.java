/*
 * Contract for storing and reading an IHttpConfiguration; both calls declare the checked
 * CerberusException, so callers must catch or declare it.
 */
package de.meltavel.satyr.service;

import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.model.IHttpConfiguration;

public interface IConfiguration {

	void setHttpConfiguration(IHttpConfiguration configuration)
			throws CerberusException;

	IHttpConfiguration getHttpConfiguration() throws CerberusException;


}
