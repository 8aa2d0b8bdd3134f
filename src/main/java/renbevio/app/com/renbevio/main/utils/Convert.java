/*
 * Static helpers that turn loosely typed values into numbers, strings and dates with fallback
 * defaults, format money and quantities for display, compute timer values from visit start times,
 * and render drawables into bitmaps. Each "current time" read goes through a TrueTime check: when
 * LocalSettings.isNeedTime() is on and TrueTime has been initialized, TrueTime's clock replaces
 * the device clock. Most date formatters then pick a zone from LocalSettings.getTimeZone(). The
 * class keeps no state of its own except the public FORMAT_ANSWER_DATE pattern. It reads
 * LocalSettings, the RenbevioContext singleton and Visits.
 */
package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.location.Location;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.instacart.library.truetime.TrueTime;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;


public class Convert {
    /**
     * Public and not final, so any reassignment changes the output of timeToStringLastAnswer for
     * every caller from then on.
     */
    public static String FORMAT_ANSWER_DATE="dd.MM.yyyy";

    /**
     * A null o throws inside the try, and so does any exception from o.toString(); both are
     * swallowed and defaultValue is returned.
     */
    public static String toString(Object o, String defaultValue) {
        try {
            defaultValue = o.toString();
        } catch (Exception e) {
        }

        return defaultValue;
    }
    /**
     * Returns false for null and for text outside int range, such as "3000000000", since parseInt
     * throws for both.
     */
    public static boolean isInteger(String s) {
        try {
            Integer.parseInt(s);
        } catch (final NumberFormatException | NullPointerException ignore) {
            return false;
        }
        return true;
    }

