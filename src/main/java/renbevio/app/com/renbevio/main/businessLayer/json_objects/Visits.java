/*
 * Models an employee's visit to a point of sale and keeps it in the local SQLite Visits table.
 * Jackson annotations map the same fields to JSON property names. A visit is built from a
 * PointsOfSale and inserted with saveVisitInDB. Static and instance helpers then update its row by
 * ID: start time and coordinates, end time, end reason, the Active flag and the Sent flag. The
 * readers turn rows back into Visits objects, and getNewVisits collects the unsent ones into a
 * VisitsList. Several queries treat a row whose BegDate still equals EndDate as not yet ended, so
 * the end time must be written by finishTimeSet or finishVisitWthReason before such a visit counts
 * as finished.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.VacuumTablesScript;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.UUID;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Класс, описывающий визит сотрудника в ТТ
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Visits {

    /**
     * A random UUID string set on creation. Every UPDATE in this class finds its row with WHERE ID
     * = ?.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("ttExtID")
    private String ttExtId;
    /**
     * Copied from the point of sale, kept out of JSON and not written by saveVisitInDB, so it
     * exists only on objects built by a constructor.
     */
    @JsonIgnore
    private Integer idInRoute;
    @JsonProperty("employeeExtId")
    private String employeeExtId;
    /**
     * SQL datetime strings from Convert. Both constructors give begDate and endDate the same
     * value, and the queries that test BegDate != EndDate rely on that equality meaning no end
     * time has been stored yet.
     */
    @JsonProperty("begDate")
    private String begDate;
    @JsonProperty("endDate")
    private String endDate;
    @JsonProperty("visitTypeMS")
    private Integer visitTypeMS;
    @JsonProperty("visitEndReasonId")
    private String visitEndReasonId;
    /**
     * Starts as an empty string, but the row readers overwrite it with whatever the SessionID
     * column holds, which may be null.
     */
    @JsonProperty("sessionId")
    private String sessionId = "";
    @JsonProperty("userGuid")
    private String userGuid;
    @JsonProperty("startLatitude")
    private Double start_latitude;
    @JsonProperty("startLongitude")
    private Double start_longitude;
    @JsonProperty("endLatitude")
    private Double finish_latitude;
    @JsonProperty("endLongitude")
    private Double finish_longitude;
    @JsonProperty("startBatteryLevel")
    private Double startBatteryLevel;
    @JsonProperty("endBatteryLevel")
    private Double endBatteryLevel;
    /**
     * Starts at 0. setVisitCoordinates stores it in the GPSMatched column together with the start
     * coordinates.
     */
    @JsonProperty("gpsMatched")
    private Integer gpsMatched = 0;
    /**
     * Minutes between the end of the last finished visit of today and this visit's start. It stays
     * null when no such visit exists, and fake visits set it to 0.
     */
    @JsonProperty("timeInRoad")
    private Integer timeInRoad;
    /**
     * A primitive, so it is false unless set. The readers make it true only when the column holds
     * exactly 1.
     */
    @JsonProperty("updateSalePointCoordinates")
    private boolean updateSalePointCoordinates;
    /**
     * Both attempt counters start at 1, are raised only by the increase_* methods below and are
     * left out of JSON.
     */
    @JsonIgnore
    public int gps_attempts = 1;
    @JsonIgnore
    public int gps_attempts_finish_vis = 1;
    /**
     * Filled only by getNewVisits. A value of 1 makes that method call
     * FakeEvent.insertVisitFromRes for the visit.
     */
    private int resCopy;

    /**
     * An in-memory flag cleared by finishVisit. It is separate from the Active column, which the
     * same method sets to 0 in the database.
     */
    @JsonIgnore
    public boolean active = true; //активный визит или нет

    /**
     * Used by the static row readers, which create an empty object and then fill it column by
     * column.
     */
    private Visits() {
    }

    /**
     * Builds a new visit in memory without saving it. When isFakeVisit is true, all field setup
     * goes to fakeVisitCoreate's counterpart fakeVisitCreate; otherwise the fields come from the
     * point of sale, the current user in RenbevioContext and the clock.
     */
    public Visits(PointsOfSale pointSale, int visitType, boolean isFakeVisit) {
        if (isFakeVisit) {
            fakeVisitCreate(pointSale);
        } else {
            // One clock reading feeds begDate, endDate and the timeInRoad difference, so all three
            // agree on the start moment.
            String dateTime = Convert.getSqlDateTimeFromCalendar();
            id = UUID.randomUUID().toString();
            ttExtId = pointSale.getExtID();
            idInRoute = pointSale.getIdInRoute();
            employeeExtId = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
            begDate = dateTime;
            endDate = dateTime;
            visitTypeMS = visitType;
            // Stores the level the Api reports at creation. saveVisitInDB takes a fresh reading of
            // its own rather than using this field.
            startBatteryLevel = (double) Api.getBatteryLevel();
            try {
                // This visit is not yet in the table, so getLastVisit cannot return it. For
                // example, if the last finished visit today ended at 10:15 and this one starts at
                // 10:40, the gap is 25 minutes. The stored value may come out negative depending
                // on Convert's argument order, and getNewVisits reads it back through Math.abs.
                Visits lastVisit = getLastVisit();
                if (lastVisit != null) {
                    timeInRoad = (int) Convert.getDateDiffInMinutes(Convert.getDateFromString(dateTime), Convert.getDateFromString(lastVisit.endDate));
                }
            } catch (Exception e) {
                // Any failure here leaves timeInRoad null, and construction still completes.
                e.printStackTrace();
            }
        }
    }
