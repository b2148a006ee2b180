/*
 * Contract between the ACL submit panel and its data source: T is the entry type and S is the type
 * of sid that can be added. AclDataProvider implements it.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import java.io.Serializable;
import java.util.List;

public interface IDataModel<T, S> extends Serializable
{

	public List<T> getEntryList();

	public boolean save(List<T> entrys);

	public boolean needsUpdate();

	public boolean shouldBevisible();

	/**
	 * The result may be a list of any subtype of S.
	 */
	public List<? extends S> getAddAbleEntrys();

	public Class<?> getJavaType();

}
