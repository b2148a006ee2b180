/*
 * Abstract panel that edits an IDataSource through a form of four bound text fields: driver class
 * name, URL, user name and password. The constructor picks the model, either the caller's or one
 * built from the subclass's loadModelObject. It wraps that model in a CompoundPropertyModel so
 * each field binds by its id to the matching property, then builds the form. The driver field is
 * checked on its own by JdbcDriverValidator, then the whole set by DataBaseConnectionValidator;
 * only when both pass does the form's submit reach the subclass's onSubmit.
 */
package de.meltavel.timeDb.wicketView.core.config;

import de.meltavel.satyr.cerberusInterface.model.IDataSource;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;

import org.apache.wicket.IGenericComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

public abstract class DataSourcePanel<T extends IDataSource> extends Panel implements IGenericComponent<T>{

	private static final long serialVersionUID = 8607856351599129718L;

	@SpringBean
	private IDatabaseConfig databaseConfig;
	
	
	public DataSourcePanel(String id, IModel<T> model) {
		super(id);
		this.init(model);
	}

	public DataSourcePanel(String id) {
		this(id , null);
	}
	
	/**
	 * A null model means the panel loads its own object, and loadModelObject must not return null
	 * or Args.notNull throws. The panel's default model is set to the same compound model, so
	 * getModelObject sees what the form edits.
	 */
	public void init(IModel<T> myModel){
		final CompoundPropertyModel<T> compoundPropertyModel;
		if(myModel == null){
			final T loadModelObject = loadModelObject();
			Args.notNull(loadModelObject, "loadModelObject");
			compoundPropertyModel = new CompoundPropertyModel<T>(loadModelObject);
		}else{
			compoundPropertyModel = new CompoundPropertyModel<T>(myModel);
		}
		
		final BorderForm<T> dataBaseForm = new BorderForm<T>("dataBaseForm", compoundPropertyModel){

			private static final long serialVersionUID = -2005325822578623243L;

			// The form calls onSubmit only after every validator passes, and this forwards it to
			// the panel's abstract hook.
			@Override
			protected void onSubmit() {
				DataSourcePanel.this.onSubmit();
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

	protected abstract T loadModelObject();
	
	protected abstract void onSubmit();
	
	
	
	
	
	protected void inputformFields(final BorderForm<T> dataBaseForm) {
		final TextField<String> driverClassName = new TextField<String>("driverClassName");
				driverClassName.add(new JdbcDriverValidator());
		
		dataBaseForm.addToFormwithBorder(driverClassName,"driverClassNameBorder",false);
		final TextField<String> url = new TextField<String>("url");
		dataBaseForm.addToFormwithBorder(url,"urlBorder",false);
		final TextField<String> username = new TextField<String>("username");
		dataBaseForm.addToFormwithBorder(username,"usernameBorder",false);
		final TextField<String> password = new TextField<String>("password");
		dataBaseForm.addToFormwithBorder(password,"passwordBorder",false);
		// Built after the four fields so the validator holds the same component instances that are
		// rendered and submitted.
		dataBaseForm.add(new DataBaseConnectionValidator(driverClassName, url, username,password));
	}

	@Override
	public final IModel<T> getModel() {
        return (IModel<T>) getDefaultModel();
    }
	
	@Override
	public final void setModel(IModel<T> model) {
		setDefaultModel(model);
	}

	@Override
	public final T getModelObject() {
        return (T) getDefaultModelObject();
    }
	
	@Override
	public final void setModelObject(T object) {
		setDefaultModelObject(object);
		
	}

}
