/*
 * Supplies permissions page by page from the injected permission manager to a Wicket repeater. The
 * constructor injects the Spring bean when an injector is available, and iterator and size then
 * each ask the manager directly. When the manager throws a CerberusException, both methods log it
 * and put a localised error message on the session. They then return an empty iterator or a size
 * of zero, so the table renders empty instead of failing the request.
 */
package de.meltavel.timeDb.wicketView.core.authorization.config.permissionManager;

import de.meltavel.satyr.cerberusInterface.model.ICerberusPermission;
import de.meltavel.satyr.cerberusInterface.service.ICerberusPermissionManager;
import de.meltavel.satyr.cerberusInterface.service.helper.CerberusException;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.injection.Injector;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CerberusPermissionDataProvider implements IDataProvider<ICerberusPermission> {
    private static final long serialVersionUID = -1609990542813604571L;
    private static final Logger log = LoggerFactory.getLogger(CerberusPermissionDataProvider.class);

    @SpringBean
    private ICerberusPermissionManager cpm;

    public ICerberusPermissionManager getCpm() {
        return cpm;
    }

    public void setCpm(ICerberusPermissionManager cpm) {
        this.cpm = cpm;
    }

    public CerberusPermissionDataProvider() {
        // The null check lets the provider be built where no injector is registered; cpm must then
        // be set through setCpm before iterator or size is called.
        Injector injector = Injector.get();
        if( injector != null )
        {
            injector.inject(this);
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public Iterator<? extends ICerberusPermission> iterator(final long first, final long count) {
        Iterator<? extends ICerberusPermission> it;
        try {
            // The first and count values go straight to the manager, which does the paging itself;
            // this provider holds no list of its own.
            final List<? extends ICerberusPermission> permissions = cpm.getCerberusPermission(first, count);
            it = permissions.iterator();
        } catch(CerberusException e) {
            log.error("", e);
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(e.getErrorCodes());
            WebSession.get().error(errorMessage);
            // The empty iterator keeps the repeater working after the error message has been
            // queued, matching the size of zero that size reports for the same failure.
            it = Collections.emptyIterator();
        }
        return it;
    }

    @Override
    public long size() {
        long size;
        try {
            size = cpm.getCerberusPermissionSize();
        } catch(CerberusException e) {
            log.error("", e);
            String errorMessage = EnumLocalisationHelper.enumToStringByResource(e.getErrorCodes());
            WebSession.get().error(errorMessage);
            size = 0;
        }
        return size;
    }

    @Override
    public IModel<ICerberusPermission> model(final ICerberusPermission object) {
        // A plain Model holds the permission instance itself, so each row keeps the object it was
        // given.
        return new Model(object);
    }
}
