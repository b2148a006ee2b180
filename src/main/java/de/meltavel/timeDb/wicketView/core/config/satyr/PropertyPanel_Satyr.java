/*
 * Panel editing the HTTP and HTTPS ports of the Satyr HTTP configuration. It wraps the given
 * model, or a new empty HttpConfiguration when none is given, in a CompoundPropertyModel so the
 * number fields bind by id to the httpPort and httpsPort properties. Its form's submit saves the
 * edited object through an injected IConfiguration. On success it shows a localized "saved"
 * message; on failure it shows the localized error code of the CerberusException. The panel shares
 * the compound model as its own default model, so getModelObject returns the object the form
 * edits.
 */
package de.meltavel.timeDb.wicketView.core.config.satyr;

import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.satyr.service.IConfiguration;
import de.meltavel.satyr.service.model.HttpConfiguration;
import de.meltavel.satyr.service.model.IHttpConfiguration;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.IGenericComponent;
import org.apache.wicket.markup.html.form.NumberTextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

public class PropertyPanel_Satyr extends Panel implements IGenericComponent<IHttpConfiguration> {

	private static final long serialVersionUID = 8607856351599129718L;

	@SpringBean
	private IDatabaseConfig databaseConfig;
	
	
	public PropertyPanel_Satyr(String id, IModel<IHttpConfiguration> model) {
		super(id);
		this.init(model);
	}

	public PropertyPanel_Satyr(String id) {
		this(id , null);
	}
	
	public void init(IModel<IHttpConfiguration> myModel){
		final CompoundPropertyModel<IHttpConfiguration> compoundPropertyModel;
		// Unlike the data-source panel, nothing is read from IConfiguration here: without a model,
		// the form starts from a new HttpConfiguration object.
		if(myModel == null){
			final IHttpConfiguration loadModelObject = new HttpConfiguration();
			Args.notNull(loadModelObject, "loadModelObject");
			compoundPropertyModel = new CompoundPropertyModel<IHttpConfiguration>(loadModelObject);
		}else{
			compoundPropertyModel = new CompoundPropertyModel<IHttpConfiguration>(myModel);
		}
		
		final BorderForm<IHttpConfiguration> dataBaseForm = new BorderForm<IHttpConfiguration>("configForm", compoundPropertyModel){

			private static final long serialVersionUID = -2005325822578623243L;
			
			// This anonymous form is a component, so it receives @SpringBean injection
			// automatically, unlike the validators and the model.
			@SpringBean
			private IConfiguration config;
			
			@Override
			protected void onSubmit() {
				// Reached only after both port fields pass conversion and range checks; a
				// CerberusException reports its error code instead of the saved message.
				try {
					config.setHttpConfiguration(this.getModelObject());
					info(this.getString("saved"));
				} catch (CerberusException e) {
					String locError = EnumLocalisationHelper.enumToStringByResource(e.getErrorCodes());
					error(locError);
				}
			}
		};
		this.inputformFields(dataBaseForm);
		this.add(dataBaseForm);
		this.setModel(compoundPropertyModel);
	}
	
	public void error(Enum<?> object) {
		String locError = EnumLocalisationHelper.enumToStringByResource (object);
		error(locError);
	}

	
	
	
	protected void inputformFields(final BorderForm<IHttpConfiguration> dataBaseForm) {
		
		NumberTextField<Integer> httpPort = new NumberTextField<Integer>("httpPort");
		// The range 0 to 65535 covers every TCP port number; an entry such as 70000 fails
		// validation and the model keeps its old value.
		httpPort.setMinimum(0);
		httpPort.setMaximum(65535);
		
		dataBaseForm.addToFormwithBorder(httpPort,"httpPortBorder",false);
		NumberTextField<Integer> httpsPort = new NumberTextField<Integer>("httpsPort");
		httpsPort.setMinimum(0);
		httpsPort.setMaximum(65535);
		
		dataBaseForm.addToFormwithBorder(httpsPort,"httpsPortBorder",false);
	}

	@Override
	public final IModel<IHttpConfiguration> getModel() {
        return (IModel<IHttpConfiguration>) getDefaultModel();
    }
	
	@Override
	public final void setModel(IModel<IHttpConfiguration> model) {
		setDefaultModel(model);
	}

	@Override
	public final IHttpConfiguration getModelObject() {
        return (IHttpConfiguration) getDefaultModelObject();
    }
	
	@Override
	public final void setModelObject(IHttpConfiguration object) {
		setDefaultModelObject(object);
		
	}

}
