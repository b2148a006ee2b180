package de.meltavel.timeDb.satyr.timeEntry.components;

import de.meltavel.timeDb.middleTier.model.ITimeAndSizeF;

import java.util.Date;

import org.apache.wicket.model.IModel;

/**
 * The current employee's work on one day: the day serves as both start and stop.
 */
public class ProvideWorkOnDayEmployee extends ProvideWorkBeetweenEmployee {

    private static final long serialVersionUID = 2290946437318367493L;

    public ProvideWorkOnDayEmployee(final IModel<Date> day, final IModel<ITimeAndSizeF> timeAndSize) {
        super(day, day, timeAndSize);
    }
}
