/*
 * Shows how long a running favorite task has been going, recomputed from the clock on each render.
 * The read-only model computes the period from the task's start to now. As a side effect, it tells
 * the label's self-updating behavior when to repaint next, so the refresh rate follows the elapsed
 * time.
 */
package de.meltavel.timeDb.satyr.timeEntry.measure;

import java.util.Date;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.time.Duration;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class PeriodLabel extends Label {

    private static final long serialVersionUID = -2375218373289987594L;

    private static class PeriodModel extends AbstractReadOnlyModel<String> {

        private final IModel<TaskFavorite> model;
        private final AjaxChangingSelfUpdating update;
        /**
         * Transient because a Joda formatter is not serializable; it is rebuilt lazily after the
         * page is deserialized.
         */
        private transient PeriodFormatter formatter;

        public PeriodModel(final IModel<TaskFavorite> model, final AjaxChangingSelfUpdating update) {
            this.model = model;
            this.update = update;
        }

        protected PeriodFormatter createFormater() {
            final PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder();
            periodFormatterBuilder.appendDays();
            periodFormatterBuilder.appendSuffix("d ");
            // Applies only to fields appended after it: days are printed only when non-zero, while
            // hours, minutes and seconds always appear, padded to two digits.
            periodFormatterBuilder.printZeroAlways();
            periodFormatterBuilder.minimumPrintedDigits(2);
            periodFormatterBuilder.appendHours();
            periodFormatterBuilder.appendSuffix("h ");
            periodFormatterBuilder.appendMinutes();
            periodFormatterBuilder.appendSuffix("m ");
            periodFormatterBuilder.appendSeconds();
            return periodFormatterBuilder.toFormatter();
        }

        public PeriodFormatter getFormatter() {
            if (formatter == null) {
                formatter = createFormater();
            }
            return formatter;
        }

        @Override
        public String getObject() {
            final Date current = new Date();
            // Requires a running favorite, since starttime() returns null otherwise.
            final Date start = model.getObject().starttime();
            final long startTime = start.getTime();
            final long stopTime = current.getTime();
            // days as the largest field, so whole weeks and months count as days
            final Period period = new Period(startTime, stopTime, PeriodType.dayTime());

            final long diff = stopTime - startTime;
            // refresh more often while the elapsed time is short
            if (diff < 1 * 60 * 1000) {
                update.setNextUpdateInterval(Duration.seconds(5));
            } else if (diff < 60 * 60 * 1000) {
                update.setNextUpdateInterval(Duration.seconds(60));
            } else {
                update.setNextUpdateInterval(Duration.minutes(5));
            }
            // e.g. 1 h 2 min 3 s gives "01h 02m 03", 8 days "8d 00h 00m 00"
            return getFormatter().print(period);
        }

    }

    public PeriodLabel(final String id, final IModel<TaskFavorite> model) {
        super(id);
        // Starts at 5 s and is shared with the model, which changes the interval on each read.
        final AjaxChangingSelfUpdating update = new AjaxChangingSelfUpdating(Duration.seconds(5));
        setDefaultModel(new PeriodModel(model, update));
        add(update);
    }
}
