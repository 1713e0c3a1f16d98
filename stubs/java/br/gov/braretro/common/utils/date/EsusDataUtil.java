// Replaces the older backend's date helpers: whole years between two dates, and the day of a date.
package br.gov.braretro.common.utils.date;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

public final class EsusDataUtil {

    private EsusDataUtil() {
    }

    /**
     * Works for java.sql.Date and Timestamp too, as it reads only getTime().
     */
    public static int calcularAnosEntreDatas(Date inicio, Date fim) {
        return Period.between(asLocalDate(inicio), asLocalDate(fim)).getYears();
    }

    /**
     * The day of a date in the default zone; safe for java.sql.Date, whose toInstant() throws.
     */
    public static LocalDate asLocalDate(Date date) {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
