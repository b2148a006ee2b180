/*
 * Backs an ACL editor panel for the currently selected navigation item. It loads the item's access
 * entries and the candidates that may be added, and saves an edited list through the injected page
 * manager. The two loads are left to subclasses. The field id remembers which item the lists were
 * last loaded for, and needsUpdate compares it with the live selection. Failed service calls put a
 * localized error on the session and return an empty list or false instead of throwing.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.pageManager;

import de.meltavel.satyr.cerberusInterface.model.CerberusErrorCodes;
import de.meltavel.satyr.cerberusInterface.model.CerberusReturnMessage;
import de.meltavel.satyr.cerberusInterface.model.IACL_AccessControllEntry;
import de.meltavel.satyr.cerberusInterface.model.IPage;
import de.meltavel.satyr.cerberusInterface.model.Identifiable;
import de.meltavel.satyr.cerberusInterface.service.IPageManager;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;
import de.meltavel.timeDb.wicketView.core.authorization.config.acl.IDataModel;
import de.meltavel.timeDb.wicketView.core.navigation.NavigationItem;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

/**
 * S is the kind of principal (role or user) that can be added as a new entry.
 */
public abstract class PageAclDataProvider<S extends Identifiable> implements IDataModel<IACL_AccessControllEntry, S> {
	private static final long serialVersionUID = -9171196116043817276L;

	@SpringBean
	private IPageManager pageManager;

	public IPageManager getPageManager() {
		return this.pageManager;
	}

	public void setPageManager(final IPageManager pageManager) {
		this.pageManager = pageManager;
	}

	private final IModel<NavigationItem> selected;
	/**
	 * Id of the item the lists were last loaded for; null before the first load and after a
	 * successful save.
	 */
	private String id;

	public PageAclDataProvider(final IModel<NavigationItem> selected) {
		Args.notNull(selected, "selected");
		this.selected = selected;
		// inject spring beans
		final Injector injector = Injector.get();
		// The provider is not a component, so its @SpringBean fields are filled here by hand;
		// injecting this also fills fields declared in subclasses. With no injector registered,
		// those fields stay unset.
		if (injector != null) {
			injector.inject(this);
		}
	}

	@Override
	public boolean shouldBevisible() {
		if (getLinkedPageClass() != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean needsUpdate() {
		if (shouldBevisible()) {
			if (this.selected.getObject().getId() == null) {
				if (this.id == null) {
					return false;
				}
				return true;
			} else if (!this.selected.getObject().getId().equals(this.id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<IACL_AccessControllEntry> getEntryList() {
		// Records the id before loading, so needsUpdate stays false until the selection moves.
		this.id = this.selected.getObject().getId();
		final CerberusReturnMessage<List<IACL_AccessControllEntry>> aclEntrys = load();
		List<IACL_AccessControllEntry> retval;
		// On any error code, shows the localized message and returns an empty list, so the panel
		// renders no rows.
		if (aclEntrys.getErrorCode() != CerberusErrorCodes.OK) {
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(aclEntrys.getErrorCode());
			WebSession.get().error(errorMessage);
			retval = Collections.emptyList();
		} else {
			retval = aclEntrys.getObject();
		}
		return retval;
	}

	@Override
	public List<S> getAddAbleEntrys() {
		this.id = this.selected.getObject().getId();
		final CerberusReturnMessage<List<S>> aclEntrys = loadAddAbleEntrys();
		List<S> retval;
		if (aclEntrys.getErrorCode() != CerberusErrorCodes.OK) {
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(aclEntrys.getErrorCode());
			WebSession.get().error(errorMessage);
			retval = Collections.emptyList();
		} else {
			retval = aclEntrys.getObject();
		}
		return retval;
	}

	@Override
	public boolean save(final List<IACL_AccessControllEntry> save) {
		// Sends the whole edited list for the item's linked page class. Clearing id on success
		// makes needsUpdate true for any selection with a non-null id, so the saved state is read
		// back.
		final CerberusErrorCodes errorCode = this.pageManager
				.updatePageEntryies(this.selected.getObject().getLinkedPage(), save);
		boolean retval;
		if (errorCode != CerberusErrorCodes.OK) {
			final String errorMessage = EnumLocalisationHelper.enumToStringByResource(errorCode);
			WebSession.get().error(errorMessage);
			retval = false;
		} else {
			this.id = null;
			retval = true;
		}
		return retval;
	}

	protected abstract CerberusReturnMessage<List<IACL_AccessControllEntry>> load();

	protected abstract CerberusReturnMessage<List<S>> loadAddAbleEntrys();

	/**
	 * Always IPage, whichever principal type the subclass adds.
	 */
	@Override
	public Class<IPage> getJavaType() {
		return IPage.class;
	}

	@SuppressWarnings("rawtypes")
	protected Class<?> getLinkedPageClass() {
		Class<?> javaType = null;
		if (this.selected != null) {
			final NavigationItem object = this.selected.getObject();
			if (object != null) {
				javaType = object.getLinkedPage();
			}
		}
		return javaType;
	}

	protected String getId() {
		return this.id;
	}
}
