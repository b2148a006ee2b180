/*
 * Mutable holder that bundles everything an AclPermissionPanel needs, filled through setters by
 * the submit panel and the wizard. No value is checked, and every field starts null. The panel
 * reads the values only in its own constructor, so they must all be set before the panel is built.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.ISid;

import java.util.List;

import org.apache.wicket.model.IModel;

public class AclPermissionParameter
{
	/**
	 * Wicket component id given to the panel; it must match the surrounding markup.
	 */
	private String id;
	/**
	 * List of entries that is edited and then submitted; the editor and the panel both hold it.
	 */
	private IModel<List<IACL_AccessControllEntry>> aclModel;
	/**
	 * Class whose permission titles and descriptions are shown above the columns.
	 */
	private Class<?> clazz;
	private IModel<String> sidTypeName;
	private IModel<String> panelDescription;
	/**
	 * Sids offered in the add drop-down.
	 */
	private IModel<List<? extends ISid>> addAbleEntrys;

	public String getId()
	{
		return this.id;
	}

	public void setId(final String id)
	{
		this.id = id;
	}

	public IModel<List<IACL_AccessControllEntry>> getAclModel()
	{
		return this.aclModel;
	}

	public void setAclModel(final IModel<List<IACL_AccessControllEntry>> aclModel)
	{
		this.aclModel = aclModel;
	}

	public Class<?> getClazz()
	{
		return this.clazz;
	}

	public void setClazz(final Class<?> clazz)
	{
		this.clazz = clazz;
	}

	public IModel<String> getSidTypeName()
	{
		return this.sidTypeName;
	}

	public void setSidTypeName(final IModel<String> sidTypeName)
	{
		this.sidTypeName = sidTypeName;
	}

	public IModel<String> getPanelDescription()
	{
		return this.panelDescription;
	}

	public void setPanelDescription(final IModel<String> panelDescription)
	{
		this.panelDescription = panelDescription;
	}

	public IModel<List<? extends ISid>> getAddAbleEntrys()
	{
		return this.addAbleEntrys;
	}

	public void setAddAbleEntrys(final IModel<List<? extends ISid>> addAbleEntrys)
	{
		this.addAbleEntrys = addAbleEntrys;
	}
}
