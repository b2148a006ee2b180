/*
 * Read-only view exposing the time of the ITimeAndSizeF held by another model, read through on
 * each getObject with no caching. A null wrapped model or null wrapped object fails with a
 * NullPointerException when read.
 */
package de.meltavel.timeDb.satyr.timeEntry.model;

import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;

import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * {@link ITimeAndSizeF} to its time
 * 
 */
public class SumAndTimeToDate extends AbstractReadOnlyModel<Long> {
	private static final long serialVersionUID = 4157737192137152044L;
	private final IModel<ITimeAndSizeF> model;

	public SumAndTimeToDate(IModel<ITimeAndSizeF> model) {
		this.model = model;
	}

	@Override
	public Long getObject() {
		return model.getObject().getTime();
	}
}
