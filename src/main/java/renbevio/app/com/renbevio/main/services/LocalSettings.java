/*
 * Gives the rest of the app typed access to configuration values stored as Name/Value rows in the
 * local database, plus screen metrics and SharedPreferences helpers. getInstance builds one shared
 * LocalSettings by running the Q.settings_get query through Db and copying each row it reads into
 * a map keyed by Name. The static _isNeedReinit flag starts true and makes the next getInstance
 * call rebuild that map from the database, so later reads see the current rows. Each static getter
 * fetches the instance, looks up one key and turns the raw string into a boolean, int, long,
 * double or string through Convert, with its own default when the key is missing or blank. The
 * SharedPreferences methods do not touch the database map and store strings in private preference
 * files whose names share one prefix.
 */
package renbevio.app.com.renbevio.main.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.DisplayMetrics;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.enums.PaymentTypes;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.HashMap;

/**
 * Public access goes through getInstance because the constructor is private and may leave the map
 * null when no database is open.
 */
public class LocalSettings
{
    // region Properties
    private static final  String ORDERS_COUNT_IN_HISTORY          = "orders_count_in_history";
    /**
     * Each PROPNAME_ constant, and the other key constants here, is matched against the Name
     * column of the settings rows; lookups are plain HashMap gets, so the text must equal the
     * stored name exactly, including case.
     */
    private static final String PROPNAME_TIME_ZONE                = "TimeZone";
    // region Cancel visit when itn't distance
    private static final String PROPNAME_CANCEL_VISIT_ON_DIST_FAIL = "disable_visit_distance_exceed";
    // endregion
    private static final String PROPNAME_ADD_POINTS_BUTTON = "AddPointOnRoute";
    // region Current visit
    private static final String PROPNAME_Q_ANSWER_INTEGER_MINIMUM = "answer_integer_minimum";
    private static final String PROPNAME_IS_ASSORTMENTLIST_TOP    = "assortment_lists_top";
    // endregion
    // region Photo
    private static final String PROPNAME_ENABLE_LOGO_ON_PHOTO = "enable_photo_watermark";
    // endregion
    // region GPS check
    private static final String PROPNAME_GPS_CHECK_ENABLE       = "distance_check";
    /**
     * Holds the same text as the literal that isEnableDistanceGPScheckInFinishVisit passes, so
     * both read the same row.
     */
    private static final String PROPNAME_GPS_IN_FINISH_VISIT    = "check_gps_finish_vis";
    // endregion
    // region Synchronize
    private static final String PROPNAME_PERIOD_SYNCHRONIZE_IN_BACKGROUND =
            "period_synchronize_in_background";
    private static final String PROPNAME_ENABLE_SYNCHRONIZE_IN_BACKGROUND =
            "enable_synchronize_in_background";
    private static final String PROPNAME_BLOB_BACKGROUND_RENEWAL         =
            "blob_background_renewal";
    // endregion
    private static final String PROPNAME_MAKE_BACKUP                    = "make_backup_data";
    private static final String PROPNAME_ENABLE_RANDOM_STEPS            = "random_step_order_enabled";
    private static final String PROPNAME_ENABLE_ROUTE_OBLIGATORY        = "enable_obligatory_for_route";
    private static final String PROPNAME_DELIV_DEL                      = "DeliveryDelay";
    private static final String PROPNAME_ENABLE_AUTO_TIME               = "enable_auto_time_and_zone";
    private static final String PROPNAME_ENABLE_TIME                    = "enable_timer";
    private static final String PROPNAME_DISPLAY_REPORT_HISTORY         = "display_report_history";
    private static final String PROPNAME_ENABLE_ANSWER_LOG              = "last_answer_log_enable";
    private static final String PROPNAME_FILTER_MATRIX                  = "filter_ordered_product_based_on_am";
    private static final String PROPNAME_CATEGY_ANSWER_ALL              =
            "all_quest_items_by_category_enabled";
    /**
     * Value in minutes; getWorkDayLen scales it to milliseconds.
     */
    private static final String PROPNAME_WORK_DAY                       = "workday_duration_minutes";
    private static final String PROPNAME_PAYMENT_TYPE                   = "default_payment_type";
    private static final String PROPNAME_ENABLE_EMUB                    = "enable_emu_block";
    private static final String PROPNAME_MODE_OF_ROUTE                  = "mode_of_route";
    private static final String PROPNAME_ENABLE_COPY_LAST_ANSWERS       =
            "enable_copy_last_answers";
    private static final String PROPNAME_ORDER_MENU_VISIT_TYPE          = "visit_type_outside_tt";
    private static final String PROPNAME_FORCED_END_WORK_TIME           =
            "forced_end_of_work_time";
    private static final String PROPNAME_FORCED_END_WORK_MODE           = "end_of_work_mode";
    private static final String PROPNAME_VISIT_END_REASON               = "visit_end_reason";
    private static final String PROPNAME_PROMO_PRODUCTS_IN_SEPARATE_ORDER =
            "promo_products_in_separate_order";
    private static final  String PROPNAME_FORM_FOR_SEPARATE_PROMO_ORDER = "form_for_separate_promo_order";
    private static final String PROPNAME_INCLUDEVAT                     = "IncludeVAT";
    private static final String PROPNAME_ENABLE_TYPE_VISIT_FILTER       =
            "visit_type_filter_enabled";
    private static final String PROPNAME_MAX_DISCOUNT                   = "DiscountMaxValue";
    private static final String PROPNAME_MAX_MARKUP                     = "MarkupMaxValue";
    private static final String PROPNAME_TAKE_PAYMENT_FROM_CLIENTS_LVL =
            "take_payment_from_clients_lvl";
    private static final String PROPNAME_PA_BY_ALLPOINTS                = "load_assignment_orgstruct_tt";
    private static final String PROPNAME_COMPRESS_PHOTO_INT             = "photo_compression_rate";
    private static final String PROPNAME_COMPRESS_PHOTO_FOR_IR          = "ir_photo_compression_rate";
    private static final String PROPNAME_MAX_PIXELS_PHOTO               = "photo_size_pixels";
    private static final String PROPNAME_SHOW_NO_ANSWER_DIALOG          = "check_empty_answers";
    private static final String PROPNAME_GPS_DISTANCE                   = "distance_check_radius";
    private static final String PROPNAME_ENABLE_CAM                     = "enable_renbevio_camera";
    private static final String PROPNAME_GPS_ATTEMPTS                   = "gps_max_attempts";
    private static final String PROPNAME_ENABLE_EDIT_QCOMMENTS          =
            "enable_edit_on_predefined_comments";
    private static final String PROPNAME_NEED_SET_DEFAULT_VALUE         =
            "propname_need_set_default_value";
    private static final String PROPNAME_CONTACT_FILL_OBLIGATORY        = "contact_fill_obligatority";

