package renbevio.app.com.renbevio.main.utils;

/**
 * The current time in the database's date-time format.
 */
public class TimeUtils {

    public static String getDefFormatCurTime() {
        return Convert.getSqlDateTimeFromCalendar();
    }
}
