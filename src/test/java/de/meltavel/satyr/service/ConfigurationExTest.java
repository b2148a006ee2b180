/*
 * Checks how ConfigurationEx reports failures of its IInternal_Configuration delegate. A
 * CerberusException keeps its own code, and an IllegalStateException becomes a CerberusException
 * with Unkownerror. failingWith installs a delegate whose getter throws the given exception and
 * whose setter calls the getter, so both directions fail the same way. code runs one direction and
 * returns the code it caught.
 */
package de.meltavel.satyr.service;

import static org.junit.Assert.assertEquals;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.model.IHttpConfiguration;

import org.junit.Test;

public class ConfigurationExTest {

	/** fails every call with the given exception */
	private static ConfigurationEx failingWith(final Exception ex) {
		ConfigurationEx config = new ConfigurationEx();
		config.setIntConfig(new IInternal_Configuration() {
			@Override
			public void setHttpConfiguration(IHttpConfiguration httpConfig) throws CerberusException {
				// Reusing the getter makes the setter throw exactly the same exception.
				getHttpConfiguration();
			}

			@Override
			public IHttpConfiguration getHttpConfiguration() throws CerberusException {
				if (ex instanceof CerberusException) {
					throw (CerberusException) ex;
				}
				// Any exception other than a CerberusException has to be unchecked, because it is
				// cast to RuntimeException here.
				throw (RuntimeException) ex;
			}
		});
		return config;
	}

	/** @return the code of the exception that the get or set call throws, null if none */
	private static CerberusErrorCodes code(ConfigurationEx config, boolean set) {
		try {
			if (set) {
				// null is enough here, because the delegate ignores its argument.
				config.setHttpConfiguration(null);
			} else {
				config.getHttpConfiguration();
			}
		} catch (CerberusException ex) {
			return ex.getErrorCodes();
		}
		return null;
	}

	@Test
	public void runtimeFailureBecomesUnkownerror() {
		ConfigurationEx config = failingWith(new IllegalStateException());
		assertEquals(CerberusErrorCodes.Unkownerror, code(config, false));
		assertEquals(CerberusErrorCodes.Unkownerror, code(config, true));
	}

	@Test
	public void cerberusExceptionKeepsItsCode() {
		ConfigurationEx config = failingWith(new CerberusException(CerberusErrorCodes.IllegalState));
		assertEquals(CerberusErrorCodes.IllegalState, code(config, false));
		assertEquals(CerberusErrorCodes.IllegalState, code(config, true));
	}
}