    /**
     * Worker type code, read by getTypeVersion and mapped to display names by
     * getTypeVersionNameLocaled and getTypeVersionName.
     */
    private static final String PROPNAME_PRODUCT_VERSION    = "product_version";
    private static final String PROPNAME_REMAINS_BACKGROUND_SYNCHRONIZE = "remains_background_synchronize";
    private static final String PROPNAME_LOAD_ALL_PA_TO_2WEEK           = "upload_route_assignments";
    /**
     * Read in minutes by getPeriodSynchronizeGPS, which scales it to milliseconds.
     */
    private static final String PROPNAME_SYNC_GPS_F                     = "gps_background_check_frequency";
    private static final String PROPNAME_SYNC_BLOB                      = "enable_blob_synchronization";

    private static final String PROPNAME_ENABLE_METADATA_IN_PHOTO       = "enable_exif_data";
    private static final String PROPNAME_TYPE_OF_WATERMARK_IN_PHOTO     = "type_of_watermark_on_photo";
    private static final String PROPNAME_PHOTO_LIGHT                    = "photo_light";
    private static final String PROPNAME_APK_BLOB_SOURCE                = "alternative_apk_source";
    private static final String PROPNAME_CHECK_PHOTO_RACURS   = "check_photo_perspective";

    private static final String PROPNAME_STEPS_BY_VISIT_MENU_ENABLE = "enable_menu_steps";
    private static final String STEPS_LOG_ENABLED = "steps_log";

