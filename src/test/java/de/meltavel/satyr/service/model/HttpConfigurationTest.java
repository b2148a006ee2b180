/*
 * Checks that HttpConfiguration accepts ports 0 and 65535 and rejects -1 and 65536 with
 * IllegalArgumentException.
 */
package de.meltavel.satyr.service.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HttpConfigurationTest {

	@Test
	public void acceptsOnlyPortsFrom0To65535() {
		HttpConfiguration config = new HttpConfiguration();
		config.setHttpPort(0);
		config.setHttpsPort(65535);
		for (int port : new int[] { -1, 65536 }) {
			try {
				config.setHttpsPort(port);
				fail("accepted " + port);
			} catch (IllegalArgumentException expected) {
				// A rejected port must leave the previously set 65535 in place.
				assertEquals(Integer.valueOf(65535), config.getHttpsPort());
			}
		}
	}
}
