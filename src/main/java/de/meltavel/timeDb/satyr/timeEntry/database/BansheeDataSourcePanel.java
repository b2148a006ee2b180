/*
 * A panel that edits the application's Hibernate data source. loadModelObject fetches the current
 * settings from the injected IBansheeDataBaseConfig. inputformFields adds a dialect field after
 * the inherited form fields, and onSubmit writes the edited object back through the same service.
 * A BansheeExceptionF on either load or save is logged and turned into a feedback error instead of
 * being thrown, so the panel still renders.
 */
package de.meltavel.timeDb.satyr.timeEntry.database;

import de.meltavel.timeDb.middleTier.databasemodel.HibernateDataSource;
import de.meltavel.timeDb.middleTier.databasemodel.IHibernateDataSource;
import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.service.IBansheeDataBaseConfig;
import de.meltavel.timeDb.wicketView.core.components.BorderForm;
import de.meltavel.timeDb.wicketView.core.config.DataSourcePanel;

import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Erlaubt die vom User bearbeitete Daten Quelle
 * anzuzeigen.
 */
public class BansheeDataSourcePanel extends DataSourcePanel<IHibernateDataSource> {
    
	private static final long serialVersionUID = 8607856351599129718L;

	private static final Logger log = LoggerFactory.getLogger(BansheeDataSourcePanel.class);

    /**
     * Filled by Wicket's Spring injection, not by either constructor.
     */
    @SpringBean
    private IBansheeDataBaseConfig bansheeDatabaseConfig;
    
    /**
     * Construct.
     *
     * @param id
     * 		See Component constructor
     * @param model
     * 		See Component constructor
     */
    public BansheeDataSourcePanel(final String id, final IModel<IHibernateDataSource> model)
    {
        super(id, model);
    }

    /**
     * Construct.
     *
     * @param id
     * 		See Component constructor
     */
    public BansheeDataSourcePanel(final String id)
    {
        super(id);
    }


	/**
	 * On failure the error code is added to the feedback messages and an empty HibernateDataSource
	 * is returned, so the form shows blank fields instead of working on a null model object.
	 */
	@Override
	protected IHibernateDataSource loadModelObject() {
		 IHibernateDataSource dataBase;
		try {
			dataBase = bansheeDatabaseConfig.getDataSource();
		} catch (BansheeExceptionF e) {
			log.error("cannot get DataSource", e);
			error(e.getErrorCode());
			dataBase = new HibernateDataSource();
		}
		return dataBase;
	}
	
	
	/**
	 * Formular Felder in der Liste anzeigen.
	 * 
	 * @param dataBaseForm in dieses Formular Felder eintragen.
	 */
	@Override
	protected void inputformFields(final BorderForm<IHibernateDataSource> dataBaseForm) {
		// The inherited fields are added first, so the dialect field follows them in the form.
		super.inputformFields(dataBaseForm);

		TextField<String> hibernateDialect = new TextField<String>("hibernateDialect");
    	dataBaseForm.addToFormwithBorder(hibernateDialect, "hibernateDialectBorder", false);

	}

	/**
	 * Saves the edited model object, putting an info message on success or the error code on
	 * failure into this panel's feedback.
	 */
	protected void onSubmit() {
		IHibernateDataSource dataDase = getModelObject();
		// An empty password field converts to null, which Properties refuses.
		if (dataDase.getPassword() == null) {
			dataDase.setPassword("");
		}
		try {
			// This only runs after a null password has been replaced with an empty string. The
			// "saved" message appears only if setDataSource returns without an exception.
			bansheeDatabaseConfig.setDataSource(dataDase);
	        info(getString("saved"));
		} catch (BansheeExceptionF e) {
			log.error("cannot save DataSource", e);
			error(e.getErrorCode());
		}
	}


}
