/*
 * Form-level validator that checks the four data-source fields together: it builds a
 * DataSourceModel from their raw input and asks IDatabaseConfig whether a connection can be made.
 * The form runs it after per-field validation and before models are updated, so it reads getInput
 * rather than model values. Wicket skips it when any listed component is already invalid. A failed
 * connection marks all four fields with an error.
 */
package de.meltavel.timeDb.wicketView.core.config;

import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.validation.AbstractFormValidator;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

public class DataBaseConnectionValidator extends AbstractFormValidator {

	private static final long serialVersionUID = 1889519585129400093L;

	/**
	 * Positions in dependentFormComponents; they must match the order in which the constructor
	 * builds the array.
	 */
	private static int DRIVER_CLASS_NAME = 0;
	private static int URL = 1;
	private static int USERNAME = 2;
	private static int PASSWORD = 3;
	
	private final FormComponent<String>[] dependentFormComponents;

	@SpringBean
	private IDatabaseConfig service;
	
	public DataBaseConnectionValidator(final FormComponent<String> driverClassName, final FormComponent<String> url, final FormComponent<String> username,
			final FormComponent<String> password) {
		
		Args.notNull(driverClassName, "driverClassName");
		Args.notNull(url, "url");
		Args.notNull(username, "username");
		Args.notNull(password, "password");
		
		// Validators are not components, so @SpringBean fields are filled here by hand; with no
		// injector registered, service stays null.
		final Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
		
		this.dependentFormComponents = new FormComponent[] { driverClassName, url, username, password };
	
	}

	@Override
	public FormComponent<String>[] getDependentFormComponents() {
		return dependentFormComponents;
	}

	@Override
	public void validate(final Form<?> form) {
		final DataSourceModel dataSourceModel = new DataSourceModel();
		
		final String driverClassName = dependentFormComponents[DRIVER_CLASS_NAME].getInput();
		dataSourceModel.setDriverClassName(driverClassName);
		
		final String url = dependentFormComponents[URL].getInput();
		dataSourceModel.setUrl(url);
		
		final String username = dependentFormComponents[USERNAME].getInput();
		dataSourceModel.setUsername(username);
		
		final String password = dependentFormComponents[PASSWORD].getInput();
		dataSourceModel.setPassword(password);
		
		final boolean connected = service.validateDataBaseConnection(dataSourceModel);
		if (!connected) {
			// Each call adds a message keyed by this validator's class name to one field, so every
			// field's feedback border shows the failure.
			error(dependentFormComponents[DRIVER_CLASS_NAME]);
			error(dependentFormComponents[URL]);
			error(dependentFormComponents[USERNAME]);
			error(dependentFormComponents[PASSWORD]);
		}
	}

}
