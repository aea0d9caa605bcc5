/*
 * Formats the present moment as year-month-day hour:minute using Locale.US, so the digits stay
 * ASCII whatever the device locale.
 */
package app.files;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper {
    /**
     * The current date and time in the form dates are stored in, e.g. "2026-12-15 18:30".
     */
    public String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
