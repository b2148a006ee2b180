package de.meltavel.satyr.service.model;

import java.io.Serializable;

public class HttpConfiguration implements IHttpConfiguration, Serializable {
	private Integer httpPort;
	private Integer httpsPort;

	@Override
	public Integer getHttpPort() {
		return httpPort;
	}

	/**
	 * 
	 * @param httpPort
	 *            the new port, may be null, otherwise it has to be in the
	 *            legal range
	 * @throws IllegalArgumentException
	 *             if the given value is out of range
	 */
	@Override
	public void setHttpPort(Integer httpPort) {
		this.httpPort = checkPort(httpPort);
	}

	@Override
	public Integer getHttpsPort() {
		return httpsPort;
	}

	@Override
	public void setHttpsPort(Integer httpsPort) {
		// Same null-or-range rule as setHttpPort; on rejection the previous value stays.
		this.httpsPort = checkPort(httpsPort);
	}

	/**
	 * Null passes unchecked; otherwise only 0 to 65535 inclusive, so -1 or 65536 throws
	 * IllegalArgumentException.
	 */
	private static Integer checkPort(Integer port) {
		if (port != null && (port < 0 || port > 65535)) {
			throw new IllegalArgumentException("port out of range:" + port);
		}
		return port;
	}

}
