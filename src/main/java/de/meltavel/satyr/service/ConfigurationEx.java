/*
 * Forwards reads and writes of the HTTP configuration to a delegate IInternal_Configuration. Any
 * RuntimeException the delegate throws is logged and replaced by a CerberusException with the
 * Unkownerror code, so callers only have to handle the checked exception. setIntConfig must run
 * first: with no delegate, the NullPointerException is caught and reported as that same error.
 */
package de.meltavel.satyr.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.model.IHttpConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationEx implements IConfiguration {
    private static final Logger log = LoggerFactory
            .getLogger(ConfigurationEx.class);

    private IInternal_Configuration intConfig;

    public IInternal_Configuration getIntConfig() {
        return intConfig;
    }

    public void setIntConfig(IInternal_Configuration intConfig) {
        this.intConfig = intConfig;
    }

    /**
     * The original exception reaches only the log, because the thrown CerberusException carries
     * just the error code.
     */
    public void setHttpConfiguration(IHttpConfiguration httpConfig)
            throws CerberusException {
        try {
            intConfig.setHttpConfiguration(httpConfig);
        } catch (RuntimeException ex) {
            log.error("setHttpConfiguration", ex);
            throw new CerberusException(CerberusErrorCodes.Unkownerror);
        }

    }

    public IHttpConfiguration getHttpConfiguration() throws CerberusException {
        try {
            return intConfig.getHttpConfiguration();
        } catch (RuntimeException ex) {
            log.error("getHttpConfiguration", ex);
            throw new CerberusException(CerberusErrorCodes.Unkownerror);
        }
    }

}
