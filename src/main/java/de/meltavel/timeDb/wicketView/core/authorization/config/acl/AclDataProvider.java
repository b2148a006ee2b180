/*
 * Abstract provider that loads, offers and saves the access control entries of one selected object
 * through an injected ACL management service. The constructor checks its three models and injects
 * Spring beans when a Wicket injector is registered. getEntryList and getAddAbleEntrys first copy
 * the current id from modelId into id, then call the subclass load methods; on a non-OK error code
 * they put a localized error into the session and return an empty list. save writes the entries
 * under that copied id, so one of the two getters must run before it. needsUpdate compares the
 * copied id with the live model, and a successful save clears the copy so that the next render
 * reloads.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.acl;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.Identifiable;
import de.meltavel.satyr.cerberusInterface.service.IAclManageService;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

public abstract class AclDataProvider<S extends Identifiable> implements
		IDataModel<IACL_AccessControllEntry, S>
{

	private static final long serialVersionUID = -9171196116043817276L;

	/**
	 * Filled by Spring injection in the constructor; the setter lets it be set by hand when no
	 * injector exists.
	 */
	@SpringBean
	private IAclManageService aclManage;

	public IAclManageService getAclManage()
	{
		return this.aclManage;
	}

	public void setAclManage(final IAclManageService aclManage)
	{
		this.aclManage = aclManage;
	}

	/**
	 * Passed to updateEntryies so the service knows which kind of object the entries belong to.
	 */
	private final Class<?> javaType;
	private final IModel<Long> modelId;
	/**
	 * Only checked for null to decide visibility; its value is never read otherwise.
	 */
	private final IModel<?> selected;

	/**
	 * Id of the object whose entries were last loaded; null before the first load and after a
	 * successful save.
	 */
	private Long id;

	public AclDataProvider(final Class<?> javaType, final IModel<Long> modelId,
			final IModel<?> selected)
	{
		Args.notNull(javaType, "javaType");
		Args.notNull(modelId, "modelId");
		Args.notNull(selected, "selected");

		this.selected = selected;

		this.javaType = javaType;
		this.modelId = modelId;
		// When no injector is registered, aclManage stays null until setAclManage is called.
		final Injector injector = Injector.get();
		if (injector != null)
		{
			injector.inject(this);
		}
	}

	@Override
	public boolean shouldBevisible()
	{
		if (this.selected.getObject() != null)
			return true;
		return false;
	}

	@Override
	public boolean needsUpdate()
	{
		if (this.shouldBevisible())
		{
			// Trace: modelId null and id 5 gives true; modelId 7 and id 5 gives true; modelId 5
			// and id 5 gives false; modelId 5 and id null after a save gives true. When the
			// provider is hidden, the result is always false.
			if (this.modelId.getObject() == null) // no object selected
			{
				if (this.id == null)
					return false;
				else
					return true;
			}else if (!this.modelId.getObject().equals(this.id))
				return true;
		}
		return false;
	}

	@Override
	public List<IACL_AccessControllEntry> getEntryList()
	{
		// The copy is taken before load() so that subclasses can read the current id through
		// getId().
		this.id = this.modelId.getObject();
		List<IACL_AccessControllEntry> retval;

		final CerberusReturnMessage<List<IACL_AccessControllEntry>> aclEntrys = this.load();
		if (aclEntrys.getErrorCode() != CerberusErrorCodes.OK)
		{
			final String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(aclEntrys.getErrorCode());
			WebSession.get().error(errorMessage);
			// The error text is already in the session, so callers get an empty list instead of an
			// exception.
			retval = Collections.emptyList();
		}else
		{
			retval = aclEntrys.getObject();
		}

		return retval;
	}

	@Override
	public List<S> getAddAbleEntrys()
	{
		this.id = this.modelId.getObject();
		List<S> retval;

		final CerberusReturnMessage<List<S>> aclEntrys = this.loadAddAbleEntrys();
		if (aclEntrys.getErrorCode() != CerberusErrorCodes.OK)
		{
			final String errorMessage = EnumLocalisationHelper
					.enumToStringByResource(aclEntrys.getErrorCode());
			WebSession.get().error(errorMessage);
			retval = Collections.emptyList();
		}else
		{
			retval = aclEntrys.getObject();
		}

		return retval;
	}

	@Override
	public boolean save(final List<IACL_AccessControllEntry> save)
	{
		boolean retval;

		// Uses the id from the last load, not the model's current value.
		final CerberusErrorCodes errorCode = this.aclManage.updateEntryies(this.javaType, this.id, save);
		if (errorCode != CerberusErrorCodes.OK)
		{
			// error
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(errorCode);
			WebSession.get().error(errorMessage);
			retval = false;
		}else
		{
			// Clearing the id makes needsUpdate return true on the next render while an object is
			// selected, so the panel is rebuilt from the saved data.
			this.id = null;
			retval = true;
		}
		return retval;
	}

	protected abstract CerberusReturnMessage<List<IACL_AccessControllEntry>> load();

	protected abstract CerberusReturnMessage<List<S>> loadAddAbleEntrys();

	@Override
	public Class<?> getJavaType()
	{
		return this.javaType;
	}

	protected Long getId()
	{
		return this.id;
	}
	/**
	 * Returns the value of the <code>long</code> argument; throwing an exception if the value
	 * overflows an <code>int</code>.
	 *
	 * @param l
	 *            the long value
	 * @return the argument as an int
	 * @throws IllegalArgumentException
	 *             if the {@code argument} overflows an int
	 */
	public static int safeLongToInt(final long l)
	{
		// Example: 2147483648L throws, while -5L returns -5.
		if ((l < Integer.MIN_VALUE) || (l > Integer.MAX_VALUE))
		{
			throw new IllegalArgumentException(l + " cannot be cast to int without changing its value.");
		}
		return (int) l;
	}

}
