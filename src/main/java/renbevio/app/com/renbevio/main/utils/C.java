package renbevio.app.com.renbevio.main.utils;

/**
 * Date and time patterns for SimpleDateFormat.
 */
public class C {
    public static final String dateFormat = "dd.MM.yy";
    public static final String dateFormatFullYear = "dd.MM.yyyy";
    public static final String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static final String dateTimeFormatWithT = "yyyy-MM-dd'T'HH:mm:ss";
}
