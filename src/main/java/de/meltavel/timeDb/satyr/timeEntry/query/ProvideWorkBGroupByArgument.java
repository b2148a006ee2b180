/*
 * Supplies a sortable table with work totals grouped by a chosen set of columns within a date
 * range, fetching them from ITimedbService. Each call to iterator or size reads the current start,
 * stop and group-by models, so the results follow whatever those models hold. Rows get ids equal
 * to their absolute position, and WorkGroupByModel uses those ids to reload a single row later.
 * Service errors are turned into localised session error messages and yield empty results.
 */
package de.meltavel.timeDb.satyr.timeEntry.query;

import de.meltavel.timeDb.middleTier.model.ISortProperty;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplay;
import de.meltavel.timeDb.middleTier.model.IWorkToDisplayColumn;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.service.ITimedbService;
import de.meltavel.timeDb.satyr.timeEntry.model.SortProperty;
import de.meltavel.timeDb.wicketView.core.EnumLocalisationHelper;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.wicket.extensions.markup.html.repeater.util.SortableDataProvider;
import org.apache.wicket.injection.Injector;
import org.apache.wicket.model.IModel;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Args;

public class ProvideWorkBGroupByArgument extends
		SortableDataProvider<IWorkToDisplay, IWorkToDisplayColumn> {

	private static final long serialVersionUID = 6517226593479809392L;

	/**
	 * Filled by the Wicket Injector in the constructor whenever an Injector is available.
	 */
	@SpringBean
	private ITimedbService service;

	private final IModel<Date> startModel;

	private final IModel<Date> stopModel;

	private final IModel<EnumSet<IWorkToDisplayColumn>> groupBy;

	/**
	 * Accepts a service only while none is set, so it throws once the constructor has injected
	 * one.
	 */
	public void setService(ITimedbService service) throws IllegalArgumentException {
		if (this.service != null) {
			throw new IllegalArgumentException("service cannot be set twice");
		}
		this.service = service;
	}

	public ProvideWorkBGroupByArgument(final IModel<Date> insertetdDate,
			IModel<EnumSet<IWorkToDisplayColumn>> groupBy) {
		// Passes one date model as both the start and the stop bound.
		this(insertetdDate, insertetdDate, groupBy);

	}

	public ProvideWorkBGroupByArgument(final IModel<Date> startDate,
			final IModel<Date> stopDate,
			IModel<EnumSet<IWorkToDisplayColumn>> groupBy) {
		Args.notNull(startDate, "startDate");
		Args.notNull(stopDate, "stopDate");
		Args.notNull(groupBy, "groupBy");
		Injector injector = Injector.get();
		if (injector != null)
			injector.inject(this);
		this.groupBy = groupBy;
		startModel = startDate;
		stopModel = stopDate;
	}

	@Override
	public Iterator<? extends IWorkToDisplay> iterator(long first, long count) {
		Date startDate = startModel.getObject();
		Date stopDate = stopModel.getObject();

		final Set<IWorkToDisplayColumn> groupByF = groupBy.getObject();

		// Carries the table's current sort together with first and count, so the service returns
		// only the requested page.
		ISortProperty<IWorkToDisplayColumn> sortProperty = new SortProperty<IWorkToDisplayColumn>(
				getSort(), first, count);
		ReturnMessage<List<IWorkToDisplay>> workgroupBy = service
				.getWorkSummaryGroupBy(sortProperty, startDate, stopDate,
						groupByF);
		// On error, the localised message for the error code goes to the session's feedback and
		// the table gets an empty page rather than an exception.
		if (workgroupBy.getErrorCode() != ServiceErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper.enumToStringByResource(workgroupBy.getErrorCode());
			(WebSession.get()).error(errorMessage);
			List<IWorkToDisplay> empty = Collections.emptyList();
			return empty.iterator();
		}
		List<IWorkToDisplay> workGroupbyResult = workgroupBy.getObject();
		// Numbers rows by absolute position; for example, first 40 gives ids 40, 41 and so on.
		// WorkGroupByModel later reloads a row by asking for one item at that offset.
		long i = first;
		for (IWorkToDisplay result : workGroupbyResult) {
			result.setId(i);
			i++;
		}
		return workgroupBy.getObject().iterator();
	}

	@Override
	public void detach() {
		// Releases the three models before the provider's own detach.
		startModel.detach();
		stopModel.detach();
		groupBy.detach();
		super.detach();
	}

	@Override
	public long size() {
		Date startDate = startModel.getObject();
		Date stopDate = stopModel.getObject();

		final Set<IWorkToDisplayColumn> groupByF = groupBy.getObject();
		ReturnMessage<Long> groupBySizeMessage = service
				.getWorkSummaryGroupBySize(startDate, stopDate, groupByF);
		if (groupBySizeMessage.getErrorCode() != ServiceErrorCodes.OK) {
			String errorMessage = EnumLocalisationHelper.enumToStringByResource(groupBySizeMessage.getErrorCode());
			(WebSession.get()).error(errorMessage);
			// Reports zero rows on error, so the table has nothing to page.
			return 0;
		}
		return groupBySizeMessage.getObject();
	}

	@Override
	public IModel<IWorkToDisplay> model(final IWorkToDisplay object) {
		// Wraps each row in a model that reloads it through this provider by its position id.
		return new WorkGroupByModel(object, this);
	}

}
