/*
 * Loads an employee work-time and size summary for a date range, whose two ends are read from the
 * date models each time the base model loads. A service result that is not OK is reported through
 * the base model's error handling and replaced by a placeholder summary.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;
import de.meltavel.timeDb.middleTier.model.ReturnMessage;
import de.meltavel.timeDb.middleTier.model.ServiceErrorCodes;
import de.meltavel.timeDb.middleTier.model.TimeAndSizeF;
import de.meltavel.timeDb.middleTier.service.ITimedbService;

import java.util.Date;

import org.apache.wicket.model.IModel;
import org.apache.wicket.util.lang.Args;

public class TimeAndSizePerBeetweenDayEmployee
		extends
		AbstractTimedbModel<ITimeAndSizeF> {
	private static final long serialVersionUID = 4782508741045437835L;
	private final IModel<Date> startDate;
	private final IModel<Date> stopDate;

	public TimeAndSizePerBeetweenDayEmployee(IModel<Date> startDate, IModel<Date> stopDate) {
		Args.notNull(startDate, "startDate");
		Args.notNull(stopDate, "stopDate");
		this.startDate = startDate;
		this.stopDate = stopDate;

	}

	@Override
	protected ITimeAndSizeF load() {
		ITimedbService service = getService();
		ReturnMessage<ITimeAndSizeF> sumMessage = service.getWorkSummaryAndSizeByDateEmployee(startDate.getObject(), stopDate.getObject());
		if (sumMessage.getErrorCode() != ServiceErrorCodes.OK) {
			error(sumMessage.getErrorCode());
			// Both fields set to -1 mark the failed query, so it can be told apart from a genuine
			// zero summary.
			return new TimeAndSizeF(-1L, -1L);
		}
		return sumMessage.getObject();
	}

}
