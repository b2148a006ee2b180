/*
 * Contract for reading and writing the HTTP configuration, implemented by ConfigurationTrans and
 * wrapped by ConfigurationEx.
 */
package de.meltavel.satyr.service;

import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.model.IHttpConfiguration;

public interface IInternal_Configuration {
    void setHttpConfiguration(IHttpConfiguration httpConfig)
        throws CerberusException;

    IHttpConfiguration getHttpConfiguration() throws CerberusException;
}
