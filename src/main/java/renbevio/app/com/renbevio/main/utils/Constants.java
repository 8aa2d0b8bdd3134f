/*
 * Collects shared constants: storage paths, log tags, fragment tags, named string keys, route and
 * sync limits, numeric mode codes, date formats and drawing sizes. Everything is public static
 * final and is set up once when the class loads. The corner-point separators and sizes match what
 * CornersTransformation parses and draws.
 */
package renbevio.app.com.renbevio.main.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class Constants {

    /**
     * This path is computed once when the class initialises, from whatever external storage
     * directory the system reports at that moment.
     */
    public static final String APK_FILES_DIRECTORY = Environment.getExternalStorageDirectory() + "/RenbevioFiles";
    /**
     * The APK path sits directly under APK_FILES_DIRECTORY, so moving that directory moves this
     * file too.
     */
    public static final String APK_IN_DEVICE_DIRECTORY = APK_FILES_DIRECTORY + "/renbevio.apk";
    public static final String TAG_LOG = "RENBEVIO_log";
    public static final String TAG_LOG_UPDATE = "RENBEVIO_log_update";
    public static final String TAG_LOG_FB_NOTIFY = "RENBEVIO_FB_notify";
    public static final String TAG_LOG_SAVE_PHOTO = "RENBEVIO_save_photo";

    public static final String CLIENT_FRAGMENT = "CLIENT";
    public static final String FRAGMENT_PLANS = "FRAGMENT_PLANS";
    public static final String FRAGMENT_DASHBOARD = "FRAGMENT_DASHBOARD";
    public static final String FRAGMENT_GREET = "FRAGMENT_GREET";
    public static final String FRAGMENT_STEPS = "FRAGMENT_STEPS";
    public static final String FRAGMENT_ROUTE = "ROUTE";
    public static final String FRAGMENT_CONTRACTS = "CONTRACTS";
    public static final String FRAGMENT_SYNC = "FRAGMENT_SYNC";

    /**
     * These string values are identifiers rather than text shown to users, so changing a value
     * breaks any match against data already stored under the old one.
     */
    public static final String IDENTITY_LANG = "user_lang";
    public static final String IDENTITY_TOKEN = "identity_token";
    public static final String SHOW_GREET = "sync_confirmed";
    public static final String VISITS_CREATED = "visits_created";

    public static final String UPDATE_SERVICE_START = "_update_service_start";

    public static final String STEP_FRAGMENT_CURRENT_STEP = "step_fragment_current_step";

    public static final String SIZE_CAMERA_SCANNER_WIDTH = "size_camera_scanner_width";
    public static final String SIZE_CAMERA_SCANNER_HEIGHT = "size_camera_scanner_height";

    public static final String LAST_TIME_END_WORK = "last_time_end_work";
    public static final String ASK_UPDATE_TIME = "ask_update_time";
    public static final String ASK_UPDATE_END_WORK = "ask_update_end_work";
    public static final String ENABLED_WORK_WITHOUT_SYNC = "enabled_work_without_sync";
    public static final String BLOCK_SHOW_MESSAGE_INPUT_CORNERS = "block_show_message_input_corners";
    public static final String NEED_UPLOAD_DATA = "need_upload_data";
    public static final String NEED_SET_DEFAULT_VALUE = "need_set_default_value";

    /**
     * The coordinate separators describe a string such as "120;45,300;80": ";" separates x from y,
     * and "," separates one point from the next.
     */
    public static final String FILE_PATH_WITH_POINTS_DIVINER = "/%%%%%%/";
    public static final String PICTURE_CORNERS_COORDINATES_DIVINER = ";";
    public static final String PICTURE_CORNERS_DIVINER = ",";
    /**
     * The corner sizes are per-mille of the bitmap's shorter side, as CornersTransformation
     * divides by 1000. On a 600 px side, 20 gives a radius of 12 px and 15 gives 9 px.
     */
    public static final int BIG_CORNERPOINT_SIZE = 20;
    public static final int SMALL_CORNERPOINT_SIZE = 15;

    public static final int END_WORK_MODE_0 = 0;
    public static final int END_WORK_MODE_1 = 1;
    /**
     * These three limits cap how many points a route may take when adding, optimising and syncing,
     * in that order.
     */
    public static final int MAX_COUNT_POINT_ADD_TO_ROUTE = 5;
    public static final int MAX_COUNT_POINT_OPTIMIZE_ROUTE = 148;
    public static final int MAX_COUNT_POINT_SYNC_IN_ROUTE = 500;

    public static final int VERSION_APP_MERCH = 0;
    public static final int VERSION_APP_FULL = 1;
    public static final int VERSION_APP_SALES_REPRESENT = 2;

    public static final String INIT_GET_VERSION_OLD = "https://api.vendor.example/v1/questsync/api/version/android";
    public static final String TRYING_SYNC = "trying_sync";
    /**
     * Caps how many sync attempts are allowed, working with the TRYING_SYNC key defined just
     * above.
     */
    public static final int MAX_COUNT_TRYING_SYNC = 4;

    public static final int FINISH_DAY = 32;
    public static final int VISIT = 8;
    public static final int PREPARE_TO_ROUTE = 1;
    public static final int ROUTE = 2;

    public static final int OBLIGATORY_COMMENT_OFF = 0;
    public static final int OBLIGATORY_COMMENT_LESS_THAN = 1;
    public static final int OBLIGATORY_COMMENT_LESS_THAN_RECOMMEND = 2;

    public static final int FRAGMENT_COMMIT = 0;
    public static final int FRAGMENT_COMMIT_ALLOWING_STATE_LOSS = 1;
    public static final int FRAGMENT_COMMIT_NOW = 3;
    public static final int FRAGMENT_COMMIT_NOW_ALLOWING_STATE_LOSS = 4;

    //Quest objects
    public static final int QUEST_HEADER_TYPE_PLANOGRAM = 15;

    /**
     * Each format uses the device's default locale and time zone, because none is passed to the
     * constructor.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
    public static final SimpleDateFormat DATE_TIME_FORMAT_US = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    public static final String QUEST_PRIMARY_COLOR = "";
    public static final String QUEST_BAD_COLOR = "";
    public static final String QUEST_GOOD_COLOR = "";
    public static final String QUEST_WHITE = "";
    public static final String QUEST_BLACK_COLOR = "";

    public static final String WEB_ROLE_COORDINATOR_TEAM = "";
    public static final String FIRE_BASE_TOKEN = "fore_base_token";
    public static final String IS_FIREBASE_TOKEN_REGISTER = "is_token_register";
    public static final String IS_PROD_USER = "is_prod_user";
    public static final String TEXT_90 = "";

}
