/*
 * Converts between a whole number of minutes and duration text for Wicket fields, going through a
 * Joda Period and a lazily built formatter. Parsing turns days, hours and minutes into minutes
 * with a day counted as 24 hours. Printing turns minutes back into hours and minutes.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.helper;

import de.meltavel.timeDb.satyr.timeEntry.components.IClassConverter;

import java.util.Locale;

import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.convert.converter.AbstractConverter;
import org.joda.time.Duration;
import org.joda.time.Minutes;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Useds jodatime {@link Period} to parse {@link Duration}.
 */
public class ConvertIntegerDuration extends AbstractConverter<Integer> implements
		IClassConverter<Integer>, IConverter<Integer> {

	private static final long serialVersionUID = -7662853825919457987L;
	/**
	 * Transient, so it is null after deserialization and getFormatter rebuilds it on first use.
	 */
	private transient PeriodFormatter formatter;

	public PeriodFormatter getFormatter() {
		if (formatter == null) {
			formatter = createFormater();
		}
		return formatter;
	}

	/**
	 * The pattern is days with suffix "d ", then hours with at least two digits and suffix ":",
	 * then minutes. printZeroAlways applies only to the fields after it, so zero hours and minutes
	 * still print while zero days are left out.
	 */
	protected PeriodFormatter createFormater() {
		PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder();
		periodFormatterBuilder.appendDays();
		periodFormatterBuilder.appendSuffix("d ");
		periodFormatterBuilder.printZeroAlways();
		periodFormatterBuilder.minimumPrintedDigits(2);
		periodFormatterBuilder.appendHours();
		periodFormatterBuilder.appendSuffix(":");
		periodFormatterBuilder.appendMinutes();
		return periodFormatterBuilder.toFormatter();
	}

	@Override
	public Integer convertToObject(final String value, final Locale locale) {
		Period parsePeriod;
		try {
			parsePeriod = getFormatter().parsePeriod(value);
		} catch (final IllegalArgumentException ex) {
			// A parse failure becomes a Wicket ConversionException whose message names the input
			// and the formatter.
			throw newConversionException(
					new StringBuilder("Cannot parse '").append(value)
							.append("' using format ").append(getFormatter())
							.toString(), value, locale);
		}

		// toStandardMinutes counts each day as 24 hours, so "1d 02:30" gives 1440 + 120 + 30 =
		// 1590 minutes.
		final Minutes standardMinutes = parsePeriod.toStandardMinutes();
		final int minutes = standardMinutes.getMinutes();
		return minutes;
	}

	@Override
	public String convertToString(final Integer value, final Locale locale) {
		// Duration.toPeriod fills only hours and smaller fields, never days, so 1500 minutes print
		// as "25:00" rather than with a day part.
		final Minutes minutes = Minutes.minutes(value);
		final Duration standardDuration = minutes.toStandardDuration();
		return getFormatter().print(standardDuration.toPeriod());
	}

	@Override
	protected Class<Integer> getTargetType() {
		return Integer.class;
	}

	@Override
	public IConverter<Integer> getConverter() {
		return this;
	}

	@Override
	public Class<Integer> getClazz() {
		return Integer.class;
	}

}
