/*
 * Accessor pairs for HTTP and HTTPS ports, typed Integer so either may be null.
 */
package de.meltavel.satyr.service.model;

public interface IHttpConfiguration {

	void setHttpsPort(Integer httpsPort);

	Integer getHttpsPort();

	void setHttpPort(Integer httpPort);

	Integer getHttpPort();

}
