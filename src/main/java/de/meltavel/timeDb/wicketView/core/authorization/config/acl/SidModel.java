/*
 * Keeps an editable list of ACL entries for one Java type and the id held by an outer model.
 * getObject reloads through the subclass's load only when that id differs from the one last
 * loaded. setObject replaces the working list, and save writes it back and clears the recorded id.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.util.lang.Args;

public abstract class SidModel extends AclModel<List<IACL_AccessControllEntry>> {

	private final IModel<Long> modelId;
	private final Class<?> javaType;
	/**
	 * Id of the last load; null means nothing loaded yet or a save just succeeded.
	 */
	private Long id;

	private List<IACL_AccessControllEntry> object = Collections.emptyList();

	public SidModel(Class<?> javaType, IModel<Long> modelId) {
		Args.notNull(javaType, "javaType");
		Args.notNull(modelId, "modelId");
		this.javaType = javaType;
		this.modelId = modelId;

		// Injection runs only when an application injector exists; otherwise injected fields stay
		// unset.
		Injector injector = Injector.get();
		if (injector != null) {
			injector.inject(this);
		}
	}

	/**
	 * Outer null with recorded null gives false; any other mismatch gives true. Example: outer 5
	 * with recorded null is true; once a load records 5 it stays false until the outer value
	 * becomes 7.
	 */
	public boolean needsUpdate() {
		if (this.modelId.getObject() == null) {
			if (this.getId() == null) {
				return false;
			}
			return true;
		}
		if (!modelId.getObject().equals(this.getId())) {
			/*
			 * the selected user/role changed reset
			 */
			return true;
		}
		return false;
	}

	public List<IACL_AccessControllEntry> getEntryList() {
		/*
		 * update id
		 */
		this.id = this.modelId.getObject();
		CerberusReturnMessage<List<IACL_AccessControllEntry>> entryList = this.load();
		if (entryList.getErrorCode() != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(entryList.getErrorCode());
			// The error code becomes a localized session message, and an empty list stands in for
			// the entries.
			WebSession.get().error(errorMessage);
			return Collections.emptyList();
		}
		return entryList.getObject();

	}

	public boolean save() {
		// Sends the working list, as last loaded or set, under the recorded id.
		CerberusErrorCodes errorCode = this.getService().updateEntryies(this.javaType, this.id,
				object);
		if (errorCode != CerberusErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper.enumToStringByResource(errorCode);
			WebSession.get().error(errorMessage);
			return false;
		}
		// Clearing the id makes the next getObject reload whenever the outer id is non-null.
		this.id = null;
		return true;
	}

	protected abstract CerberusReturnMessage<List<IACL_AccessControllEntry>> load();

	protected Class<?> getJavaType() {
		return this.javaType;
	}

	protected Long getId() {
		return this.id;
	}

	/**
	 * Convert a long to an int in a safe type-casted manner. The long value
	 * cannot exceed the range of the int type: Integer.MAX_VALUE and
	 * Integer.MIN_VALUE.
	 * 
	 * @param l
	 *            the long to convert.
	 * @return the converted integer value.
	 * @throws IllegalArgumentException
	 *             if the long value exceeds the range of the int type.
	 */
	public static int safeLongToInt(long l) {
		// Example: 2147483648 throws, -5 returns -5.
		if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(
					l + " cannot be cast to int without changing its value.");
		}
		return (int) l;
	}

	/**
	 * Nothing to detach; list and id stay cached across requests.
	 */
	@Override
	public void detach() {

	}

	@Override
	public void setObject(List<IACL_AccessControllEntry> object) {
		this.object = object;
	}

	@Override
	public List<IACL_AccessControllEntry> getObject() {
		if (this.needsUpdate()) {
			this.object = this.getEntryList();
		}
		return this.object;
	}
}
