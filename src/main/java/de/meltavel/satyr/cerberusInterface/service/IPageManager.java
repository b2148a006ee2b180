/*
 * Reads the role and user access control entries of a page class through separate calls, replaces
 * them, and links a page class to a parent page class; reads wrap their list in a
 * CerberusReturnMessage, writes return a CerberusErrorCodes value.
 */
package de.meltavel.satyr.cerberusInterface.service;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;

import java.util.List;

/**
 * ACLs of pages, one per page class.
 */
public interface IPageManager {

	CerberusReturnMessage<List<IACL_AccessControllEntry>> getPageEntryiesRole(Class<?> page);

	CerberusReturnMessage<List<IACL_AccessControllEntry>> getPageEntryiesUser(Class<?> page);

	CerberusErrorCodes updatePageEntryies(Class<?> page, List<IACL_AccessControllEntry> entries);

	CerberusErrorCodes setPageParent(Class<?> page, Class<?> parentPage);

}
