/*
 * Converts between a number of minutes and work-time text in months, days, hours and minutes,
 * where a month counts 173.33 hours and a day 8 hours rather than calendar time. Parsing reads the
 * Period fields and weights each with BigDecimal factors, then rounds up to whole minutes.
 * Printing divides the minutes down through the same factors. Both directions share the lazily
 * built formatter.
 */
package de.meltavel.timeDb.satyr.timeEntry.components.helper;

import de.meltavel.timeDb.satyr.timeEntry.components.IClassConverter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import org.apache.wicket.util.convert.IConverter;
import org.apache.wicket.util.convert.converter.AbstractConverter;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Useds jodatime {@link Period} to parse {@link Duration}.
 */
public class ConvertIntegerDurationWorkTime extends AbstractConverter<Integer>
		implements IClassConverter<Integer>, IConverter<Integer> {

	private static final long serialVersionUID = -7662853825919457987L;
	/**
	 * Transient, so getFormatter rebuilds it on first use after deserialization.
	 */
	private transient PeriodFormatter formatter;

	/** minutes in a work hour */
	private static final BigDecimal workTimePerHourAsMinutes = BigDecimal.valueOf(60);

	/** work time in a day in hour */
	private final BigDecimal workTimePerDayAsHour = BigDecimal.valueOf(8);

	/** work time in a month in hour */
	private final BigDecimal workTimePerMonthAsHour = BigDecimal.valueOf(173.33);

	/** work time in a day in minutes */
	private final BigDecimal workTimePerDayAsMinute = workTimePerDayAsHour.multiply(workTimePerHourAsMinutes);
	/** work time in a month in minutes */
	private final BigDecimal workTimePerMonthAsMinute = workTimePerMonthAsHour.multiply(workTimePerHourAsMinutes);

	private final int scale = 100;

	public PeriodFormatter getFormatter() {
		if (formatter == null) {
			formatter = createFormater();
		}
		return formatter;
	}

	/**
	 * The pattern is months with suffix "M ", days with "d ", then hours with at least two digits
	 * and "h ", then minutes. Zero months and days are left out when printing, while hours and
	 * minutes always print.
	 */
	protected PeriodFormatter createFormater() {
		PeriodFormatterBuilder periodFormatterBuilder = new PeriodFormatterBuilder();
		periodFormatterBuilder.appendMonths();
		periodFormatterBuilder.appendSuffix("M ");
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
	public Integer convertToObject(final String value, final Locale locale) {
		Period parsePeriod;
		try {
			parsePeriod = getFormatter().parsePeriod(value);
		} catch (final IllegalArgumentException ex) {
			throw newConversionException(
					new StringBuilder("Cannot parse '").append(value)
							.append("' using format ").append(getFormatter())
							.toString(), value, locale);
		}

		int months = parsePeriod.getMonths();
		int days = parsePeriod.getDays();
		int hours = parsePeriod.getHours();
		int minutes = parsePeriod.getMinutes();

		BigDecimal minutesbd = BigDecimal.valueOf(minutes);
		// Each field is weighted by its work-time factor. Months use 173.33 hours, so the sum can
		// be fractional.
		BigDecimal hoursbd = BigDecimal.valueOf(hours).multiply(workTimePerHourAsMinutes);
		BigDecimal daysbd = BigDecimal.valueOf(days).multiply(workTimePerHourAsMinutes).multiply(workTimePerDayAsHour);
		BigDecimal monthsbd = BigDecimal.valueOf(months).multiply(workTimePerHourAsMinutes)
				.multiply(workTimePerMonthAsHour);

		// Example: "1M 2d 03h 15" sums to 10399.80 + 960 + 180 + 15 = 11554.80. RoundingMode.UP
		// rounds away from zero, giving 11555.
		int allInMinutes = minutesbd.add(hoursbd).add(daysbd).add(monthsbd)
				.setScale(0, RoundingMode.UP).intValue();

		return allInMinutes;
	}

	@Override
	public String convertToString(final Integer value, final Locale locale) {
		int years = 0;

		BigDecimal monthInMinutes = BigDecimal.valueOf(value);
		// Peels off whole months, then whole days, then whole hours, each from the remainder of
		// the step before. For 11555 that gives 1 month with 1155.20 left, 2 days with 195.20
		// left, and 3 hours with 15.20 left.
		BigDecimal monthBd = monthInMinutes.divideToIntegralValue(workTimePerMonthAsMinute);
		int months = monthBd.intValue();

		int weeks = 0;

		BigDecimal daysInMinutes = monthInMinutes.subtract(monthBd.multiply(workTimePerMonthAsMinute));
		BigDecimal daysBd = daysInMinutes.divideToIntegralValue(workTimePerDayAsMinute);
		int days = daysBd.intValue();

		BigDecimal hoursInMinutes = daysInMinutes.subtract(daysBd.multiply(workTimePerDayAsMinute));
		BigDecimal hoursBd = hoursInMinutes.divideToIntegralValue(workTimePerHourAsMinutes);
		int hours = hoursBd.intValue();

		BigDecimal minutesBd = hoursInMinutes.subtract(hoursBd.multiply(workTimePerHourAsMinutes));
		// intValue truncates the fractional remainder, so 15.20 becomes 15 minutes.
		int minutes = minutesBd.intValue();

		int seconds = 0;
		int millis = 0;
		// With the example fields the formatter prints "1M 2d 03h 15", which parses back to 11555.
		final Period period = new Period(years, months, weeks, days, hours,
				minutes, seconds, millis);

		return getFormatter().print(period);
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
