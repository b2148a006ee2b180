/*
 * A plain mutable holder of the four JDBC values, which DatabaseConfig uses to carry settings
 * between the file store and callers. Every field starts null, and the setters accept null.
 */
package de.meltavel.satyr.cerberusInterface.model;

public class DataSourceModel implements IDataSource {

	/**
	 * Needed because IDataSource is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	private String driverClassName;
	private String url;
	private String username;
	private String password;

	@Override
	public String getDriverClassName() {
		return driverClassName;
	}

	@Override
	public void setDriverClassName(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

}
