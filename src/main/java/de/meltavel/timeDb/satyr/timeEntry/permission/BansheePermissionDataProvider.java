/*
 * Feeds a repeater with permission entries, paging through the timedb service that is injected as
 * a Spring bean in the constructor. When the service throws, size and iterator both log the
 * exception and report its error code through the static error reporter of the model base class.
 * They then fall back to zero and an empty page, so the table shows nothing instead of failing.
 */
package de.meltavel.timeDb.satyr.timeEntry.permission;

import de.meltavel.timeDb.middleTier.model.BansheeExceptionF;
import de.meltavel.timeDb.middleTier.model.IBansheePermission;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.model.AbstractTimedbModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BansheePermissionDataProvider implements IDataProvider<IBansheePermission> {

	private static final long serialVersionUID = -1609990542813604571L;
	private static final Logger log = LoggerFactory.getLogger(BansheePermissionDataProvider.class);
	@SpringBean
	private ITimedbService service;

	public ITimedbService getService() {
		return service;
	}

	public void setService(ITimedbService service) {
		this.service = service;
	}

	public BansheePermissionDataProvider() {
		// Injector.get() yields null when no injector is registered with the current application;
		// service then stays unset until setService is called.
		Injector injector = Injector.get();

		if (injector != null) {
			injector.inject(this);
		}
	}

	@Override
	public void detach() {

	}

	@Override
	public Iterator<? extends IBansheePermission> iterator(long first, long count) {
		Iterator<? extends IBansheePermission> it;
		try {
			List<? extends IBansheePermission> bansheePermission = service.getBansheePermission(first, count);
			it = bansheePermission.iterator();
		} catch (BansheeExceptionF e) {
			log.error("", e);
			AbstractTimedbModel.error(e.getErrorCode());
			it = Collections.emptyIterator();
		}
		return it;
	}

	@Override
	public long size() {

		long size;
		try {
			size = service.getBansheePermissionSize();
		} catch (BansheeExceptionF e) {
			log.error("", e);
			AbstractTimedbModel.error(e.getErrorCode());
			size = 0;
		}
		return size;
	}

	@Override
	public IModel<IBansheePermission> model(IBansheePermission object) {
		// Wraps the entry itself, so the row model keeps the loaded object instead of reloading
		// it.
		return new Model<IBansheePermission>(object);
	}

}
