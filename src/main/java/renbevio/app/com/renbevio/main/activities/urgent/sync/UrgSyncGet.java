/*
 * Downloads urgent activities and their question items from the server and writes them into local
 * SQLite tables. getObjectsUrgAndInsertInDb fetches the activity list, converts its times to the
 * local zone and inserts it into UrgentActivity. It then calls getUrgentQuestions once for every
 * activity stored locally and passes the stored count. Each question callback counts itself in the
 * shared countOfHeaders; when the count reaches the stored total, it sends the statuses, posts a
 * SyncUrgentActEvent and resets the counter. insertJSONtoDb builds a single INSERT OR IGNORE from
 * the fields that carry a JsonProperty annotation.
 */
package renbevio.app.com.renbevio.main.activities.urgent.sync;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.octo.android.robospice.persistence.exception.SpiceException;

import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItemsUrgent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentStatuses;
import renbevio.app.com.renbevio.main.communication.ServiceSearcherForURL;
import renbevio.app.com.renbevio.main.communication.SuperRequest;
import renbevio.app.com.renbevio.main.communication.httpErrors.SpiceResponse;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.events.responses.SyncUrgentActEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;

public class UrgSyncGet {


    /**
     * One-element array, so the anonymous callbacks can change it. It counts the finished question
     * requests of one sync and goes back to zero when it reaches the number of headers.
     */
    static final int[] countOfHeaders = {0};

