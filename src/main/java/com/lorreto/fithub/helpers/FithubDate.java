/*
 * Extends Date with calendar arithmetic and several text formats, all through one static Calendar
 * and static SimpleDateFormat objects shared by every instance. Each calendar method first loads
 * this date into the Calendar with setTime, so earlier calls leave nothing behind. Methods
 * starting with "with" or "plusOrMinus" change this object and return it for chaining. Methods
 * starting with "new" or "getNewDate" return a copy and leave this one unchanged. Since these
 * objects are shared, calls from different threads use the same Calendar and formatters.
 */
package com.lorreto.fithub.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * A simple extension of the java {@link Date} object.
 * Aims to simplify date related operations.
 */
public class FithubDate extends Date {

    private static final String WEEK_DAY_FORMAT = "EEE";
    private static final String LONG_MONTH_DAY_FORMAT = "MMMM dd";
    private static final String REQUEST_FORMAT = "yyyy-MM-dd";
    private static final String MONTH_DAY_YEAR = "MMMM dd, yyyy";
    private static final String DATE_FORMAT = "EEE, MMM dd, yyyy";
    /**
     * The 'Z' is a literal character; the formatter is set to UTC, so the output is UTC time.
     */
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm'Z'";

    /**
     * One Calendar serves every FithubDate, and every method that uses it loads it first.
     */
    private static Calendar CALENDAR;

    /**
     * Each formatter takes the default locale once, at class load, which sets the language of day
     * and month names.
     */
    private static final SimpleDateFormat sDayOfWeekFormatter = new SimpleDateFormat(WEEK_DAY_FORMAT, Locale.getDefault());
    private static final SimpleDateFormat sFullLabelFormatter = new SimpleDateFormat(MONTH_DAY_YEAR, Locale.getDefault());
    private static final SimpleDateFormat sRequestFormatter = new SimpleDateFormat(REQUEST_FORMAT, Locale.getDefault());
    private static final SimpleDateFormat sLongDateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    private static final SimpleDateFormat sWeekLabelFormatter = new SimpleDateFormat(LONG_MONTH_DAY_FORMAT, Locale.getDefault());
    private static final SimpleDateFormat sIsoFormatter = new SimpleDateFormat(ISO_FORMAT, Locale.getDefault());

    private static final PrettyTime sPrettyTime = new PrettyTime();

    static {
        CALENDAR = Calendar.getInstance();
        // Monday as first day sets how DAY_OF_WEEK is resolved: on a Sunday, setting MONDAY goes
        // back six days to that week's Monday instead of forward one day.
        CALENDAR.setFirstDayOfWeek(Calendar.MONDAY);
        // Only the ISO formatter uses UTC; all the other formatters and the Calendar use the
        // default time zone.
        sIsoFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public FithubDate() {
        super();
    }

    public FithubDate(long milli) {
        super(milli);
    }

    /**
     * Month is 0-based (0 = January). The date starts at midnight, local time.
     */
    public FithubDate(int year, int month, int dayOfMonth) {
        // clear() drops hour, minute and other fields left in the shared Calendar by earlier
        // calls; without it the new date would carry a stale time of day.
        CALENDAR.clear();
        CALENDAR.set(year, month, dayOfMonth);
        setTime(CALENDAR.getTime().getTime());
    }

    /**
     * Mutates this date: 09:37:12 with hour 14 becomes 14:00:00.000 on the same day. The Calendar
     * is lenient by default, so hour 25 rolls to 01:00 the next day.
     */
    public FithubDate withHour(int hour) {
        CALENDAR.setTime(this);
        CALENDAR.set(Calendar.HOUR_OF_DAY, hour);
        CALENDAR.set(Calendar.MINUTE, 0);
        CALENDAR.set(Calendar.SECOND, 0);
        CALENDAR.set(Calendar.MILLISECOND, 0);

        setTime(CALENDAR.getTime().getTime());

        return this;
    }

    public FithubDate getNewDateForHour(int hour) {
        CALENDAR.setTime(this);
        CALENDAR.set(Calendar.HOUR_OF_DAY, hour);
        CALENDAR.set(Calendar.MINUTE, 0);
        CALENDAR.set(Calendar.SECOND, 0);
        CALENDAR.set(Calendar.MILLISECOND, 0);

        return new FithubDate(CALENDAR.getTime().getTime());
    }

    /**
     * Mutates this date within its Monday-to-Sunday week, keeping the time of day.
     */
    public FithubDate withDayOfWeek(int dayOfWeek) {
        CALENDAR.setTime(this);
        CALENDAR.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        setTime(CALENDAR.getTime().getTime());

        return this;
    }

    /**
     * Adding to DAY_OF_YEAR carries into the year, so the last day of a year plus one gives the
     * first day of the next; negative values go back.
     */
    public FithubDate plusOrMinusDays(int days) {
        CALENDAR.setTime(this);
        CALENDAR.add(Calendar.DAY_OF_YEAR, days);

        setTime(CALENDAR.getTime().getTime());
        return this;
    }

    public FithubDate newDatePlusOrMinusDays(int days) {
        CALENDAR.setTime(this);
        CALENDAR.add(Calendar.DAY_OF_YEAR, days);

        return new FithubDate(CALENDAR.getTime().getTime());
    }

    public FithubDate newDateWithDayOfWeek(int dayOfWeek) {
        CALENDAR.setTime(this);
        CALENDAR.set(Calendar.DAY_OF_WEEK, dayOfWeek);

        return new FithubDate(CALENDAR.getTime().getTime());
    }


    /**
     * One week is seven days, so this moves the date by 7 × weeks days.
     */
    public FithubDate plusOrMinusWeeks(int weeks) {
        CALENDAR.setTime(this);
        CALENDAR.add(Calendar.WEEK_OF_YEAR, weeks);

        setTime(CALENDAR.getTime().getTime());
        return this;
    }

    /**
     * When the target month is shorter, Calendar.add moves the day to that month's last day, so a
     * 31st plus one month can land on the 28th.
     */
    public FithubDate plusOrMinusMonths(int months) {
        CALENDAR.setTime(this);
        CALENDAR.add(Calendar.MONTH, months);

        setTime(CALENDAR.getTime().getTime());
        return this;
    }

    /**
     * Day of year counts from 1, while getMonthOfYear counts from 0 (0 = January).
     */
    public int getDayOfYear() {
        CALENDAR.setTime(this);

        return CALENDAR.get(Calendar.DAY_OF_YEAR);
    }

    public int getDayOfMonth() {
        CALENDAR.setTime(this);

        return CALENDAR.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonthOfYear() {
        CALENDAR.setTime(this);

        return CALENDAR.get(Calendar.MONTH);
    }

    public String getDayOfWeekName() {
        return sDayOfWeekFormatter.format(this);
    }

    public String printFullDate() {
        return sFullLabelFormatter.format(this);
    }

    public String printLongDate() {
        return sLongDateFormatter.format(this);
    }

    /**
     * PrettyTime measures the span between this date and the current moment, so the same object
     * gives different text later on, such as "3 days ago".
     */
    public String prettify() {
        return sPrettyTime.format(this);
    }

    /**
     * Gives a day string such as "2024-03-05" in local time, without any hour.
     */
    public String getRequestDate() {
        return sRequestFormatter.format(this);
    }

    public String getWeeklabel() {
        return sWeekLabelFormatter.format(this);
    }

    /**
     * Converts to UTC first: 01:30 local in a zone two hours ahead prints as 23:30 of the previous
     * day with a trailing Z.
     */
    public String printIsoDate() {
        return sIsoFormatter.format(this);
    }
}
