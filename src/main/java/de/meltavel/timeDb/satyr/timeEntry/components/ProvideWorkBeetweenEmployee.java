/*
 * Feeds a sortable data table with paged rows. The table asks size for the row count and iterator
 * for one page. Each call reads the date models afresh, so changing them affects the next render.
 * Service failures turn into session feedback and an empty page. Each row is wrapped in a WorkById
 * model, and detach releases the three models handed in.
 */
package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.model.SortProperty;
import de.meltavel.timeDb.satyr.timeEntry.model.WorkById;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

/**
 * Supplies the current employee's work between the start and stop dates. The size comes from the
 * summary model of the same dates.
 */
public class ProvideWorkBeetweenEmployee extends SortableDataProvider<IWorkToDisplay, IWorkToDisplayColumn> {

    private static final long serialVersionUID = -3514000711453541339L;

    /**
     * Filled by the Spring injector in the constructor. As a proxy it keeps the provider
     * serializable between requests.
     */
    @SpringBean
    private ITimedbService service;

    private final IModel<Date> startModel;

    private final IModel<Date> stopModel;

    private final IModel<ITimeAndSizeF> timeAndSize;

    public ProvideWorkBeetweenEmployee(final IModel<Date> start, final IModel<Date> stop,
            final IModel<ITimeAndSizeF> timeAndSize) {
        Args.notNull(start, "start");
        Args.notNull(stop, "stop");
        Args.notNull(timeAndSize, "timeAndSize");
        // Injector.get gives null outside a running application, for example in a plain unit test.
        // The service then stays null until it is set some other way.
        Injector injector = Injector.get();
        if (injector != null)
            injector.inject(this);
        startModel = start;
        stopModel = stop;
        this.timeAndSize = timeAndSize;
    }

    @Override
    public Iterator<? extends IWorkToDisplay> iterator(long first, long count) {
        // Sort order, offset and page size go to the service, which returns only that page. For
        // first 20 and count 10 it delivers rows 20 to 29.
        ReturnMessage<List<IWorkToDisplay>> work = service.getWorkByDateEmployee(
                new SortProperty<IWorkToDisplayColumn>(getSort(), first, count), startModel.getObject(),
                stopModel.getObject());
        // On a service error the message goes to session feedback and the table shows no rows.
        if (work.getErrorCode() != ServiceErrorCodes.OK) {
            WebSession.get().error(EnumLocalisationHelper.enumToStringByResource(work.getErrorCode()));
            List<IWorkToDisplay> empty = Collections.emptyList();
            return empty.iterator();
        }
        // On OK the page list from the service is used as it is.
        return work.getObject().iterator();
    }

    /**
     * The summary model gives -1 on an error, which counts as no rows.
     */
    @Override
    public long size() {
        // A size of -1 gives 0, and 7 stays 7.
        return Math.max(0, timeAndSize.getObject().getSize());
    }

    @Override
    public IModel<IWorkToDisplay> model(final IWorkToDisplay object) {
        // Rows are turned into WorkById models so that each item can be loaded again by its id.
        return new WorkById(object);
    }

    @Override
    public void detach() {
        // The models are owned by the caller but detached here, so their loaded values are dropped
        // at the end of each request.
        startModel.detach();
        stopModel.detach();
        timeAndSize.detach();
        super.detach();
    }
}
