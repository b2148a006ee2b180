package de.meltavel.satyr.cerberusInterface.model;

import java.io.Serializable;

/**
 * The four values needed to open a JDBC connection.
 */
public interface IDataSource extends Serializable {

	String getDriverClassName();

	void setDriverClassName(String driverClassName);

	String getUrl();

	void setUrl(String url);

	String getUsername();

	void setUsername(String username);

	String getPassword();

	void setPassword(String password);

}