    /**
     * Null and empty input skip parsing and keep defaultValue. "12.5" or " 7" make parseInt throw,
     * which is swallowed, so the default comes back as well.
     */
    public static int toInt(Object o, int defaultValue) {
        String str_value;
        try {
            str_value = toString(o, "");
            if (str_value.length() > 0) {
                defaultValue = Integer.parseInt(str_value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * Same flow as toInt, with long range, so "3000000000" parses here.
     */
    public static long toLong(Object o, long defaultValue) {
        String str_value;
        try {
            str_value = toString(o, "");
            if (str_value.length() > 0) {
                defaultValue = Long.parseLong(str_value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }
    /**
     * All the timer calculations below take "now" from here, so they switch clocks together when
     * the setting or TrueTime's initialization changes.
     */
    public static long getLongTimeWithSettingsTrueTime(){
        long longTime = System.currentTimeMillis();
        if (LocalSettings.isNeedTime() ) {
            if (TrueTime.isInitialized())
            {
                longTime= TrueTime.now().getTime();
            }
        }
        return longTime;
    }

    /**
     * Unlike toInt and toLong, a parse failure is logged. parseDouble accepts surrounding
     * whitespace and exponents such as "1e3", but not a comma decimal like "1,5", which returns
     * defaultValue. The default may itself be null.
     */
    public static Double toDouble(Object o, Double defaultValue) {
        String str_value;
        try {
            str_value = toString(o, "");
            if (str_value.length() > 0) {
                defaultValue = Double.parseDouble(str_value);
            }
        } catch (Exception e) {
            Log.e("CONVERT.class","NumberFormatException = " + e);
        }
        return defaultValue;
    }

    /**
     * Elapsed time since the current visit's begin date, minus _minus. Begin 10:00:00, now
     * 10:05:00 and _minus 60000 give 240000. A missing visit or an unparsable begin date lands in
     * the catch and yields 0.
     */
    public static long getDiffInMils(long _minus) {
        try {
            long lDate = getLongTimeWithSettingsTrueTime() - getDateFromString(RenbevioContext.getInstance().getCurrentVisit().getBegDate()).getTimeInMillis()- _minus;
            return lDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * If _minus is an epoch-millisecond timestamp, the result is the time elapsed since it.
     */
    public static long getDiffInMilsByNow(long _minus) {
        try {
            return getLongTimeWithSettingsTrueTime() - _minus;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    //лимит для таймера
    public static long getCalculLimit(long _limit) {
        // Remaining time is _limit minus the time elapsed since the visit began. A limit of 600000
        // with 240000 elapsed gives 360000. The value turns negative once the limit is passed.
        // Failure returns 0, the same value as exactly expired.
        try {

            long lDate =  getLongTimeWithSettingsTrueTime() - getDateFromString(RenbevioContext.getInstance().getCurrentVisit().getBegDate()).getTimeInMillis();
            return _limit - lDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    //лимит для таймера
    public static long getCalculLimit(String begDate,String limitDate) {
        try {


            // Both strings go through getDateFromString. The result is limitDate's epoch
            // milliseconds minus the time elapsed since begDate. An unparsable string throws
            // inside the try, so 0 is returned.
            return getDateFromString(limitDate).getTimeInMillis() -(getLongTimeWithSettingsTrueTime() - getDateFromString(begDate).getTimeInMillis()) ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    public static long getDiffInMilsDay(long _minus) {
        try {
            // Same as getDiffInMils, but measured from Visits.getFirstVisitLogTime() instead of
            // the current visit's begin date.
            long lDate = getLongTimeWithSettingsTrueTime() - Visits.getFirstVisitLogTime() - _minus;
            return lDate;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    //лимит для таймера
    public static long getCalculiLimitMilsDay(long _limit) {
        try {
            // _limit minus the time elapsed since the first visit log time; 0 on any exception.
            return _limit - (getLongTimeWithSettingsTrueTime() - Visits.getFirstVisitLogTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    private static boolean isNull(String str) {
        return str == null;
    }

    /**
     * True for null, "" and whitespace-only strings such as "   ".
     */
    public static boolean isNullOrBlank(String str) {
        return isNull(str) || (str.trim().length() == 0);
    }

    public static double roundUpMoney(double amount) {
        double result;

        try {
            // Building the BigDecimal from the double's decimal text keeps the value as printed,
            // so 2.675 rounds HALF_UP to 2.68. NaN and infinities make the constructor throw; that
            // error is reported and rethrown unchecked.
            result = new BigDecimal("" + amount).setScale(2,
                    RoundingMode.HALF_UP).doubleValue();
        } catch (Exception ex) {
            ErrorHandler
                    .catchError(
                            String.format(
                                    "Exception in roundUpMoney, value=%f",
                                    amount), ex);
            throw new RuntimeException(ex);
        }

        return result;
    }

    public static String moneyToString(double amount) {
        // DecimalFormat uses the default locale's separator and "#.00" drops the leading zero, so
        // 0.5 becomes ".50" or ",50". Zero and negative amounts return the literal "0,00".
        return amount > 0 ? new DecimalFormat("#.00").format(amount) : "0,00";
    }
    public static String moneyToStringMinus(double amount)
    {
        // Amounts under 1, including zero and negatives, use %.2f, which keeps the leading zero
        // and the sign: -12.3 becomes "-12.30" in the default locale.
        if (amount<1)
        {
            return String.format("%.2f", amount);
        }
        return amount > 0 ? new DecimalFormat("#.00").format(amount) : "0,00";
    }

    public static String moneyToStringDebit(double amount)
    {
        // Same branches and output as moneyToStringMinus.
        if (amount<1)
        {
            return String.format("%.2f", amount);
        }
        return amount > 0 ? new DecimalFormat("#.00").format(amount) : "0,00";
    }


    public static String moneyToStringDebitWithS(double amount)
    {
        // Returned as is when amount is NaN, because both comparisons below are false.
        String moneyDebit="0,00";
        if (amount<1)
        {
            return String.format("%.2f", amount);
        }
        if(amount > 0)
        {
            try
            {
                moneyDebit=new DecimalFormat("#.00").format(amount);
                // Only amounts above 999 get digit grouping. Dots become commas first because
                // spacer splits on a comma. For 12345.6 with a dot locale: "12345.60" becomes
                // "12345,60", then "12 345,60".
                if(amount>999)
                {
                    return spacer(moneyDebit.replaceAll("\\.",","));
                }
            }
            catch (Exception ex)
            { ex.printStackTrace();}
        }
        return moneyDebit;
    }
    /**
     * Inserts a space before every third digit of the integer part, counting from the comma
     * leftward. The loop walks right to left, so each insert lands left of the earlier ones and
     * does not shift their positions. "1234567,89" gets spaces at index 4, then index 1: "1 234
     * 567,89". The i > 1 test stops a leading space on "123456". Input without a comma makes
     * substring throw, and the result is "".
     */
    private static String spacer(String s){
        StringBuilder sb = new StringBuilder();
        String ending = "";
        if(!s.isEmpty()) {
            try {
                int mod = 0;
                String resultBefore =    s.substring(0,s.indexOf(","));
                String resultAfter =   s.substring(s.indexOf(","),s.length());
                sb.append(resultBefore);
                for (int i = resultBefore.length(); i > 0; i--) {
                    mod++;
                    if (mod == 3 && i > 1) {
                        sb.insert(i - 1, " ");
                        mod = 0;
                    }
                }
                ending = resultAfter;
            } catch (Exception ex){ex.printStackTrace();}
        }
        sb.append(ending);
        return sb.toString();

    }
    public static String msuToString(double amount) {
        // Five decimals with the default locale's separator.
        return String.format("%.5f", amount);
    }

    public static char getRecordStateFromString(String str) {
        char result;

        // The first character is the record state; null or empty input yields 'U'.
        if ((str != null) && str.length() > 0) {
            result = str.charAt(0);
        } else {
            result = 'U';
        }

        return result;
    }
    public static Calendar getDateFromString(String str)
    {
        Calendar calendar = Calendar.getInstance();

        // Patterns are tried in order and the first that parses wins. SimpleDateFormat ignores
        // text after a match, so a value with milliseconds matches an earlier pattern without .SSS
        // and its milliseconds are dropped. A time-only value yields a date at the epoch day.
        // Parsing uses the device zone.
        String[] formats = new String[] { "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss.SSS",
                "HH:mm:ss.SSS",
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd",
                "dd.MM.yyyy",
                "yyyy-MM-dd'T'HH:mm:ss.SSS"
        };

        for (int i=0;i<formats.length;i++)
        {
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(formats[i],Locale.US);
                Date date_ = dateFormat.parse(str);
                calendar.setTime(date_);
                break;
            } catch (Exception e) {
                // Only the final pattern's failure escapes, wrapped in a RuntimeException. Null
                // input fails every pattern and ends the same way.
                if(i==formats.length-1)
                {
                    throw new RuntimeException(e);
                }
            }
        }
        return calendar;
    }


    public static String doubleUnitToStringWithS(double input)
    {
        String result="0,000";
        if (input<1)
        {
            result= String.format("%.3f", input);
        }
        else if(input > 0)
        {
            try
            {
                result=new DecimalFormat("#.000").format(input);
                if(input>999)
                {
                    return spacer(result.replaceAll("\\.",","));
                }
            }
            catch (Exception ex)
            { ex.printStackTrace();}
        }
        int index = result.indexOf(",");
        if(index!=-1) {
            if(index<result.length()-2) {
                result =result.substring(0,index+2)+result.substring(index+2).replaceAll("(?m)0*$", "");
            }
        }
        return result;
    }
    /**
     * Single 'T' pattern in the device zone. On failure the calendar keeps its initial current
     * time, so callers cannot tell a bad string from now.
     */
    public static Calendar getDateFromStringUrg(String str)
    {
        Calendar result = Calendar.getInstance();
        String[] formats = new String[] {  "yyyy-MM-dd'T'HH:mm:ss"};


            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat(formats[0],Locale.US);
                Date date_ = dateFormat.parse(str);
                if(date_!=null) {
                    result.setTime(date_);
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return result;
    }
    public static Date getDateFromS(String s) {
        String IN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(IN_FORMAT, Locale.US);
        // The string is read as UTC wall time. Failure returns null, which getDateLong turns into
        // 0.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return inputFormat.parse(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getFormatedForLastOrder(String s){
        String IN_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
        String OUT_FORMAT = "dd.MM.yyyy";
        // Both formatters use the device zone, so the calendar date is carried over unchanged.
        // Failure returns "".
        SimpleDateFormat inputFormat = new SimpleDateFormat(IN_FORMAT, Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat(OUT_FORMAT,Locale.US);
        try {
            Date date = inputFormat.parse(s);
            return outputFormat.format(date.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";

    }
    public static String getDateFromStringForPA(String str_date) {

        String str_offset = LocalSettings.getTimeZone();
        DateTime dt;
        // Joda parses an ISO string that has no offset as wall time in the chosen zone. That zone
        // is UTC when the setting is "0" and TrueTime mode is on, otherwise
        // TimeZone.getTimeZone(setting), which falls back to GMT for unknown IDs. A malformed
        // str_date throws from the DateTime constructor, outside the try, without wrapping.
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            dt = new DateTime(str_date, DateTimeZone.UTC);
        } else {
            dt = new DateTime(str_date, DateTimeZone.forTimeZone(TimeZone.getTimeZone(str_offset)));
        }
        try {
            return dt.toString("yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public static Calendar getDateFromStringForPAColor(String strDate)
    {
        Calendar result = Calendar.getInstance();

            try {

                // The appended " 23:59:59" turns a date-only string into the last second of that
                // day in the device zone. If strDate already carries a time, that time is parsed
                // and the suffix is ignored.
                result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US)
                        .parse(strDate + " 23:59:59"));

            } catch (Exception e) {

                throw new RuntimeException(e);
            }

        return result;
    }
    public static boolean isAimPositive(String sValue) {
        // Positive words are checked first. Anything in neither list, null included, counts as
        // positive, so only the listed negative words return false.
        String[] convertPosition_values = new String[] { "да", "Так", "1", "yes", "true", "da","+","Bəli"};
        String[] convertNegative_values = new String[] { "нет",   "0", "Ні", "no", "false","ne","net","-","Xeyr"};
        for (int i = 0; i < convertPosition_values.length; i++) {
            String value = convertPosition_values[i];
            if (value.equalsIgnoreCase(sValue)) {
                return true;
            }
        }
        for (int i = 0; i < convertNegative_values.length; i++) {
            String value = convertNegative_values[i];
            if (value.equalsIgnoreCase(sValue)) {
                return false;
            }
        }
        return true;
    }



    /**
     * The first flag tells whether recommend_value is a known yes/no word; unknown values return
     * {false, false}. For a negative recommendation the second flag is whether sValue matches
     * RenbevioContext.YES; for a positive one, whether it matches RenbevioContext.NO. A null
     * sValue with a known recommendation throws.
     */
    public static boolean[] convertRecommendValueToYesNo(String recommend_value, String sValue) {
        boolean[] result = new boolean[] {false, false};

        String[] convertPosition_values = new String[] { "да", "Так", "1", "yes", "true", "da","+","Bəli"};
        String[] convertNegative_values = new String[] { "нет",   "0", "Ні", "no", "false","ne","net","-","Xeyr"};

        for (int i = 0; i < convertNegative_values.length; i++) {
            String value = convertNegative_values[i];
            if (value.equalsIgnoreCase(recommend_value)) {
                result[0] = true;
            }
        }

        for (int i = 0; i < convertPosition_values.length; i++) {
            String value = convertPosition_values[i];
            if (value.equalsIgnoreCase(recommend_value)) {
                result[0] = true;
                result[1] = true;
            }
        }

        if (result[0] == true) {
            if (result[1] == false) {
                return new boolean[] {true, sValue.equalsIgnoreCase(RenbevioContext.YES)};
            } else {
                return new boolean[] {true, sValue.equalsIgnoreCase(RenbevioContext.NO)};
            }
        } else {
            return result;
        }
    }

    public static String getSqlDateTimeFromCalendar() {
        // Takes the current time through the TrueTime-aware path and the zone selection of the
        // overload.
        return getSqlDateTimeFromCalendar(Calendar.getInstance());
    }

    public static String getSqlDateFromCalendar() {
        // Current date as "dd.MM.yy", the short year format of dateToString.
        return dateToString(Calendar.getInstance());
    }

    /**
     * Date counterpart of getLongTimeWithSettingsTrueTime, with the same two conditions.
     */
    public static Date getJavaDateWithSettingsTrueTimeFromCalendar() {
        Date assemblyDate;
        assemblyDate = Calendar.getInstance().getTime();
        if (LocalSettings.isNeedTime() ) {
            if (TrueTime.isInitialized()){
                assemblyDate= TrueTime.now();
            }
        }
        return assemblyDate;
    }
    public static String dateToString_WITHOUT_TrueTime(Calendar calendar) {
        Date assemblyDate;
        // Unlike the other formatters, this keeps the calendar's own instant and the device zone,
        // whatever the TrueTime setting says.
        assemblyDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(C.dateFormat);
        return sdf.format(assemblyDate);
    }
    public static String dateToStringSqlFormat_WITHOUT_TrueTime(Calendar calendar) {
        Date assemblyDate;
        // Same as above, with the C.dateTimeFormat pattern.
        assemblyDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(C.dateTimeFormat);
        return sdf.format(assemblyDate);
    }
    /**
     * In TrueTime mode the calendar argument is ignored and the current instant comes back. Every
     * formatter built on this prints "now" rather than the given calendar while that mode is
     * active.
     */
    private static Date getJavaTimeWithSettingsTrueTimeFromCalendar(Calendar calendar) {
        Date assemblyDate;
        assemblyDate = calendar.getTime();
        if (LocalSettings.isNeedTime() ) {
            if (TrueTime.isInitialized())
            {
                assemblyDate= TrueTime.now();
            }
        }
        return assemblyDate;
    }

    public static String getSqlDateTimeFromCalendar(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Zone choice: setting "0" with TrueTime mode on gives UTC; any other setting with the
        // mode on gives that zone; with the mode off, the device zone. With "GMT+03:00", a 09:00
        // UTC instant prints hour 12.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }

    public static String getSqlDateTimeFromCalendarWithT(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Same zone choice as getSqlDateTimeFromCalendar, with a 'T' separator.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);

    }

    public static String getSqlDateTimeFromCalendarUrg(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Always the device zone; the LocalSettings zone is not consulted here.
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(assemblyDate);
    }
    public static String getSqlDateTimeFromCalendarForBackup(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Underscore between date and time, in the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(assemblyDate);
    }
    public static String getSqlDateTimeFromCalendarWithTZ(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // The quoted Z is literal text, so it is printed whichever zone the selection below picks.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }
    public static String getSqlDateTimeFromCalendarWithUtc(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Fixed UTC, so the literal Z matches the zone used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(assemblyDate);
    }

    public static String getSqlDateTimeFromLocationWithTZ(Location calendar) {
        // The instant comes from the location fix, never from TrueTime. The zone selection is the
        // same as in the calendar formatters.
        Date assemblyDate = new Date(calendar.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }


    public static String getDateFromStringWithTime(String str) {
        // In TrueTime mode dateToString swaps the parsed value for the current instant. The output
        // follows str only when that mode is off.
        return dateToString(getDateFromString(str));
    }

    public static String getSqlDateFromCalendarStToday() {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(Calendar.getInstance());
        // The time of day is literal text in the pattern, so only the date is taken from the
        // chosen zone, giving a start-of-today bound.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }

    public static String getSqlDateFromCaleEndToday() {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(Calendar.getInstance());
        // End-of-today bound built the same way, with 23:59:59 as literal text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'23:59:59");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }

    public static String dateToString(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Two-digit year, with the shared zone selection.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }

    public static Date stringToDate(String s) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        try {
            // The device zone applies. A ParseException returns the current date instead of null,
            // so bad input is indistinguishable from today.
            Date d = sdf.parse(s);
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String dateToPhoto(Calendar calendar) {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Compact date with no separators, such as yyyyMMdd, with the shared zone selection.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }
    public static String dateTimeToStringForP(Calendar calendar)
    {
        Date assemblyDate = getJavaTimeWithSettingsTrueTimeFromCalendar(calendar);
        // Full four-digit year, unlike the two-digit dateToString.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        String str_offset = LocalSettings.getTimeZone();
        if (str_offset.equals("0") && LocalSettings.isNeedTime()) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        if (LocalSettings.isNeedTime() && !str_offset.equals("0")) {
            sdf.setTimeZone(TimeZone.getTimeZone(str_offset));
        }
        return sdf.format(assemblyDate);
    }
    public static Time getTimeFromPart(int hour, int minute) {
        // Only hour and minute are set; the other Time fields keep their defaults.
        Time time = new Time();
        time.hour = hour;
        time.minute = minute;
        return time;
    }

    public static String timeToString(Time time) {
        try {
            // Hour and minute are placed on today's calendar, and only HH:mm is printed. A null
            // time throws inside the try and returns null.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, time.hour);
            calendar.set(Calendar.MINUTE, time.minute);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            return sdf.format(calendar.getTime());
        } catch (Exception ex) {
            return null;
        }
    }

    public static String timeToStringLastAnswer(long time) {
        try {
            // time is epoch milliseconds. An invalid FORMAT_ANSWER_DATE makes the formatter throw,
            // which yields "".
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_ANSWER_DATE,Locale.US);
            return sdf.format(time);
        } catch (Exception ex) {
            return "";
        }
    }

    private static Calendar setTimeToZero(Calendar calendar) {
        // Works on a clone, so the caller's calendar keeps its time fields.
        Calendar calendarWithoutTime = (Calendar) calendar.clone();

        calendarWithoutTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarWithoutTime.set(Calendar.MINUTE, 0);
        calendarWithoutTime.set(Calendar.SECOND, 0);
        calendarWithoutTime.set(Calendar.MILLISECOND, 0);

        return calendarWithoutTime;
    }

    public static long getDateDiffInMinutes(Calendar a, Calendar b) {
        // Integer division truncates toward zero: 119999 ms gives 1, and -90000 ms gives -1 when a
        // is before b.
        return getMinutesFromMilliseconds(a.getTimeInMillis()
                - b.getTimeInMillis());
    }


    public static long getDateLong(String date) {
        // Parsed as UTC by getDateFromS; unparsable input yields 0.
        Date _date = getDateFromS(date);
        if (_date!= null) {
            return _date.getTime();
        }
        return 0;

    }

    private static long getMinutesFromMilliseconds(long milliseconds) {
        return milliseconds / 60000;
    }

    public static int dipToPixels(double dipValue) {
        double scale = RenbevioContext.getInstance().getContext().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values half up. 10 dp at density 2.625 is
        // 26.25, plus 0.5 is 26.75, which casts to 26.
        return (int) (dipValue * scale + 0.5);
    }

    public static Bitmap bitmapFromVector(Context context, int vectorResourceId, int w, int h) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResourceId);
        // Drawn into a w by h bitmap whatever the drawable's intrinsic size, so the vector scales
        // to fit.
        vectorDrawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The order matters: VectorDrawable exists only from API 21, so below that any non-bitmap,
        // non-compat drawable is rasterized generically at intrinsic size. From API 21 a type
        // matching no branch throws IllegalArgumentException.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat) {
            return getBitmap((VectorDrawableCompat) drawable);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Change the DrawFilter used to disable antialiasing.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, 0));
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else if (drawable instanceof VectorDrawable) {
            return getBitmap((VectorDrawable) drawable);
        } else {
            throw new IllegalArgumentException("Unsupported drawable type");
        }
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        // Rendered at the vector's intrinsic size, which is its declared width and height in
        // pixels for the current density.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap getBitmap(VectorDrawableCompat vectorDrawable) {
        // Same rendering as the VectorDrawable overload, for the compat type.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    public static String validFloatStr(double floatStr) {
        // Double-to-string concatenation prints a dot and switches to exponent form for large or
        // tiny values, such as 1.0E7.
        return (floatStr + "").replace(",", ".");
    }

    public static String listToString(ArrayList<String> stringList, String separator) {
        StringBuilder resultStr = new StringBuilder();
        String prefix = "";
        // The separator goes only between elements, so an empty list returns "" and one element
        // returns itself. A null element throws on toString().
        for (CharSequence string : stringList) {
            resultStr.append(prefix);
            resultStr.append(string.toString());
            prefix = separator;
        }

        return resultStr.toString();
    }
}
