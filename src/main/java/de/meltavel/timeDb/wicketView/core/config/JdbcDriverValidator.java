/*
 * Field validator that asks IDatabaseConfig whether the entered driver class can be loaded. If it
 * cannot, it reports an error whose message key is this class's simple name plus
 * ".Cannot_load_JDBC_driver_class", with the entered name available as the driverClassName
 * variable.
 */
package de.meltavel.timeDb.wicketView.core.config;

import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.IValidator;
import org.apache.wicket.validation.ValidationError;

public class JdbcDriverValidator implements IValidator<String> {

	private static final long serialVersionUID = -2037188138232418770L;
	
	@SpringBean
	private IDatabaseConfig service;
	
	public JdbcDriverValidator(){
		// Not a component, so @SpringBean injection happens here explicitly when an injector is
		// registered.
		final Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}
	@Override
	public void validate(IValidatable<String> validatable) {
		final String driverClassName = validatable.getValue();
		final boolean isloaded = service.testDriverLoaded(driverClassName);
		if (!isloaded) {
			final ValidationError error = new ValidationError();
			error.addKey(this.getClass().getSimpleName() + ".Cannot_load_JDBC_driver_class");
			error.setVariable("driverClassName", driverClassName);
			validatable.error(error);
		}
	}
}
