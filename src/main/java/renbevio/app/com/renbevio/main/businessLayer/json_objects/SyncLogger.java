/*
 * Records sync sessions as rows in a local SyncLogger table and posts them as JSON to a sync-log
 * endpoint. insertSyncLog fills this object's fields and writes an opening row with inProgress 1.
 * finishSyncLog writes a second row that reuses the same logId, and it is guarded so it writes at
 * most once. The send methods post either this single object or every row still flagged sent = 0.
 * On success they flag the posted rows sent = 1 and then delete every flagged row. A failure whose
 * cause message contains "500" wipes the whole table.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Connectivity;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

/**
 * Each instance carries the values of one log row, and the JsonProperty names are the keys used in
 * the posted JSON; inProgress and hasFinish carry no JsonProperty.
 */
public class SyncLogger {
    @JsonProperty("userGuid")
    private String userGuid;

    @JsonProperty("connectionType")
    private String connectionType;

    @JsonProperty("deviceModel")
    private String deviceModel;

    @JsonProperty("mobileClientVersion")
    private String mobileClientVersion;

    @JsonProperty("beginDate")
    private String beginDate;

    @JsonProperty("syncGuid")
    private String syncGuid;

    /**
     * A UUID set by insertSyncLog and reused by finishSyncLog, so the start and finish rows of one
     * sync share it; the send methods mark rows sent by this value.
     */
    @JsonProperty("logId")
    private String logId;
    @JsonProperty("schemaName")
    private String schemaName;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("login")
    private String login;
    private int inProgress;

    /**
     * Public getter for status, which is also written under the "status" key.
     */
    public String getStatus() {
        return status;
    }

    @JsonProperty("status")
    private String status;


    /**
     * Set only after finishSyncLog's insert succeeds, so an exception before that leaves it false
     * and the next call tries again.
     */
    private boolean hasFinish;


    @JsonProperty("imei")
    private String imei;

    /**
     * Filled only by getAllNotSendLogs, with the package names of the activities RenbevioContext
     * reports.
     */
    @JsonProperty("InstalledApps")
    private AppsList installedApps;

    /**
     * Named subclass that gives the JSON list a concrete element type.
     */
    public static class AppsList extends ArrayList<String> {
    }

    /**
     * Unlike imei, which insertSyncLog fills with the user's employee ID, this and versionOS hold
     * values read from RenbevioContext by getAllNotSendLogs.
     */
    @JsonProperty("ClientIMEI")
    private String imeiDevice;

    @JsonProperty("MobileOSVersion")
    private String versionOS;

    /**
     * Request body type for the send methods; even a single log is wrapped in one of these.
     */
    public static class SyncLoggerList extends ArrayList<SyncLogger> {
    }

