/*
 * Data-source panel backed by the injected IDatabaseConfig service. When no model is supplied, it
 * loads the current data source. On a valid submit, it writes the edited object back and shows a
 * localized "saved" message.
 */
package de.meltavel.timeDb.wicketView.core.config;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.DataSourceModel;
import de.meltavel.satyr.cerberusInterface.model.IDataSource;
import de.meltavel.satyr.cerberusInterface.service.IDatabaseConfig;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class CerberusDataSourcePanel extends DataSourcePanel<IDataSource>{

	private static final long serialVersionUID = -4920813716144115236L;

	@SpringBean
	private IDatabaseConfig databaseConfig;
	
	public CerberusDataSourcePanel(String id, IModel<IDataSource> model) {
		super(id, model);
	}

	public CerberusDataSourcePanel(String id) {
		super(id);
	}


	@Override
	protected IDataSource loadModelObject() {
		final CerberusReturnMessage<IDataSource> dataSource = databaseConfig.getDataSource();
		final IDataSource result;
		// On any non-OK code, the localized error is queued as feedback and an empty
		// DataSourceModel is returned instead, because the base panel rejects a null load result.
		if(dataSource.getErrorCode() != CerberusErrorCodes.OK){
			String locError = EnumLocalisationHelper.enumToStringByResource (dataSource.getErrorCode());
			error(locError);
			result = new DataSourceModel();
		}else{
			result = dataSource.getObject();
		}
		return result;
	}

	@Override
	protected void onSubmit() {
		// Reached only after form validation passed; getModelObject reads through the panel's
		// CompoundPropertyModel, which now holds the submitted field values.
		IDataSource dataSource = this.getModelObject();
		databaseConfig.setDataSource(dataSource);
		info(this.getString("saved"));
	}	
}
