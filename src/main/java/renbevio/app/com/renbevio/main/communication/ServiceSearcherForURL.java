/*
 * Caches service URLs read from the database as a name-to-URL map inside a singleton that is built
 * lazily. Each static getter looks up one fixed name and returns "" when the name is missing, its
 * URL is blank or no map was built. setNeedReinit(true) makes the next getInstance call rebuild
 * the map, and the flag starts true so the first call loads it.
 */
package renbevio.app.com.renbevio.main.communication;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.HashMap;

public class ServiceSearcherForURL {
    /**
     * Stays null when the database was unavailable at construction; lookups then return the
     * default.
     */
    private HashMap<String, URL_for_req> _urls;

    private static ServiceSearcherForURL _instance;
    /**
     * Starts true so that the first getInstance builds the map.
     */
    private static boolean _isNeedReinit = true;

    //ИД ЮРЛ урочно запросов
    public static final String GET_URGENT_ACT = "UrgentActs";
    public static final String GET_URGENT_Q = "QitemsGet";
    public static final String POST_URGENT_RESULT = "UrgentPostResult";
    public static final String POST_URGENT_ACT_STATU = "UrgentStatusUp";

    public static String getUrcgetAct() {
        return getInstance().getUrlFromHash(GET_URGENT_ACT, "");
    }

    public static String getPOST_URGENT_ACT_STATU() {
        return getInstance().getUrlFromHash(POST_URGENT_ACT_STATU, "");
    }

    public static String getGET_URGENT_Q() {
        return getInstance().getUrlFromHash(GET_URGENT_Q, "");
    }

    public static String getPOST_URGENT_RESULT() {
        return getInstance().getUrlFromHash(POST_URGENT_RESULT, "");
    }

    //ИД ЮРЛ для оссновных запросов
    private static final String URL_TIME = "TimeServer";
    private static final String GENERATE_SAS_TOKEN_FIND = "GenerateSasTokens";
    private static final String URL_SEND_SYNC_LOG = "SyncLogs";
    private static final String URL_SEND_FAKE_EVENTS = "FakeEvents";
    private static final String URL_GPS_LOG = "GPS_LOGS";
    private static final String URL_NEW_SYNC_QVISIT = "SyncVisitBlob";
    private static final String URL_AZURE_SYNC_GET_KEY = "AzureSasToken";
    private static final String URL_STATUS_DOCS = "OrderStatus";
    private static final String URL_REMAINS = "Remains";
    private static final String URL_BUILD_ROUTE = "BuildRoute";

    private ServiceSearcherForURL() {

        // Without a database the map stays null; because getInstance clears the reinit flag
        // anyway, every lookup returns the default until setNeedReinit(true) is called.
        if (Db.getInstance() == null) {
            return;
        }

        _urls = new HashMap<String, URL_for_req>();

        String sqlText = Q.urls_get();

        Cursor curAll;

        curAll = Db.getInstance().selectSQL(sqlText);

        try {
            if (curAll != null) {
                int indName = curAll.getColumnIndex("Name");
                int indUrl = curAll.getColumnIndex("Url");
                // A row that fails to read is skipped without stopping the rest; a repeated Name
                // keeps the last row read.
                for (int i = 0; i < curAll.getCount(); i++) {
                    try {
                        curAll.moveToPosition(i);

                        String name = curAll.getString(indName);
                        URL_for_req url = new URL_for_req();
                        url.value = curAll.getString(indUrl);
                        _urls.put(name, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even when reading fails.
            if (curAll != null) {
                curAll.close();
            }
        }

    }

    public static String getTimeServer() {
        return getInstance().getUrlFromHash(URL_TIME, "");
    }

    public static String getTokensServer() {
        return getInstance().getUrlFromHash(GENERATE_SAS_TOKEN_FIND, "");
    }

    public static String getSEND_SYNC_LOGServer() {
        return getInstance().getUrlFromHash(URL_SEND_SYNC_LOG, "");
    }

    public static String getSEND_FAKE_EVENTSServer() {
        return getInstance().getUrlFromHash(URL_SEND_FAKE_EVENTS, "");
    }

    public static String getGPS_LOGServer() {
        return getInstance().getUrlFromHash(URL_GPS_LOG, "");
    }

    public static String getNEW_SYNC_QVISITServer() {
        return getInstance().getUrlFromHash(URL_NEW_SYNC_QVISIT, "");
    }

    public static String getAZURE_SYNC_GET_KEYServer() {
        return getInstance().getUrlFromHash(URL_AZURE_SYNC_GET_KEY, "");
    }

    public static String getSTATUS_DOCSServer() {
        return getInstance().getUrlFromHash(URL_STATUS_DOCS, "");
    }

    public static String getLAST_REMAINS() {
        return getInstance().getUrlFromHash(URL_REMAINS, "");
    }

    public static String getBUILD_ROUTEServer() {
        return getInstance().getUrlFromHash(URL_BUILD_ROUTE, "");
    }


    public static ServiceSearcherForURL getInstance() {
        // The map is rebuilt on first use or after setNeedReinit(true); the flag is cleared right
        // after, so later calls reuse the same instance.
        if (_instance == null || _isNeedReinit) {
            _instance = new ServiceSearcherForURL();
            _isNeedReinit = false;
        }
        return _instance;
    }

    public static void setNeedReinit(boolean needReinit) {
        _isNeedReinit = needReinit;
    }

    /**
     * Convert.toString receives the stored value with defValue as its fallback; a null or blank
     * result yields defUrl.
     */
    private String getUrlFromHash(String name, String defUrl) {
        URL_for_req url = _urls != null ? _urls.get(name) : null;
        String res = url != null ? Convert.toString(url.value, url.defValue) : null;
        return Convert.isNullOrBlank(res) ? defUrl : res;
    }


    private static class URL_for_req {
        String value;
        String defValue;
    }


}