    /**
     * Builds one SyncLogger for each unsent row. Device details are read once before the loop, and
     * every returned logger shares the same AppsList instance. Returns an empty list, never null,
     * when there are no rows or the query throws.
     */
    public static SyncLoggerList getAllNotSendLogs() {
        AppsList installedApps = null;
        String imeiDevice = null;
        String versionOS = null;
        // Device details are gathered only for type version 2; otherwise the three values stay
        // null on every logger. If a getter throws partway, values read before it are kept, e.g.
        // imeiDevice is set while versionOS and installedApps stay null.
        if (LocalSettings.getTypeVersion() == 2) {
            try {
                imeiDevice = RenbevioContext.getInstance().getImeiDevice();
                versionOS = RenbevioContext.getInstance().getVersionOS();
                List<ResolveInfo> installedAps = RenbevioContext.getInstance().getInstalledAps();
                installedApps = new AppsList();
                // A null list from the context leaves an empty AppsList rather than null.
                if (installedAps != null) {
                    for (ResolveInfo info : installedAps) {
                        installedApps.add(info.activityInfo.packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SyncLoggerList loggerList = new SyncLoggerList();
        Cursor cursor = null;
        try {
            // Rows already flagged sent = 1 are skipped.
            cursor = Db.getInstance().selectSQL("select * from SyncLogger where sent = 0; ");
            if (cursor != null && cursor.getCount() > 0) {
                // Columns are looked up by name on each row; inProgress and sent are not copied
                // into the object.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    SyncLogger syncLogger = new SyncLogger();
                    syncLogger.syncGuid = cursor.getString(cursor.getColumnIndex("syncGuid"));
                    syncLogger.logId = cursor.getString(cursor.getColumnIndex("logId"));
                    syncLogger.connectionType = cursor.getString(cursor.getColumnIndex("connectionType"));
                    syncLogger.userGuid = cursor.getString(cursor.getColumnIndex("userGuid"));
                    syncLogger.deviceModel = cursor.getString(cursor.getColumnIndex("deviceModel"));
                    syncLogger.mobileClientVersion = cursor.getString(cursor.getColumnIndex("mobileClientVersion"));
                    syncLogger.imei = cursor.getString(cursor.getColumnIndex("imei"));
                    syncLogger.beginDate = cursor.getString(cursor.getColumnIndex("beginDate"));
                    syncLogger.status = cursor.getString(cursor.getColumnIndex("status"));
                    syncLogger.userName = cursor.getString(cursor.getColumnIndex("userName"));
                    syncLogger.schemaName = cursor.getString(cursor.getColumnIndex("schemaName"));
                    syncLogger.login = cursor.getString(cursor.getColumnIndex("login"));
                    // The same device values are attached to every row from this call.
                    syncLogger.imeiDevice = imeiDevice;
                    syncLogger.versionOS = versionOS;
                    syncLogger.installedApps = installedApps;
                    loggerList.add(syncLogger);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loggerList;
    }


    /**
     * Writes the closing row for the sync this instance opened, taking status and the user fields
     * fresh from the current context. It returns at once once a finish row has been written.
     */
    public void finishSyncLog(Context context, String status, int syncId) {
        if (hasFinish) {
            return;
        }
        try {
            Calendar cal = Calendar.getInstance();
            String date = Convert.getSqlDateTimeFromCalendarWithTZ(cal);

            Log.d("insert_syncLOG", this.logId);

            // beginDate is overwritten with the current time, so the finish row records when the
            // sync ended, not when it began.
            this.beginDate = date;
            // The network description is capped at 50 characters, e.g. a 64-character string keeps
            // its first 50.
            this.connectionType = Connectivity.getNetworkInfTologer(context);
            if (connectionType.length() > 50) {
                connectionType = connectionType.substring(0, 50);
            }
            this.status = status;
            schemaName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();
            userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();
            this.login = RenbevioContext.getInstance().getUserRenbevio().getLogin();
            // A syncId of 0 keeps the syncGuid set by insertSyncLog; any other value replaces it,
            // e.g. 42 becomes "42".
            if (syncId != 0) {
                syncGuid = String.valueOf(syncId);
            }
            // Values must follow the column order below. userGuid, deviceModel,
            // mobileClientVersion and imei come from the earlier insertSyncLog call and stay null
            // if it never ran.
            Object[] values = new Object[]{
                    syncGuid, logId, connectionType, userGuid, deviceModel, mobileClientVersion, imei, beginDate, status, userName, schemaName, login};

            // No inProgress column is listed here, so that column takes its table default in the
            // finish row.
            Db.getInstance().execSQL(
                    "INSERT into SyncLogger (syncGuid, " +
                            "logId, connectionType, " +
                            "userGuid, deviceModel, " +
                            " mobileClientVersion,  " +
                            "imei, beginDate, " +
                            "status, userName, " +
                            "schemaName, login ) VALUES (" +
                            " ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?" +
                            ")", values);
            hasFinish = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills this instance with the values of a starting sync and writes the opening row. It must
     * run before finishSyncLog and the send methods, because it creates the logId they rely on.
     * Each call makes a new logId and overwrites the previous one.
     */
    public void insertSyncLog(Context context, String status, int syncId) {
        try {
            Calendar cal = Calendar.getInstance();
            String date = Convert.getSqlDateTimeFromCalendarWithTZ(cal);

            // The imei field holds the user's employee ID, capped at 17 characters, e.g. a
            // 20-character ID keeps its first 17. Any exception is printed and no row is written,
            // though fields assigned before it stay changed.
            imei = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();

            if (!imei.isEmpty() && imei.length() > 17) {
                imei = imei.substring(0, 17);
            }

            logId = UUID.randomUUID().toString();
            deviceModel = Api.getDeviceName();
            beginDate = date;
            mobileClientVersion = Api.getVersionName();
            connectionType = Connectivity.getNetworkInfTologer(context);
            if (connectionType.length() > 50) {
                connectionType = connectionType.substring(0, 50);
            }
            // Stored as text even when syncId is 0.
            syncGuid = String.valueOf(syncId);
            this.status = status;
            userGuid = RenbevioContext.getInstance().getUserRenbevio().getUserGuid();
            schemaName = RenbevioContext.getInstance().getUserRenbevio().getSchemaName();
            userName = RenbevioContext.getInstance().getUserRenbevio().getUserName();
            this.login = RenbevioContext.getInstance().getUserRenbevio().getLogin();
            // The literal 1 is bound to inProgress, the tenth placeholder.
            Object[] values = new Object[]{
                    syncGuid, logId, connectionType, userGuid, deviceModel, mobileClientVersion, imei, beginDate, this.status, 1, userName, schemaName, login};

            Db.getInstance().execSQL("INSERT into SyncLogger (syncGuid, logId, connectionType, userGuid, deviceModel,  mobileClientVersion, imei, beginDate, status, inProgress, userName, schemaName, login) VALUES ( ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?)", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the active sync, then posts this object alone through StartActivity's SpiceManager.
     * When offline nothing is posted, and the rows stay sent = 0 for sendSyncAllRecordAndMarkDb.
     * The lock covers only setting up the request; the callbacks run later without it.
     */
    public synchronized void sendSyncOneRecordAndMarkDb() {
        try {
            RenbevioContext.getInstance().setActiveSync(null);
            final StartActivity context = (StartActivity) RenbevioContext.getInstance().getContext();
            if (Api.isOnline(context)) {
                final SyncLoggerList list = new SyncLoggerList();
                list.add(this);
                final SuperRequest request = new SuperRequest<>(null,
                        HttpMethod.POST, Message.class,
                        ServiceSearcherForURL.getSEND_SYNC_LOGServer(),
                        new MappingJacksonHttpMessageConverter(), list);

                SpiceManager spiceManager = context.getSpiceManager();
                spiceManager
                        .execute(request,
                        String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                        -1L,
                        new SpiceResponse<Message>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                // Only a failure whose cause message contains "500" clears the
                                // table; other failures leave the rows unsent for a later bulk
                                // send. Any exception thrown while checking is printed.
                                if (spiceException != null) {
                                    try {
                                        if (spiceException.getCause() != null &&
                                                spiceException.getCause().getMessage().contains("500")) {
                                            Log.e("Error", "delete log");
                                            // Removes every row, sent or not, including unsent
                                            // rows from other syncs.
                                            deleteLogAll();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onRequestSuccess(final Message message) {
                                // The list always holds this object. Because marking matches logId
                                // and sent = 0, both the start and finish rows of this sync are
                                // flagged, and then deleteLog removes every row flagged sent = 1.
                                if (list.size() > 0) {
                                    markLogSendById(list.get(0).logId);
                                }
                                deleteLog();

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and callbacks as the first overload, but it leaves the active sync untouched.
     */
    public synchronized void sendSyncPAOneRecordAndMarkDb() {
        try {
            StartActivity context = (StartActivity) RenbevioContext.getInstance().getContext();
            if (Api.isOnline(context)) {
                final SyncLoggerList list = new SyncLoggerList();
                list.add(this);
                SuperRequest request = new SuperRequest<>(null,
                        HttpMethod.POST, Message.class,
                        ServiceSearcherForURL.getSEND_SYNC_LOGServer(),
                        new MappingJacksonHttpMessageConverter(), list);
                SpiceManager spiceManager = context.getSpiceManager();
                spiceManager.execute(request,
                        String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                        -1L,
                        new SpiceResponse<Message>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);
                                if (spiceException != null) {
                                    try {
                                        if (spiceException.getCause() != null &&
                                                spiceException.getCause().getMessage().contains("500")) {
                                            Log.e("Error", "delete log");
                                            deleteLogAll();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onRequestSuccess(final Message message) {
                                if (list.size() > 0) {
                                    markLogSendById(list.get(0).logId);
                                }
                                deleteLog();

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the first overload, but it uses the caller's context and SpiceManager instead of
     * casting the stored context to StartActivity.
     */
    public synchronized void sendSyncOneRecordAndMarkDb(final Context context, final SpiceManager spiceManager) {
        try {
            RenbevioContext.getInstance().setActiveSync(null);
            if (Api.isOnline(context)) {
                final SyncLoggerList list = new SyncLoggerList();
                list.add(this);
                final SuperRequest request = new SuperRequest(null,
                        HttpMethod.POST, Message.class,
                        ServiceSearcherForURL.getSEND_SYNC_LOGServer(),
                        new MappingJacksonHttpMessageConverter(), list);
                spiceManager.execute(request,
                        String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                        -1L,
                        new SpiceResponse<Message>() {
                            @Override
                            public void onRequestFailure(SpiceException spiceException) {
                                super.onRequestFailure(spiceException);

                                if (spiceException != null) {
                                    try {
                                        if (spiceException.getCause() != null &&
                                                spiceException.getCause().getMessage().contains("500")) {
                                            Log.e("Error", "delete log");
                                            deleteLogAll();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onRequestSuccess(final Message message) {
                                if (list.size() > 0) {
                                    markLogSendById(list.get(0).logId);
                                }
                                deleteLog();
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts every unsent row in one request, locking on the class rather than an instance. Nothing
     * is sent when offline or when no rows are pending.
     */
    public static synchronized void sendSyncAllRecordAndMarkDb() {
        final StartActivity context = (StartActivity) RenbevioContext.getInstance().getContext();
        try {
            if (Api.isOnline(context)) {
                final SyncLoggerList allNotSendLogs = getAllNotSendLogs();
                if (allNotSendLogs.size() > 0) {
                    SuperRequest request = new SuperRequest<>(null,
                            HttpMethod.POST,
                            Message.class,
                            ServiceSearcherForURL.getSEND_SYNC_LOGServer(),
                            new MappingJacksonHttpMessageConverter(),
                            allNotSendLogs);

                    context.getSpiceManager().execute(request, String.valueOf(
                            Convert.getLongTimeWithSettingsTrueTime()),
                            -1L,
                            new SpiceResponse<Message>() {
                                @Override
                                public void onRequestFailure(SpiceException spiceException) {
                                    super.onRequestFailure(spiceException);
                                    if (spiceException != null) {
                                        try {
                                            if (spiceException.getCause() != null &&
                                                    spiceException.getCause().getMessage().contains("500")) {

                                                Log.e("Error", "delete log");
                                                deleteLogAll();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                @Override
                                public void onRequestSuccess(final Message message) {
                                    // Marking by logId and beginDate flags only the rows that were
                                    // read into the request. For example, if the start row was
                                    // sent and the finish row was written afterwards, the finish
                                    // row keeps sent = 0 because its beginDate differs.
                                    for (SyncLogger log : allNotSendLogs) {
                                        markLogSendByIdAndDate(log.logId, log.beginDate);
                                    }
                                    deleteLog();
                                }
                            });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes every row flagged sent = 1, not only the rows from the latest request.
     */
    private synchronized static void deleteLog() {
        try {
            Db.getInstance().execSQL("delete from SyncLogger where sent = 1");
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in delete", e);
        }
    }

    public synchronized static void deleteLogAll() {
        try {
            Db.getInstance().execSQL("delete from SyncLogger");
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in delete", e);
        }
    }

    /**
     * The sent = 0 condition makes repeat calls change nothing; every unsent row with this id is
     * flagged.
     */
    private synchronized static void markLogSendById(String id) {
        try {
            String sql = "update SyncLogger SET sent = 1 where sent = 0 and logId = ?";
            Db.getInstance().execSQL(sql, new Object[]{id});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

    /**
     * Narrows the match to one beginDate, so other unsent rows sharing the logId stay unsent.
     */
    private synchronized static void markLogSendByIdAndDate(String id, String date) {
        try {
            String sql = "update SyncLogger SET sent = 1 where sent = 0 and logId = ? and beginDate = ?";
            Db.getInstance().execSQL(sql, new Object[]{id, date});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in markEntitiesSent", e);
        }
    }

}