    public static void getObjectsUrgAndInsertInDb() {
        try {
            // GET with no body converter and empty variables; the response is mapped to
            // UrgentActivityList. The current time is used as the request key, so calls made at
            // different times don't share a key.
            SuperRequest superRequest = new SuperRequest<>(null,
                    HttpMethod.GET,
                    UrgentActivities.UrgentActivityList.class,
                    ServiceSearcherForURL.getUrcgetAct(),
                    null,
                    new HashMap<>());

            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().execute(
                    superRequest,
                    String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                    -1L,
                    new SpiceResponse<UrgentActivities.UrgentActivityList>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            // A failure posts the same event as a finished sync, so a listener
                            // can't tell the two apart from the event alone.
                            EventBus.getDefault().post(new SyncUrgentActEvent());
                        }

                        @Override
                        public void onRequestSuccess(UrgentActivities.UrgentActivityList urgentActivityList) {
                            Log.d("urg", urgentActivityList.toString());
                            if (urgentActivityList.size() > 0) {
                                for (int i = 0; i < urgentActivityList.size(); i++) {
                                    // Times are converted before insertion, so the table holds
                                    // local-zone values.
                                    urgentActivityList.get(i).convertTimesToLocalZone();
                                }
                                insertJSONtoDb(urgentActivityList, "UrgentActivity");
                                // Reads back every stored row, not just this response. Activities
                                // kept from earlier syncs therefore get their questions requested
                                // too, and they count toward dbSize.
                                UrgentActivities.UrgentActivityList list = UrgentActivities.getAllUrgentActivities();
                                // With no stored rows the loop below makes no request, so the
                                // event is posted here instead.
                                if (list.size() == 0) {
                                    EventBus.getDefault().post(new SyncUrgentActEvent());
                                }
                                for (int m = 0; m < list.size(); m++) {
                                    // Each request gets the same total, so its callback can tell
                                    // when the last one has finished. With 3 stored activities,
                                    // the third callback to return raises countOfHeaders to 3 and
                                    // ends the sync.
                                    getUrgentQuestions(list.get(m).getQuestHeaderId(), list.size());
                                }
                            } else {
                                EventBus.getDefault().post(new SyncUrgentActEvent());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getUrgentQuestions(final String headerID, final int dbSize) {
        try {
            HashMap<String, Object> vars = new HashMap<>();
            // These variables are sent in a POST body through the Jackson converter. fromDate is
            // the current moment with its zone.
            vars.put("userGuid", RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            vars.put("fromDate", Convert.getSqlDateTimeFromCalendarWithTZ(Calendar.getInstance()));
            vars.put("questHeaderId", headerID);
            SuperRequest superRequest = new SuperRequest<>(null,
                    HttpMethod.POST,
                    QuestItemsUrgent.QuestItemsUrgentList.class,
                    ServiceSearcherForURL.getGET_URGENT_Q(),
                    new MappingJacksonHttpMessageConverter(),
                    vars);

            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().execute(
                    superRequest,
                    String.valueOf(Convert.getLongTimeWithSettingsTrueTime()),
                    -1L,
                    new SpiceResponse<QuestItemsUrgent.QuestItemsUrgentList>() {
                        @Override
                        public void onRequestFailure(SpiceException spiceException) {
                            super.onRequestFailure(spiceException);
                            // A failure still counts toward the total, so the counter can reset.
                            // It posts the event at once and doesn't send statuses, so if the last
                            // request to finish fails, sendUrgStatuses is not called for this
                            // sync.
                            countOfHeaders[0]++;
                            if (countOfHeaders[0] == dbSize) {
                                countOfHeaders[0] = 0;
                            }
                            EventBus.getDefault().post(new SyncUrgentActEvent());
                        }

                        @Override
                        public void onRequestSuccess(QuestItemsUrgent.QuestItemsUrgentList questItemsUrgent) {
                            if (questItemsUrgent.size() > 0) {
                                insertJSONtoDb(questItemsUrgent, "QuestItemsUrgent");
                            }
                            countOfHeaders[0]++;
                            // Status 2 is set for this header after each successful response, an
                            // empty one included.
                            UrgentStatuses.updateStatusInDBByID(headerID, 2);
                            // Only the callback that brings the count to dbSize sends the statuses
                            // and posts the event.
                            if (countOfHeaders[0] == dbSize) {
                                UrgentStatuses.sendUrgStatuses();
                                EventBus.getDefault().post(new SyncUrgentActEvent());
                                countOfHeaders[0] = 0;
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static synchronized, so calls coming from several callbacks run one at a time.
     */
    public static synchronized void insertJSONtoDb(List<?> items, final String tableName) {
        try {
            if (items.size() != 0) {
                Log.d("START INSERT JSONS IN ", tableName);
                SQLiteDatabase db = Db.getInstance().getWritableDatabase();
                // Columns come from the first item's class, and only fields declared directly on
                // it count, not inherited ones.
                Field[] fields = items.get(0).getClass().getDeclaredFields();
                // One transaction covers all rows. If an exception escapes before
                // setTransactionSuccessful, endTransaction rolls back every insert.
                db.beginTransaction();
                try {
                List<Field> accessedFields = new ArrayList<>();
                StringBuilder Q = new StringBuilder("");
                StringBuilder fieldNames = new StringBuilder("");
                for (Field field : fields) {
                    // A field qualifies when the printed form of its annotations mentions
                    // JsonProperty, and its Java name is used as the column name.
                    if (Arrays.toString(field.getDeclaredAnnotations()).contains("JsonProperty")) {
                        field.setAccessible(true);//всегда разрешаю доступ
                        fieldNames.append(field.getName()).append(",");
                        Q.append("?,");
                        accessedFields.add(field);
                    }
                }
                // Drops the trailing comma. If no field qualifies, the length is 0, substring(0,
                // -1) throws, and the outer catch prints it, so nothing is inserted.
                fieldNames = new StringBuilder(fieldNames.substring(0, fieldNames.length() - 1));
                Q = new StringBuilder(Q.substring(0, Q.length() - 1));
                // INSERT OR IGNORE skips rows that break a constraint, such as an existing key, so
                // stored rows are kept, not updated. With fields id and name it reads INSERT OR
                // IGNORE INTO UrgentActivity(id,name) VALUES(?,?);
                String insertQuery = "INSERT OR IGNORE INTO " + tableName + "(" + fieldNames + ") VALUES(" + Q + ");";
                SQLiteStatement compileStatement = db.compileStatement(insertQuery);
                try {
                for (Object item : items) {
                    String[] bindArgs = new String[accessedFields.size()];
                    for (int k = 0; k < accessedFields.size(); k++) {
                        Object val = null;
                        try {
                            val = accessedFields.get(k).get(item);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // Nulls become empty strings, because every value is bound as text through
                        // toString.
                        if (val == null) {
                            val = "";
                        }
                        bindArgs[k] = val.toString();
                    }
                    compileStatement.bindAllArgsAsStrings(bindArgs);
                    compileStatement.executeInsert();
                    // Clearing the bindings lets the compiled statement be reused for the next
                    // item.
                    compileStatement.clearBindings();
                }
                } finally {
                    compileStatement.close();
                }
                // Reached only if every insert returned without throwing.
                db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                Log.d("FINISH INSERT JSONS IN ", tableName);
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
    }


}
