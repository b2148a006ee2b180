/*
 * Converts between a long count of minutes and text in work days, hours and minutes, where a day
 * is 8 hours. Parsing reads the days, hours and minutes of a Joda Period from the cached formatter
 * and weights them. Printing splits the minutes into the same units and uses the same pattern.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.helper;

import de.meltavel.timeDb.satyr.timeEntry.components.IClassConverter;

import java.math.BigDecimal;
import java.util.Locale;

import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.convert.converter.AbstractConverter;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Useds jodatime {@link Period} to parse {@link Duration}.
 */
public class ConvertLongDuration extends AbstractConverter<Long> implements
		IClassConverter<Long>, IConverter<Long> {

	private static final long serialVersionUID = -7662853825919457987L;
	/**
	 * Transient, so getFormatter rebuilds it on first use after deserialization.
	 */
	private transient PeriodFormatter formatter;

	public PeriodFormatter getFormatter() {
		if (formatter == null) {
			formatter = createFormater();
		}
		return formatter;
	}

	/**
	 * The pattern is days with suffix "d ", then hours with at least two digits and suffix "h ",
	 * then minutes. Zero days are left out, so 90 minutes prints as "01h 30".
	 */
	protected PeriodFormatter createFormater() {
		PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder();
		periodFormatterBuilder.appendDays();
		periodFormatterBuilder.appendSuffix("d ");
		periodFormatterBuilder.printZeroAlways();
		periodFormatterBuilder.minimumPrintedDigits(2);
		periodFormatterBuilder.appendHours();
		periodFormatterBuilder.appendSuffix("h ");
		periodFormatterBuilder.appendMinutes();
		return periodFormatterBuilder.toFormatter();
	}

	@Override
	public Long convertToObject(final String value, final Locale locale) {
		Period parsePeriod;
		try {
			parsePeriod = getFormatter().parsePeriod(value);
		} catch (final IllegalArgumentException ex) {
			throw newConversionException(
					new StringBuilder("Cannot parse '").append(value)
							.append("' using format ").append(getFormatter())
							.toString(), value, locale);
		}

		// Only days, hours and minutes are read, since the pattern parses no other Period fields.
		int days = parsePeriod.getDays();
		int hours = parsePeriod.getHours();
		int minutes = parsePeriod.getMinutes();

		// a work day counts 8 hours (480 minutes)
		long allInMinutes = minutes + hours * 60 + days * 480;

		return allInMinutes;
	}

	@Override
	public String convertToString(final Long value, final Locale locale) {
		// Example: 1000 minutes gives 16 whole hours, which is 2 days and 0 hours, and 1000 % 60 =
		// 40 minutes. This prints as "2d 00h 40", which parses back to 1000.
		final long onlyhours = value / 60;
		// intValueExact throws ArithmeticException when the day count does not fit in an int.
		final int onlydays = BigDecimal.valueOf(onlyhours / 8).intValueExact();
		int years = 0;
		int months = 0;
		int weeks = 0;
		int days = onlydays;
		int hours = BigDecimal.valueOf(onlyhours % 8).intValueExact();
		int minutes = value.intValue() % 60;
		int seconds = 0;
		int millis = 0;
		final Period period = new Period(years, months, weeks, days, hours,
				minutes, seconds, millis);

		return getFormatter().print(period);
	}

	@Override
	protected Class<Long> getTargetType() {
		return Long.class;
	}

	@Override
	public IConverter<Long> getConverter() {
		return this;
	}

	@Override
	public Class<Long> getClazz() {
		return Long.class;
	}

}
