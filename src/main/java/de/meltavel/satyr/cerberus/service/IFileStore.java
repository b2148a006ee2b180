/*
 * Reads and writes data-source settings as java.util.Properties: reads come wrapped in a
 * CerberusReturnMessage, writes report a CerberusErrorCodes.
 */
package de.meltavel.satyr.cerberus.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;

import java.util.Properties;

public interface IFileStore {

	public CerberusReturnMessage<Properties> readDataSourceProperties();
	
	public CerberusErrorCodes storeDataSourceProperties(Properties props);
}