    private static final String PROPNAME_ENABLE_GPS_LOG             = "enable_gps_log";
    private static final String PROPNAME_MAX_REQUEST_ROUTE_BUILDING = "max_requests_route_building";
    private static final String PROPNAME_ENABLE_PA_ONLIG            = "pa_step_obligatory_enabled";
    private static final String PROPNAME_ENABLE_TODAY_FILTER        = "enable_points_today";

    private static final  String PROPNAME_PRODUCT_PHOTO_URL = "ProductPhotoURL";
    //endregion

    private static boolean _isNeedReinit = true;
    /**
     * Maps each Name from the settings rows to its value; stays null when the constructor finds no
     * Db instance, and getPropertyFromSettings then returns the caller's default for every key.
     */
    private        HashMap<String, Setting> _settings;
    /**
     * The shared instance, replaced by a newly built one whenever getInstance sees the reinit flag
     * raised.
     */
    private static LocalSettings            _instance;

    public static boolean isEnableBackupData()
    {
        return getInstance().getBooleanProperty(PROPNAME_MAKE_BACKUP, false);
    }

    public static boolean isEnableAssortMatrixFilter()
    {
        return getInstance().getBooleanProperty(PROPNAME_FILTER_MATRIX, false);
    }

    public static boolean isEnableSynchronizeInBackground()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_SYNCHRONIZE_IN_BACKGROUND, false);
    }

    public static long getMinInputInteger()
    {
        return getInstance().getLongPropertyFromSettings(PROPNAME_Q_ANSWER_INTEGER_MINIMUM, -1);
    }

    /**
     * Multiplies the stored count by 60 * 1000, so a value in minutes comes out in milliseconds:
     * the default 60 gives 3,600,000 and a stored 15 gives 900,000.
     */
    public static long getPeriodSynchronizeInBackground()
    {
        return getInstance()
                .getLongPropertyFromSettings(PROPNAME_PERIOD_SYNCHRONIZE_IN_BACKGROUND, 60) *
               60 * 1000;
    }

    /**
     * Same minutes-to-milliseconds scaling as the background period, but the default is 0, so an
     * absent row yields 0 rather than an hour.
     */
    public static long getPeriodSynchronizeGPS()
    {
        return getInstance()
                .getLongPropertyFromSettings(PROPNAME_SYNC_GPS_F, 0) *
               60 * 1000;
    }

    public static String getTypeOfVisitForOrder()
    {

        return getInstance().getStringProperty(PROPNAME_ORDER_MENU_VISIT_TYPE, "");

    }

    /**
     * The default of 9 * 60 = 540 minutes becomes 540 * 60 * 1000 = 32,400,000 ms, a nine-hour
     * day.
     */
    public static long getWorkDayLen()
    {
        return getInstance().getLongPropertyFromSettings(PROPNAME_WORK_DAY, 9 * 60) * 60 * 1000;
    }


    public static boolean isEnableDistanceGPScheck()
    {
        return getInstance().getBooleanProperty(PROPNAME_GPS_CHECK_ENABLE, false);
    }

    /**
     * Unlike most flags here this one defaults to true, so the feature stays on unless a row holds
     * a value that converts to 0 or below.
     */
    public static boolean isEmub()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_EMUB, true);
    }

    public static boolean isEnableTimers()
    {
        return getInstance().getBooleanProperty(STEPS_LOG_ENABLED, true);
    }

    public static boolean isCancelVisitOnFail()
    {
        return getInstance().getBooleanProperty(PROPNAME_CANCEL_VISIT_ON_DIST_FAIL, false);
    }


    public static boolean isLoadForAllRoutes()
    {
        return getInstance().getBooleanProperty(PROPNAME_LOAD_ALL_PA_TO_2WEEK, false);
    }

    public static boolean isEnableVAT()
    {
        return getInstance().getBooleanProperty(PROPNAME_INCLUDEVAT, false);
    }

    public static boolean cefen()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_CAM, false);
    }

    public static boolean isNeedTime()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_TIME, false);
    }
    public static boolean isEnableDistanceGPScheckInFinishVisit()
    {
        return getInstance().getBooleanProperty("check_gps_finish_vis", false);
    }
    public static boolean isEnableTodayFilter()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_TODAY_FILTER, true);
    }

    public static boolean isEnableAddButton()
    {
        return getInstance().getBooleanProperty(PROPNAME_ADD_POINTS_BUTTON, true);
    }
    public static boolean isEnableSyncToBlob()
    {
        return getInstance().getBooleanProperty(PROPNAME_SYNC_BLOB, false);
    }
    /**
     * Package-private, unlike the other getters, so only classes in this services package can call
     * it.
     */
    static boolean isEnableAutoTimeSettings()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_AUTO_TIME, false);
    }

    public static boolean isEnableGPSLog()
    {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_GPS_LOG, false);
    }

    public static boolean isEnableMarkOnPhoto() {

        return getInstance().getBooleanProperty(PROPNAME_ENABLE_LOGO_ON_PHOTO, false);

    }

    public static boolean isEnableApkBlob() {
        return getInstance()
                .getBooleanProperty(PROPNAME_APK_BLOB_SOURCE, true);
    }

    public static boolean isEnableCheckNoanswer() {
        return getInstance()
                .getBooleanProperty(PROPNAME_SHOW_NO_ANSWER_DIALOG, false);
    }

    public static boolean isEnablePaFromAllPoints() {
        return getInstance()
                .getBooleanProperty(PROPNAME_PA_BY_ALLPOINTS, false);
    }

    public static boolean isEnableObligatiryRoute() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_ROUTE_OBLIGATORY, false);
    }

    public static boolean isEnableVisitTypeFilter() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_TYPE_VISIT_FILTER, false);
    }

    public static boolean isEnableObligatoryPAStep() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_PA_ONLIG, false);
    }

    public static boolean isEnableAnswerMenu() {
        return getInstance()
                .getBooleanProperty(PROPNAME_CATEGY_ANSWER_ALL, true);
    }

    public static boolean isEnableAnswerLog() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_ANSWER_LOG, false);
    }

    public static boolean isDisableObligatorySteps() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_RANDOM_STEPS, false);
    }

    public static boolean isEnableCopyLastAnswers() {
        return getInstance()
                .getBooleanProperty(PROPNAME_ENABLE_COPY_LAST_ANSWERS, false);
    }

    public static long getDistanceRadiusCheck() {
        return getInstance()
                .getLongPropertyFromSettings(PROPNAME_GPS_DISTANCE, 300);
    }

    public static double getMaxPixelSizePhoto() {
        return getInstance()
                .getDoubleProperty(PROPNAME_MAX_PIXELS_PHOTO, 1920);
    }

    public static double getCompressValue() {
        return getInstance()
                .getDoubleProperty(PROPNAME_COMPRESS_PHOTO_INT, 50);
    }

    /**
     * Defaults to 0, while getCompressValue above defaults to 50.
     */
    public static double getCompressValueIR() {
        return getInstance()
                .getDoubleProperty(PROPNAME_COMPRESS_PHOTO_FOR_IR, 0);
    }


    /**
     * The discount cap and the markup cap below both default to 0 when no row is present.
     */
    public static double getDiscountMaxValue() {
        return getInstance()
                .getDoubleProperty(PROPNAME_MAX_DISCOUNT, 0);
    }

    public static double getMarkupMaxValue() {
        return getInstance()
                .getDoubleProperty(PROPNAME_MAX_MARKUP, 0);
    }

    public static int getDeliveryDelay() {
        return getInstance().getIntPropertyFromSettings(PROPNAME_DELIV_DEL, 0);
    }

    public static long getGPSMaxAttemptsCheck() {
        return getInstance().getLongPropertyFromSettings(PROPNAME_GPS_ATTEMPTS, 3);
    }

    public static long getTypeOfMetadataInPhoto() {
        return getInstance().getLongPropertyFromSettings(PROPNAME_TYPE_OF_WATERMARK_IN_PHOTO, 0);
    }

    public static long getModeOfRoute() {
        return getInstance().getLongPropertyFromSettings(PROPNAME_MODE_OF_ROUTE, 0);
    }

    public static boolean enableExif() {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_METADATA_IN_PHOTO, false);
    }

    public static boolean enable_edit_qcomments() {
        return getInstance().getBooleanProperty(PROPNAME_ENABLE_EDIT_QCOMMENTS, true);
    }

    public static int getOrdersCountInHistory() {
        return getInstance().getIntPropertyFromSettings(ORDERS_COUNT_IN_HISTORY, 3);
    }

    /**
     * Returns the worker type code the two name methods below translate; 1 is used when no row
     * supplies a value.
     */
    public static int getTypeVersion() {
        return getInstance().getIntPropertyFromSettings(PROPNAME_PRODUCT_VERSION, 1);
    }

     public static boolean isDisplayReportHistory() {
        return getInstance().getBooleanProperty(PROPNAME_DISPLAY_REPORT_HISTORY, false);

    }

    public static boolean isBlobBackgroundRenewal() {
        return getInstance().getBooleanProperty(PROPNAME_BLOB_BACKGROUND_RENEWAL, false);

    }
    public static boolean isEnableToTakePaymentFromClientsLvl() {
        return getInstance().getBooleanProperty(PROPNAME_TAKE_PAYMENT_FROM_CLIENTS_LVL, false);
    }

    public static boolean isPromoProductsInSeparateOrder() {
        return getInstance().getBooleanProperty(PROPNAME_PROMO_PRODUCTS_IN_SEPARATE_ORDER, false);
    }

    public static String getFormForSeparatePromoOrder() {
        return getInstance().getStringProperty(PROPNAME_FORM_FOR_SEPARATE_PROMO_ORDER, "");
    }

    /**
     * Compares the stored int with BANK.id: an absent row gets BANK.id as its default and so
     * yields BANK, while any other stored number yields CASHBOX.
     */
    public static PaymentTypes getPaymentType() {
        if (PaymentTypes.BANK.id ==
            getInstance().getIntPropertyFromSettings(PROPNAME_PAYMENT_TYPE, PaymentTypes.BANK.id)) {
            return PaymentTypes.BANK;
        }
        return PaymentTypes.CASHBOX;
    }

    public static boolean isNeedCheckRemains() {
        return getInstance().getBooleanProperty(PROPNAME_REMAINS_BACKGROUND_SYNCHRONIZE, false);
    }

    /**
     * Maps the worker type code to a localized string resource: 1 is sales, 2 is representative in
     * the trading hall, 0 is merchandiser, and any other code gives an empty string.
     */
    public static String getTypeVersionNameLocaled(Context context) {
        switch (getTypeVersion()) {
            case 1:
                return context.getString(R.string.worker_type_sales);
            case 2:
                return context.getString(R.string.worker_type_representative_trading_hall);
            case 0:
                return context.getString(R.string.worker_type_merchandiser);
        }
        return "";
    }
    /**
     * Same code-to-name mapping as getTypeVersionNameLocaled but reads the underscore-prefixed
     * string resources; unknown codes also give an empty string.
     */
    public static String getTypeVersionName(Context context) {
        switch (getTypeVersion()) {
            case 1:
                return context.getString(R.string._worker_type_sales);
            case 2:
                return context.getString(R.string._worker_type_representative_trading_hall);
            case 0:
                return context.getString(R.string._worker_type_merchandiser);
        }
        return "";

    }
    /**
     * Falls back to the built-in files address when no ProductPhotoURL row exists or its value is
     * blank.
     */
    public static String getPhotosServer() {
        return getInstance().getStringProperty(PROPNAME_PRODUCT_PHOTO_URL,
                "https://files.example/files/");
    }

    /**
     * Returns the stored value as text; the fallback is the string "0", not a number.
     */
    public static String getTimeZone() {
        return getInstance().getStringProperty(PROPNAME_TIME_ZONE, "0");
    }

    public static int getMaxRequestRouteBuilding() {
        return getInstance().getIntPropertyFromSettings(PROPNAME_MAX_REQUEST_ROUTE_BUILDING, 0);
    }

    public static boolean isCheckPhotoLight() {
        return getInstance().getBooleanProperty(PROPNAME_PHOTO_LIGHT, false);
    }


    public static boolean isCheckPhotoRacurs() {
        return getInstance().getBooleanProperty(PROPNAME_CHECK_PHOTO_RACURS, false);
    }
    /**
     * Reads from the application-wide context held by RenbevioContext, so no Activity is needed;
     * scaledDensity includes the user's font scale, while getDensity below does not.
     */
    public static float getScaledDensity() {
        return RenbevioContext.getInstance().getContext().getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity() {
        return RenbevioContext.getInstance().getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Passes null as the fallback, unlike the other string getters, which use an empty string or a
     * fixed text.
     */
    public static String getTimeForcedEndWork() {
        return getInstance().getStringProperty(PROPNAME_FORCED_END_WORK_TIME, null);
    }
    public static int getModeForcedEndWork() {
        return getInstance().getIntPropertyFromSettings(PROPNAME_FORCED_END_WORK_MODE, 0);
    }

    public static String getVisitEndReason() {
        return getInstance().getStringProperty(PROPNAME_VISIT_END_REASON, null);
    }

    /**
     * Computes the screen diagonal in inches by Pythagoras: each pixel count divided by its dpi
     * gives that side in inches. For 1080 x 1920 pixels at 400 dpi both ways, 2.7 and 4.8 inches
     * give sqrt(7.29 + 23.04), about 5.51. Returns 0 when reading the metrics throws.
     */
    public static double getScreenInches(Activity activity) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // widthPixels is an int but xdpi is a float, so the division is done in floating point
            // and keeps the fraction.
            double x =
                    Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y =
                    Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            return Math.sqrt(x + y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isAssortmentListTop() {
        return getInstance().getBooleanProperty(PROPNAME_IS_ASSORTMENTLIST_TOP, false);
    }

    public static boolean isContactFillObligatory() {
        return getInstance().getBooleanProperty(PROPNAME_CONTACT_FILL_OBLIGATORY, false);
    }

    /**
     * Builds a new instance when none exists or the reinit flag is raised, then clears the flag;
     * because the flag starts true, the first call always loads from the database.
     */
    public static LocalSettings getInstance() {
        if (_instance == null || _isNeedReinit) {
            _instance = new LocalSettings();
            _isNeedReinit = false;
        }
        return _instance;
    }

    /**
     * Loads the settings rows into a fresh map. It returns before creating the map when there is
     * no Db instance and returns with an empty map when the query gives no cursor, so in both
     * cases every getter falls back to its default.
     */
    private LocalSettings() {
        if (Db.getInstance() == null) {
            return;
        }
        _settings = new HashMap<>();
        String query = Q.settings_get();
        Cursor cur = Db.getInstance().selectSQL(query);
        if (cur == null) {
            return;
        }
        try {
            // Column indexes are looked up once by name; if a column is absent, getColumnIndex
            // gives -1 and each row's read fails inside the inner catch.
            int colName = cur.getColumnIndex("Name");
            int colValue = cur.getColumnIndex("Value");
            for (int i = 0; i < cur.getCount(); i++) {
                // Each row has its own try, so a row that fails to read is skipped and the
                // remaining rows still load.
                try {
                    cur.moveToPosition(i);
                    String key = cur.getString(colName);
                    Setting setting = new Setting();
                    setting.value = cur.getString(colValue);
                    // put replaces any earlier row with the same Name, so when names repeat the
                    // last row read wins.
                    _settings.put(key, setting);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            cur.close();
        }
    }

    /**
     * Static form of setNeedReinit; both write the same static flag, and the rebuild happens
     * lazily on the next getInstance call, not here.
     */
    public static void set_isNeedReinit(boolean isNeed) {
        _isNeedReinit = isNeed;
    }

    /**
     * Central lookup behind every typed getter: finds the Setting by exact name and converts its
     * value, with the Setting's own defValue as Convert's fallback; the constructor fills only
     * value, so that fallback is null. A null or blank result is replaced by defValue, so an empty
     * stored value counts the same as a missing row.
     */
    private String getPropertyFromSettings(String name, String defValue) {
        String out = null;
        Setting setting = _settings != null ? _settings.get(name) : null;
        if (setting != null) {
            out = Convert.toString(setting.value, setting.defValue);
        }
        if (!Convert.isNullOrBlank(out)) {
            return out;
        } else {
            return defValue;
        }
    }

    /**
     * Used by the typed getters, which pass "" here so that their own Convert call applies the
     * real default.
     */
    private String getPropertyFromSettings(String name) {
        return getPropertyFromSettings(name, "");
    }

    /**
     * Reads a literal key that has no named constant; defaults to false.
     */
    public static boolean isEnableDetectMockLoc() {
        return getInstance().getBooleanProperty("enable_mock_location_detect", false);
    }

    private long getLongPropertyFromSettings(String name, long defValue) {
        return Convert.toLong(getPropertyFromSettings(name), defValue);
    }

    /**
     * Replaces each dot in the key name, not in the stored value, with a comma before the lookup:
     * asking for "a.b" reads the row named "a,b".
     */
    public long getLongPropertyFromSettingsDot(String name, long defValue) {
        return Convert.toLong(getPropertyFromSettings(name.replace(".", ",")), defValue);
    }

    /**
     * Public variants with a default of 0, so callers outside this class can read any key by its
     * name.
     */
    public long getLongPropertyFromSettings(String name) {
        return Convert.toLong(getPropertyFromSettings(name), 0);
    }

    public int getIntPropertyFromSettings(String name) {
        return Convert.toInt(getPropertyFromSettings(name), 0);
    }

    private int getIntPropertyFromSettings(String name, int defValue) {
        return Convert.toInt(getPropertyFromSettings(name), defValue);
    }

    /**
     * A flag is on when its value converts to an int above 0: "1" or "2" give true, "0" gives
     * false, and an absent row uses 1 or 0 taken from defValue.
     */
    private boolean getBooleanProperty(String name, boolean defValue) {
        return Convert.toInt(getPropertyFromSettings(name), defValue ? 1 : 0) > 0;
    }

    /**
     * Replaces an empty conversion result with defValue, so a stored empty string reads as the
     * default.
     */
    private String getStringProperty(String name, String defValue) {
        String value = Convert.toString(getPropertyFromSettings(name), defValue);
        return value.length() > 0 ? value : defValue;
    }

    private double getDoubleProperty(String name, double defValue) {
        return Convert.toDouble(getPropertyFromSettings(name), defValue);
    }

    /**
     * Instance method that still sets the static flag, so it affects every later getInstance call,
     * not only this object.
     */
    public void setNeedReinit(boolean value) {
        _isNeedReinit = value;

    }

    /**
     * set shared preferences in renbevio.app.com.renbevio_sync_preferences
     */
    public void setStringSyncPreference(String key, String value) {
        // Writes into the sync_preferences store that getStringSyncPreference reads from, so the
        // two methods stay paired.
        setStringActivityPreference("sync_preferences", key, value);
    }

    public String getStringSyncPreference(String key, String defVal) {
        return getStringActivityPreference("sync_preferences", key, defVal);
    }

    /**
     * @param key     - name of the shared preference
     * @param value   - value of the shared preference
     * @param tabName - name of the sharedpreference storage (renbevio.app.com.renbevio_tabname)
     */
    public void setStringActivityPreference(String tabName, String key, String value) {
        // The store file name is "renbevio.app.com.renbevio_" plus tabName. For example,
        // "sync_preferences" gives "renbevio.app.com.renbevio_sync_preferences", which is the file the
        // sync getters read back. apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        SharedPreferences pref = RenbevioContext.getInstance().getContext().getSharedPreferences("renbevio" + ".app.com.renbevio_" + tabName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editorSh = pref.edit();
        editorSh.putString(key, value);
        editorSh.apply();
    }

    /**
     * @param key      - name of the shared preference
     * @param tabName  - name of the sharedpreference storage (renbevio.app.com.renbevio_tabname)
     * @param defVal   - returned when the preference is not set
     */
    private String getStringActivityPreference(String tabName, String key, String defVal) {
        // Opens the store by the same prefixed name as setStringActivityPreference, so a key
        // written there is read back here; MODE_PRIVATE limits the file to this app.
        SharedPreferences pref = RenbevioContext.getInstance().getContext().getSharedPreferences("renbevio" + ".app.com.renbevio_" + tabName, Context.MODE_PRIVATE);
        return pref.getString(key, defVal);
    }

    /**
     * Non-static inner class holding one row's text: value comes from the Value column, while
     * defValue is only read, as Convert's fallback in getPropertyFromSettings.
     */
    private class Setting {
        String value;
        String defValue;
    }
}
