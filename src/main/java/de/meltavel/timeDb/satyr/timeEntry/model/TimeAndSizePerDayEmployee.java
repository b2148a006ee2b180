/*
 * Loads an employee work-time and size summary for the single day held by a date model, asking the
 * timedb service each time the base model loads. A result that is not OK is reported through the
 * base model's error handling.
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

public class TimeAndSizePerDayEmployee
		extends
		AbstractTimedbModel<ITimeAndSizeF> {
	private static final long serialVersionUID = 4782508741045437835L;
	private final IModel<Date> queryDate;

	public TimeAndSizePerDayEmployee(IModel<Date> queryDate) {
		Args.notNull(queryDate, "queryDate");
		this.queryDate = queryDate;

	}

	@Override
	protected ITimeAndSizeF load() {
		ITimedbService service = getService();
		ReturnMessage<ITimeAndSizeF> sumMessage = service.getWorkSummaryAndSizeByDateEmployee(queryDate.getObject());
		if (sumMessage.getErrorCode() != ServiceErrorCodes.OK) {
			error(sumMessage.getErrorCode());
			// -1 in both fields marks the failed lookup rather than a real zero total.
			return new TimeAndSizeF(-1L, -1L);
		}
		return sumMessage.getObject();
	}

}
