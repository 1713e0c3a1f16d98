/*
 * Static, null-tolerant helpers for java.util.Date that work in the JVM's default time zone.
 */
package br.ufsc.bridge.pec.backend.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Start of the day in the default time zone.
     */
    public static Date asDate(LocalDate localDate) {
        return localDate != null ? Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant()) : null;
    }

    public static Date atNoon(Date date) {
        if (date == null) {
            return null;
        }
        // Calendar.getInstance uses the default zone, so the result keeps the local calendar day
        // and replaces the time with 12:00:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