//выставить коллекцию визитов в статус выложено в обработанные

    public static void insertDoneVisits() {
        // Every exception in this method is caught and printed, so a failing step skips the
        // remaining steps without telling the caller.
        try {

            // Only when the type version is 2, a boolean under "visits_created" is stored in
            // SharedStorage. It is true when at least one visit today exists for the first point
            // of today's route.
            if (LocalSettings.getTypeVersion() == 2) {
                boolean value = getCountTodayVisitsByPointId() > 0;
                SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(),
                        "visits_created", value);
            }

            // The window runs from one day back to now. If today is day D,
            // getVisitsByPeriodEndPreviousDate gets day D-1 and day D, and selects rows that begin
            // after Q's end of day D-1 and end no later than Q's end of day D, in other words
            // today's visits.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date dateStart = calendar.getTime();
            Date dateEnd = Calendar.getInstance().getTime();
            VisitsList listVisit = Visits.getVisitsByPeriodEndPreviousDate(dateStart, dateEnd);
            if (listVisit.size() != 0) {
                Db db = Db.getInstance();
                SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
                // Groups the per-visit SalerRoutes updates into one transaction on the writable
                // database of the Db singleton, which is committed after the loop.
                sqLiteDatabase.beginTransaction();
                for (Visits visit : listVisit) {
                    // Each visit's point of sale is marked visited. If several visits share a
                    // point, the same point is marked more than once.
                    SalerRoutes.setTTVisitedByServer(visit.getTtExtId());
                }
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                // The Visits table is vacuumed only when the window contained at least one visit.
                VacuumTablesScript.vacuumTable("Visits");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //создание нового (фиктивного/резервного визита)
    private void fakeVisitCreate(PointsOfSale pointSale) {
        // A fake visit gets the same ID, point, employee and timestamps as a normal one. It takes
        // no battery reading and no last-visit lookup.
        String dateTime = Convert.getSqlDateTimeFromCalendar();
        id = UUID.randomUUID().toString();
        ttExtId = pointSale.getExtID();
        employeeExtId = RenbevioContext.getInstance().getUserRenbevio().getEmployeeID();
        begDate = dateTime;
        endDate = dateTime;
        // The visit type comes from the order setting when that is non-empty, and otherwise stays
        // null. A non-numeric setting makes parseInt throw NumberFormatException out of the
        // constructor.
        if (!LocalSettings.getTypeOfVisitForOrder().isEmpty()) {
            visitTypeMS = Integer.parseInt(LocalSettings.getTypeOfVisitForOrder());
        }
        idInRoute = pointSale.getIdInRoute();
        // Start coordinates of 0 and a road time of 0 stand in for a visit without location or
        // travel data.
        start_latitude = 0d;
        start_longitude = 0d;
        timeInRoad = 0;

    }

    //метод для получения времени начала первого визита сотрудника в миллисекундах (для журнала логирования)

    public static long getFirstVisitLogTime() {
        // Returned unchanged, as 0, when the table holds no visits.
        long startVisitLog = 0L;
        Db db = Db.getInstance();
        // Picks the earliest BegDate by its text ordering, so the result is the earliest start
        // only if the stored datetime strings sort in time order.
        Cursor c = db.selectSQL("SELECT BegDate FROM Visits ORDER BY BegDate LIMIT (1)");
        try {
            if (c != null && c.getCount() > 0) {
                c.moveToPosition(0);
                // The oldest start time is converted from its SQL string to epoch milliseconds.
                startVisitLog = Convert.getDateFromString(c.getString(c.getColumnIndex("BegDate"))).getTimeInMillis();
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            c.close();
        }
        return startVisitLog;
    }

    /**
     * Counts rows whose Sent column is 0 and returns 0 when the query gives no cursor.
     */
    public static int getCountOfNotSendVisits() {
        int countNotSend = 0;
        Db db = Db.getInstance();
        String selectSQL = "SELECT COUNT(*) FROM Visits WHERE Sent = 0;";
        Cursor c = db.selectSQL(selectSQL);
        if (c != null) {
            countNotSend = c.getInt(0);
            c.close();
        }
        return countNotSend;
    }

    /**
     * Reads every unsent row into a VisitsList. The user GUID is taken from the current user, not
     * from the table.
     */
    public static VisitsList getNewVisits(boolean withEnded) {
        VisitsList nonAckVisits = new VisitsList();
        Db db = Db.getInstance();
        String selectSQL = "SELECT ID, TTExtID, EmployeeExtID, BegDate, EndDate, GPSMatched, resCopy,   " +
                "VisitTypeMS, StartBatteryLevel, EndBatteryLevel, VisitEndReasonID, UploadDate, SessionID, Start_latitude, Start_longitude" +
                ", updateSalePointCoordinates, Finish_latitude, Finish_longitude, TimeInRoad FROM Visits " +
                " WHERE Sent = 0";
        if (withEnded) {
            // With withEnded set, rows whose EndDate still equals BegDate are excluded. That
            // leaves out visits whose end time was never written, such as a just-created or fake
            // visit.
            selectSQL += " AND BegDate != EndDate";
        }
        Cursor c = db.selectSQL(selectSQL);
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Visits visits = new Visits();
                visits.setId(c.getString(c.getColumnIndex("ID")));
                visits.ttExtId = c.getString(c.getColumnIndex("TTExtID"));
                visits.employeeExtId = c.getString(c.getColumnIndex("EmployeeExtID"));
                visits.setBegDate(c.getString(c.getColumnIndex("BegDate")));
                visits.setEndDate(c.getString(c.getColumnIndex("EndDate")));
                visits.setVisitTypeMS(c.getInt(c.getColumnIndex("VisitTypeMS")));
                visits.setVisitEndReasonId((c.getString(c.getColumnIndex("VisitEndReasonID"))));
                // An empty end-reason string is turned into null so the two cases look the same in
                // the object.
                if (visits.getVisitEndReasonId() != null && visits.getVisitEndReasonId().isEmpty()) {
                    visits.setVisitEndReasonId(null);
                }
                visits.setSessionId(c.getString(c.getColumnIndex("SessionID")));
                visits.setStart_latitude(c.getDouble(c.getColumnIndex("Start_latitude")));
                visits.setStart_longitude(c.getDouble(c.getColumnIndex("Start_longitude")));
                visits.setFinish_latitude(c.getDouble(c.getColumnIndex("Finish_latitude")));
                visits.setFinish_longitude(c.getDouble(c.getColumnIndex("Finish_longitude")));
                visits.setStartBatteryLevel(c.getDouble(c.getColumnIndex("StartBatteryLevel")));
                visits.setEndBatteryLevel(c.getDouble(c.getColumnIndex("EndBatteryLevel")));
                // Road time is taken as an absolute value, so a gap stored as -25 is reported as
                // 25.
                visits.setTimeInRoad(Math.abs(c.getInt(c.getColumnIndex("TimeInRoad"))));
                visits.setGpsMatched(c.getInt(c.getColumnIndex("GPSMatched")));
                // Only this reader copies resCopy. getVisitsByPeriodEndPreviousDate does not read
                // it, so it never triggers the FakeEvent call.
                visits.resCopy = c.getInt(c.getColumnIndex("resCopy"));
                visits.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                visits.setUpdateSalePointCoordinates(c.getInt(c.getColumnIndex("updateSalePointCoordinates")) == 1);
                nonAckVisits.add(visits);
                try {
                    // The visit is already added to the list before this call, so a failure in
                    // FakeEvent is printed and the visit is still returned.
                    if (visits.resCopy == 1) {
                        FakeEvent.insertVisitFromRes(RenbevioContext.getInstance().getContext(), visits.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The cursor is closed whether or not it had rows. An empty result gives an empty list,
        // not null.
        if (c != null) c.close();
        return nonAckVisits;
    }

    /**
     * Raises the start-visit attempt counter by one, so after the first call it is 2.
     */
    public void increase_gps_attempts() {
        gps_attempts++;
    }

    /**
     * Raises the finish-visit attempt counter by one, following the same scheme as gps_attempts.
     */
    public void increase_gps_attempts_finish_vis() {
        gps_attempts_finish_vis++;
    }

    @JsonProperty("id")

    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("ttExtID")
    public String getTtExtId() {
        return ttExtId;
    }

    @JsonProperty("begDate")

    public String getBegDate() {
        return begDate;
    }

    @JsonProperty("begDate")
    public void setBegDate(String begDate) {
        this.begDate = begDate;
    }

    @JsonProperty("endDate")
    public String getEndDate() {
        return endDate;
    }

    @JsonProperty("endDate")
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public Integer getVisitTypeMS() {
        return visitTypeMS;
    }

    public void setVisitTypeMS(Integer visitTypeMS) {
        this.visitTypeMS = visitTypeMS;
    }


    public String getVisitEndReasonId() {
        return visitEndReasonId;
    }

    public void setVisitEndReasonId(String visitEndReasonId) {
        this.visitEndReasonId = visitEndReasonId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @JsonProperty("userGuid")
    public String getUserGuid() {
        return userGuid;
    }

    @JsonProperty("userGuid")
    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public Double getStart_latitude() {
        return start_latitude;
    }

    public void setStart_latitude(Double start_latitude) {
        this.start_latitude = start_latitude;
    }

    public Double getStart_longitude() {
        return start_longitude;
    }

    public void setStart_longitude(Double start_longitude) {
        this.start_longitude = start_longitude;
    }

    @JsonProperty("endLatitude")
    public Double getFinish_latitude() {
        return finish_latitude;
    }

    @JsonProperty("endLatitude")
    public void setFinish_latitude(Double finish_latitude) {
        this.finish_latitude = finish_latitude;
    }

    @JsonProperty("endLongitude")
    public Double getFinish_longitude() {
        return finish_longitude;
    }

    @JsonProperty("endLongitude")
    public void setFinish_longitude(Double finish_longitude) {
        this.finish_longitude = finish_longitude;
    }

    public Double getStartBatteryLevel() {
        return startBatteryLevel;
    }

    public void setStartBatteryLevel(Double startBatteryLevel) {
        this.startBatteryLevel = startBatteryLevel;
    }

    public Double getEndBatteryLevel() {
        return endBatteryLevel;
    }

    public void setEndBatteryLevel(Double endBatteryLevel) {
        this.endBatteryLevel = endBatteryLevel;
    }

    @JsonProperty("gpsMatched")
    public Integer getGpsMatched() {
        return gpsMatched;
    }

    @JsonProperty("gpsMatched")
    public void setGpsMatched(Integer gpsMatched) {
        this.gpsMatched = gpsMatched;
    }

    @JsonProperty("timeInRoad")
    public Integer getTimeInRoad() {
        return timeInRoad;
    }

    @JsonProperty("timeInRoad")
    public void setTimeInRoad(Integer timeInRoad) {
        this.timeInRoad = timeInRoad;
    }

    public boolean isUpdateSalePointCoordinates() {
        return updateSalePointCoordinates;
    }

    public void setUpdateSalePointCoordinates(boolean updateSalePointCoordinates) {
        this.updateSalePointCoordinates = updateSalePointCoordinates;
    }

    public Integer getIdInRoute() {
        return idInRoute;
    }

    public void setIdInRoute(Integer idInRoute) {
        this.idInRoute = idInRoute;
    }

    /**
     * Returns the first row that is both active and unsent, or null. Finish coordinates and
     * resCopy are not read, so those fields stay at their defaults on the result.
     */
    public static Visits getActiveVisit() {
        Visits visit = null;
        Db db = Db.getInstance();
        // Without ORDER BY, when several rows match, which one comes first is up to SQLite.
        Cursor c = db.selectSQL("SELECT ID, TTExtID, EmployeeExtID, BegDate, EndDate, VisitTypeMS, VisitEndReasonID, StartBatteryLevel, updateSalePointCoordinates, " +
                " EndBatteryLevel, GPSMatched, UploadDate, SessionID, Start_latitude, TimeInRoad, Start_longitude " +
                "  FROM Visits " +
                " WHERE Active = 1 and sent = 0");
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            visit = new Visits();
            visit.setId(c.getString(c.getColumnIndex("ID")));
            visit.ttExtId = c.getString(c.getColumnIndex("TTExtID"));
            visit.employeeExtId = c.getString(c.getColumnIndex("EmployeeExtID"));
            visit.setBegDate(c.getString(c.getColumnIndex("BegDate")));
            visit.setEndDate(c.getString(c.getColumnIndex("EndDate")));
            visit.setVisitTypeMS(c.getInt(c.getColumnIndex("VisitTypeMS")));
            visit.setVisitEndReasonId((c.getString(c.getColumnIndex("VisitEndReasonID"))));
            visit.setSessionId(c.getString(c.getColumnIndex("SessionID")));
            visit.setStart_latitude(c.getDouble(c.getColumnIndex("Start_latitude")));
            visit.setStart_longitude(c.getDouble(c.getColumnIndex("Start_longitude")));
            visit.setTimeInRoad(c.getInt(c.getColumnIndex("TimeInRoad")));
            visit.setGpsMatched(c.getInt(c.getColumnIndex("GPSMatched")));
            visit.setStartBatteryLevel(c.getDouble(c.getColumnIndex("StartBatteryLevel")));
            visit.setEndBatteryLevel(c.getDouble(c.getColumnIndex("EndBatteryLevel")));
            visit.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            visit.setUpdateSalePointCoordinates(c.getInt(c.getColumnIndex("updateSalePointCoordinates")) == 1);
        }
        if (c != null) {
            c.close();
        }
        return visit;
    }

    /**
     * Looks only for Active = 1, ignoring Sent, on the Db the caller supplies, and fills only the
     * ID. Query errors are printed and give null.
     */
    public static Visits getActiveVisitDB(Db db) {
        Visits visit = null;
        try {

            Cursor c = db.selectSQL("SELECT ID   FROM Visits " +
                    " WHERE Active = 1");
            if (c != null && c.getCount() > 0) {
                c.moveToPosition(0);
                visit = new Visits();
                visit.setId(c.getString(c.getColumnIndex("ID")));
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return visit;
    }

    /**
     * Same lookup as getActiveVisitDB, but it opens its own Db from the given Context and closes
     * it before returning.
     */
    public static Visits getActiveVisit(Context context) {
        Visits visit = null;
        try {
            Db db = new Db(context);
            Cursor c = db.selectSQL("SELECT ID FROM Visits WHERE Active = 1");
            if (c != null && c.getCount() > 0) {
                c.moveToPosition(0);
                visit = new Visits();
                visit.setId(c.getString(c.getColumnIndex("ID")));
            }
            if (c != null) {
                c.close();
            }
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return visit;
    }

    /**
     * Finds the finished visit with the latest EndDate among those ending today. It backs
     * timeInRoad in the constructor and returns null when none exists.
     */
    private static Visits getLastVisit() {
        Visits visit = null;
        Db db = Db.getInstance();
        Cursor c = db.selectSQL("SELECT * FROM Visits WHERE BegDate!=EndDate " +
                "AND EndDate>=(SELECT date('now')) ORDER BY EndDate DESC LIMIT (1);");
        if (c != null && c.getCount() > 0) {
            c.moveToPosition(0);
            visit = new Visits();
            visit.setId(c.getString(c.getColumnIndex("ID")));
            visit.ttExtId = c.getString(c.getColumnIndex("TTExtID"));
            visit.employeeExtId = c.getString(c.getColumnIndex("EmployeeExtID"));
            visit.setBegDate(c.getString(c.getColumnIndex("BegDate")));
            visit.setEndDate(c.getString(c.getColumnIndex("EndDate")));
            visit.setVisitTypeMS(c.getInt(c.getColumnIndex("VisitTypeMS")));
            visit.setVisitEndReasonId((c.getString(c.getColumnIndex("VisitEndReasonID"))));
            visit.setSessionId(c.getString(c.getColumnIndex("SessionID")));
            visit.setStart_latitude(c.getDouble(c.getColumnIndex("Start_latitude")));
            visit.setStart_longitude(c.getDouble(c.getColumnIndex("Start_longitude")));
            visit.setTimeInRoad(c.getInt(c.getColumnIndex("TimeInRoad")));
            visit.setGpsMatched(c.getInt(c.getColumnIndex("GPSMatched")));
            visit.setStartBatteryLevel(c.getDouble(c.getColumnIndex("StartBatteryLevel")));
            visit.setEndBatteryLevel(c.getDouble(c.getColumnIndex("EndBatteryLevel")));
            visit.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
            visit.setUpdateSalePointCoordinates(c.getInt(c.getColumnIndex("updateSalePointCoordinates")) == 1);
        }
        if (c != null) {
            c.close();
        }
        return visit;
    }

    /**
     * Inserts the visit, or replaces a conflicting row, and reports success as true or false. Any
     * exception is swallowed and gives false.
     */
    public static boolean saveVisitInDB(Visits visits) {
        try {
            Db db = Db.getInstance();
            // Columns not listed here, such as Active, Sent, GPSMatched, the finish coordinates
            // and updateSalePointCoordinates, get no value from this statement.
            db.execSQL("INSERT OR REPLACE INTO Visits (ID, TTExtID, EmployeeExtID, " +
                            "BegDate, EndDate, VisitTypeMS, VisitEndReasonID, SessionID, Start_latitude," +
                            " Start_longitude, TimeInRoad, StartBatteryLevel) VALUES ( ?, ?, ?, ?, ?, ?," +
                            " ?, ?, ?, ?, ?, ?)",
                    new Object[]{visits.getId(), visits.getTtExtId(), visits.employeeExtId,
                            visits.getBegDate(), visits.getEndDate(), visits.getVisitTypeMS(),
                            visits.getVisitEndReasonId(), visits.getSessionId(),
                            visits.getStart_latitude(), visits.getStart_longitude(),
                            visits.getTimeInRoad(), (double) Api.getBatteryLevel()});
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    //завершение визита с причиной окончания
    public void finishVisitWthReason(Visits visit, String visitEndReasonId) {
        // Ends the row of the visit passed in, not of this object. It records the end time, the
        // reason, Active = 0 and the battery level in one UPDATE. Any exception stops the
        // remaining steps, so a failed UPDATE also skips finishAllSteps.
        try {
            // Runs before the visit row is closed, along with the photo log entry.
            QuestAnswers.updateQiIDbyEquipment();
            Files.addObligatoryPhotoLog("Finish visit Reason");
            String updateSQL = "UPDATE Visits SET EndDate=?, VisitEndReasonID=?, Active=? ,EndBatteryLevel =? " +
                    " WHERE ID = ?";
            // The reason is written as given, so null or an empty string is stored unchanged.
            // getNewVisits later turns an empty string into null.
            Object[] params = new Object[]{Convert.getSqlDateTimeFromCalendar(), visitEndReasonId, 0, Api.getBatteryLevel(), visit.getId()};
            Db db = Db.getInstance();
            db.execSQL(updateSQL, params);
            // After the row is closed, any steps still open are given an end time.
            StepsLogs.finishAllSteps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the stored VisitTypeMS of this visit's row. The visitTypeMS field on the object
     * keeps its old value.
     */
    public void updateVisitType(int visitTypeMs) {
        try {
            String updateSQL = "UPDATE Visits SET VisitTypeMS=? WHERE ID = ?";
            Object[] params = new Object[]{visitTypeMs, getId()};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets Sent = 0 on every row. Afterwards getNewVisits and getCountOfNotSendVisits cover the
     * whole table.
     */
    public static void setNotSend() {
        try {
            String updateSQL = "UPDATE Visits SET Sent=?";
            Object[] params = new Object[]{0};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets Active = 0 on every row, so getActiveVisit and both ID-only lookups return null until a
     * row is made active again.
     */
    public static void setNonActive() {
        try {
            String updateSQL = "UPDATE Visits SET Active=?";
            Object[] params = new Object[]{0};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the object's start coordinates and GPSMatched value into the visit's row.
     */
    public static void setVisitCoordinates(Visits visit) {
        try {
            String updateSQL = "UPDATE Visits SET Start_latitude=?, Start_longitude=?, GPSMatched=? " +
                    " WHERE ID = ?";
            Object[] params = new Object[]{visit.getStart_latitude(), visit.getStart_longitude(), visit.getGpsMatched(), visit.getId()};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the object's finish coordinates into the visit's row. They are not part of
     * saveVisitInDB's insert.
     */
    public static void setFinishVisitCoordinates(Visits visit) {
        try {
            String updateSQL = "UPDATE Visits SET Finish_latitude=?, Finish_longitude=? " +
                    " WHERE ID = ?";
            Object[] params = new Object[]{visit.getFinish_latitude(), visit.getFinish_longitude(), visit.getId()};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears this object's active flag and closes the row of the visit passed in. It writes no
     * EndDate, so finishTimeSet must set the end time for the row to count as ended.
     */
    public void finishVisit(Visits visit) {
        QuestAnswers.updateQiIDbyEquipment();
        active = false;
        try {
            String updateSQL = "UPDATE Visits SET Active=?, EndBatteryLevel =? " +
                    " WHERE ID = ?";
            // A failure of this UPDATE is printed, and the remaining steps still run.
            Object[] params = new Object[]{0, Api.getBatteryLevel(), visit.getId()};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Only when obligatory steps are disabled: previous questions come back if the
            // "item_by_cat" preference is on, and the start screen's menu switches back to
            // category mode.
            if (LocalSettings.isDisableObligatorySteps()) {
                //Если настройка выбрана по категории - возвращаем вопросы, которые были ранее
                if (PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext()).getBoolean("item_by_cat", false)) {
                    StepsByGoodsLogicCreator.returnOldQI();
                }

                // The menu change applies only when the context held by RenbevioContext is a
                // StartActivity.
                if (RenbevioContext.getInstance().getContext() instanceof StartActivity) {
                    StartActivity activity = ((StartActivity) RenbevioContext.getInstance().getContext());
                    activity.getMenu().findItem(R.id.item_by_cat).setEnabled(true);
                    activity.getMenu().findItem(R.id.item_by_q).setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //если что то осталось не раставлено - поставим дату окончания.
        StepsLogs.finishAllSteps();
    }

    /**
     * Moves the visit's start time and start battery level to now, unless the first step of the
     * visit stage has an ID other than the fixed one below.
     */
    public static void updateStartVisitTime(Visits visit) {
        boolean needToUpdate = true;
        try {
            LinkedList<StepDrawerItem> stepDrawerItems = Steps.initStepsByStageID(Constants.VISIT);
            // With no steps, or a null first step, needToUpdate stays true and the start time is
            // overwritten.
            if (stepDrawerItems.size() > 0 && stepDrawerItems.get(0) != null) {
                String stepID = "DD8758F4-91AF-443F-93F3-256EC1A20D57";
                if (!stepDrawerItems.get(0).getStepId().equalsIgnoreCase(stepID)) {
                    needToUpdate = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needToUpdate) {
            try {
                String updateSQL = "UPDATE Visits SET BegDate=?, StartBatteryLevel =? " +
                        " WHERE ID = ?";
                String date = Convert.getSqlDateTimeFromCalendar();
                Object[] params = new Object[]{date, Api.getBatteryLevel(), visit.getId()};
                Db.getInstance().execSQL(updateSQL, params);
                // The in-memory begDate is updated on the current visit held by RenbevioContext,
                // not on the visit argument.
                RenbevioContext.getInstance().getCurrentVisit().setBegDate(date);
                Log.d("time_vis_start", Convert.getSqlDateTimeFromCalendar());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the end time and end battery level of the visit's row, and the end date of the current
     * visit in RenbevioContext. The in-memory end date is set before the UPDATE runs, so it has
     * already changed if the UPDATE throws.
     */
    public void finishTimeSet(Visits visit) {
        try {
            String updateSQL = "UPDATE Visits SET EndDate=?, EndBatteryLevel =? " +
                    " WHERE ID = ?";
            Object[] params = new Object[]{Convert.getSqlDateTimeFromCalendar(), Api.getBatteryLevel(), visit.getId()};
            // This line reads the clock separately from the params above, so the stored and
            // in-memory end dates come from two readings.
            RenbevioContext.getInstance().getCurrentVisit().setEndDate(Convert.getSqlDateTimeFromCalendar());
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a visit by ID and records the battery level. It writes no EndDate, so BegDate still
     * equals EndDate until another method sets it.
     */
    public static void finishFakeVisit(String visitID) {
        try {
            String updateSQL = "UPDATE Visits SET Active=?,  EndBatteryLevel =? " + "  WHERE ID = ?";
            Object[] params = new Object[]{0, Api.getBatteryLevel(), visitID};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the visit's row so that getNewVisits reports updateSalePointCoordinates as true.
     */
    public static void updateSalePointCoordinates(String visitID) {
        try {
            String updateSQL = "UPDATE Visits SET updateSalePointCoordinates=?  WHERE ID = ?";
            Object[] params = new Object[]{1, visitID};
            Db.getInstance().execSQL(updateSQL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts visits begun today at one point of sale: the first point of today's route, ordered by
     * TTSortID. It returns 0 when the query gives no cursor.
     */
    public static int getCountTodayVisitsByPointId() {
        int count_visit_today = 0;
        Date todayDate = Calendar.getInstance().getTime();
        // The date bounds are built by Q and inserted into the SQL as text. For example, a route
        // whose lowest TTSortID today belongs to point P gives the number of today's visits to P.
        String sql = "SELECT COUNT(*) FROM Visits " +
                "         WHERE TTExtID IN (SELECT TTExtID FROM SalerRoutes " +
                "                                  WHERE RouteDate" + Q.getSqlBetweenDayStartAndEnd(todayDate) +
                "                                                      ORDER BY TTSortID LIMIT (1))          " +
                "     AND BegDate>='" + Q.getSqlDayStart(todayDate) + "' ";
        Db db = Db.getInstance();
        Cursor cursor = db.selectSQL(sql);
        if (cursor != null) {
            count_visit_today = cursor.getInt(0);
            cursor.close();
        }
        return count_visit_today;
    }

    //получение визитов за период
    public static VisitsList getVisitsByPeriodEndPreviousDate(Date prevDate, Date currDate) {
        // Collects visits that start after Q's end of prevDate and end no later than Q's end of
        // currDate, comparing the stored strings as text. The result is an empty list when nothing
        // matches.
        VisitsList nonAckVisits = new VisitsList();
        Db db = Db.getInstance();
        String selectSQL = "SELECT ID, TTExtID, EmployeeExtID, BegDate, EndDate, GPSMatched, " +
                " VisitTypeMS, VisitEndReasonID, StartBatteryLevel, EndBatteryLevel, " +
                "updateSalePointCoordinates, UploadDate, SessionID, Start_latitude, Start_longitude" +
                ", Finish_latitude, Finish_longitude, TimeInRoad FROM Visits WHERE BegDate>'" + Q.getSqlDayEnd(prevDate) + "' AND " +
                " EndDate<='" + Q.getSqlDayEnd(currDate) + "'";
        Cursor c = db.selectSQL(selectSQL);
        if (c != null && c.getCount() > 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                Visits visits = new Visits();
                visits.setId(c.getString(c.getColumnIndex("ID")));
                visits.ttExtId = c.getString(c.getColumnIndex("TTExtID"));
                visits.employeeExtId = c.getString(c.getColumnIndex("EmployeeExtID"));
                visits.setBegDate(c.getString(c.getColumnIndex("BegDate")));
                visits.setEndDate(c.getString(c.getColumnIndex("EndDate")));
                visits.setVisitTypeMS(c.getInt(c.getColumnIndex("VisitTypeMS")));
                visits.setVisitEndReasonId((c.getString(c.getColumnIndex("VisitEndReasonID"))));
                if (visits.getVisitEndReasonId() != null && visits.getVisitEndReasonId().isEmpty()) {
                    visits.setVisitEndReasonId(null);
                }
                visits.setSessionId(c.getString(c.getColumnIndex("SessionID")));
                visits.setStart_latitude(c.getDouble(c.getColumnIndex("Start_latitude")));
                visits.setStart_longitude(c.getDouble(c.getColumnIndex("Start_longitude")));
                visits.setFinish_latitude(c.getDouble(c.getColumnIndex("Finish_latitude")));
                visits.setFinish_longitude(c.getDouble(c.getColumnIndex("Finish_longitude")));
                visits.setStartBatteryLevel(c.getDouble(c.getColumnIndex("StartBatteryLevel")));
                visits.setEndBatteryLevel(c.getDouble(c.getColumnIndex("EndBatteryLevel")));
                // As in getNewVisits, a negative stored road time is returned as a positive
                // number.
                visits.setTimeInRoad(Math.abs(c.getInt(c.getColumnIndex("TimeInRoad"))));
                visits.setGpsMatched(c.getInt(c.getColumnIndex("GPSMatched")));
                visits.setUserGuid(RenbevioContext.getInstance().getUserRenbevio().getUserGuid());
                visits.setUpdateSalePointCoordinates(c.getInt(c.getColumnIndex("updateSalePointCoordinates")) == 1);
                nonAckVisits.add(visits);
            }
        }
        if (c != null) {
            c.close();
        }
        return nonAckVisits;
    }

    /**
     * A named ArrayList of visits returned by the period and unsent-visit readers.
     */
    public static class VisitsList extends ArrayList<Visits> {
    }
}
