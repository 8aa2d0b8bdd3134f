/*
 * Stores and queries a salesperson's route stops in the SalerRoutes table, and doubles as a
 * Jackson bean for route JSON: annotated fields map to camel-case keys, ID is ignored, and unknown
 * keys are skipped. Static helpers insert points, flag rows as visited or unsynced, reorder them,
 * delete them and count or list them, all through the shared Db.getInstance(). Single rows are
 * picked by TTExtID together with the ID passed as howManyVisits, while "today" filters come from
 * Q.getSqlBetweenDayStartAndEnd. Every helper catches its own exceptions and returns a default
 * (false, 0, zeros or a list), so callers never see a database error.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SalerRoutes {
    @JsonIgnore
    private Integer ID;

    public String getRouteDate() {
        return RouteDate;
    }

    /**
     * Sets Visited = 1 on the row whose TTExtID matches and whose ID equals howManyVisits;
     * objectExtId is bound as a parameter while howManyVisits is concatenated into the SQL.
     */
    public static void setTTVisited(String objectExtId, Integer   howManyVisits) {
        String sql = "UPDATE SalerRoutes SET Visited = 1 WHERE TTExtID  = ? AND ID = " + howManyVisits;
        try {
            Db.getInstance().execSQL(sql, new Object[]{objectExtId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception setTTVisited", e);
        }
    }

    /**
     * Clears Sync on every row of every date, after which getAddPointsCount counts all of today's
     * rows and deletePointFromRouteNotSyncTT can delete any row of the point.
     */
    public static void setTTsNotSync() {
        try {
            Db.getInstance().execSQL("UPDATE SalerRoutes SET Sync = 0;");
        } catch (Exception e) {
            ErrorHandler.catchError("Exception setTTsNotSync", e);
        }
    }

    /**
     * Returns true whenever execSQL does not throw, including when no row matched the point and
     * ID.
     */
    public static boolean deletePointFromRoute(String objectExtId, Integer   howManyVisits) {
        try {
            String sql = "DELETE FROM SalerRoutes WHERE TTExtID  = ? AND ID = " + howManyVisits;
            Db.getInstance().execSQL(sql, new Object[]{objectExtId});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
            return false;
        }
        return true;
    }

    /**
     * Deletes every unsynced row of the point, whatever its RouteDate or ID.
     */
    public static void deletePointFromRouteNotSyncTT(String objectExtId) {
        String sql = "DELETE FROM SalerRoutes WHERE TTExtID  = ? AND Sync = 0";
        try {
            Db.getInstance().execSQL(sql, new Object[]{objectExtId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception deleteTT", e);
        }
    }

    /**
     * The subquery with LIMIT 1 marks just one row: today's first unvisited row of the point by
     * TTSortID, so a point listed twice today needs two calls to be fully visited. The day bounds
     * come from Convert.getJavaDateWithSettingsTrueTimeFromCalendar, not Calendar.getInstance() as
     * in getRouteTTCount.
     */
    static void setTTVisitedByServer(String objectExtId) {
        String sql = "UPDATE SalerRoutes SET Visited = 1 WHERE ID =(SELECT ID FROM SalerRoutes WHERE TTExtID=? AND Visited = 0  AND RouteDate "
                + Q.getSqlBetweenDayStartAndEnd(Convert.getJavaDateWithSettingsTrueTimeFromCalendar()) +" ORDER BY TTSortID LIMIT 1) ";
        try {
            Db.getInstance().execSQL(sql, new Object[]{objectExtId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception setTTVisitedByServer", e);
        }
    }

    public static boolean isTTSync(String objectExtId, Integer   howManyVisits) {
        boolean result = false;
        try {
            // quotes are doubled so the id stays inside the SQL string literal
            String sql = "SELECT Sync FROM SalerRoutes WHERE TTExtID = '" + String.valueOf(objectExtId).replace("'", "''")  + "' AND ID = " + howManyVisits;
            // The query runs twice, once for the null check and once to parse; a null (no row or
            // NULL Sync) leaves false, and a non-numeric value throws NumberFormatException, which
            // is caught and also leaves false.
            if (Db.getInstance().selectValue(sql) != null) {
                if (Integer.parseInt(Db.getInstance().selectValue(sql)) == 1) result = true;
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception isTTVisited", e);
        }

        return result;
    }


    public static boolean isTTVisited(String objectExtId, Integer   howManyVisits) {
        boolean result = false;
        try {
            // quotes are doubled so the id stays inside the SQL string literal
            String sql = "SELECT Visited FROM SalerRoutes WHERE TTExtID = '" + String.valueOf(objectExtId).replace("'", "''")  + "' AND ID = " + howManyVisits;
            if (Db.getInstance().selectValue(sql) != null) {
                if (Integer.parseInt(Db.getInstance().selectValue(sql)) == 1) result = true;
            }
        } catch (Exception e) {
            ErrorHandler.catchError("Exception isTTVisited", e);
        }

        return result;
    }

    /**
     * Moves one of today's rows for the point from sort position sortIdAfterCash to sortId; when
     * sortIdAfterCash is 0, rows whose TTSortID is NULL or empty also match, so unsorted rows
     * count as position 0. Example: sortIdAfterCash = 0, sortId = 5 turns a NULL TTSortID into 5.
     * The error label reuses "setTTVisitedByServer".
     */
    public static void setTTSortId(String objectExtId, int sortIdAfterCash, int sortId) {
        String sql = "UPDATE SalerRoutes SET TTSortID = " + sortId + " WHERE ID =(SELECT ID FROM SalerRoutes WHERE TTExtID=? AND (TTSortID = " + sortIdAfterCash  + (sortIdAfterCash == 0 ? " OR TTSortID IS NULL OR TTSortID is '' " :"") +") "
                + " AND RouteDate " +
                Q.getSqlBetweenDayStartAndEnd(Convert
                        .getJavaDateWithSettingsTrueTimeFromCalendar()) + " ORDER BY TTSortID LIMIT 1) ";
        try {
            Db.getInstance().execSQL(sql, new Object[]{objectExtId});
        } catch (Exception e) {
            ErrorHandler.catchError("Exception setTTVisitedByServer", e);
        }
    }


    public static void insertNewPointToDb(PointsOfSale point) {
        try {
            // The new TTSortID must exceed both the largest existing sort id and the row count,
            // across all dates. Example: max 3 with 5 rows gives 6; max 7 with 5 rows gives 8.
            int[] sortIntegers = getMaxSortID();
            int maxSortId = sortIntegers[0];
            int totalPointsOfSale = sortIntegers[1];
            if (maxSortId < totalPointsOfSale) {
                maxSortId = totalPointsOfSale + 1;
            } else maxSortId = maxSortId + 1;
            // The point is inserted for today with Visited = 0 and Sync = 0, so it counts in
            // getAddPointsCount and, if the point is in PointsOfSale, is listed by
            // getAllAddedPointsRouteIds.
            Object[] objectsTT = new Object[]{point.getTimeInTT(), point.getRecTimeBeg(), point.getRecTimeEnd(),
                    point.getExtID(), Convert.getSqlDateFromCalendarStToday(), maxSortId, 0, 0};
            Db.getInstance().execSQL("INSERT INTO SalerRoutes (TimeOnPoint, ArrivalTime, DepartureTime, TTExtID, " +
                    "RouteDate, TTSortID, Visited, Sync)  VALUES ( ?, ?, ?, ?, ?, ? ,? ,? )", objectsTT);


        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Returns {MAX(TTSortID), COUNT(*)} over the whole table, not only today; both stay 0 when the
     * cursor is null.
     */
    private static int[] getMaxSortID() {
        int[] result = new int[2];
        Cursor cursor = Db.getInstance().selectSQL("SELECT MAX(TTSortID) as MaxSort, Count(*) as TotlaPCount FROM SalerRoutes");
        if (cursor != null) {
            cursor.move(0);
            result[0] = cursor.getInt(cursor.getColumnIndex("MaxSort"));
            result[1] = cursor.getInt(cursor.getColumnIndex("TotlaPCount"));
            cursor.close();
        }
        return result;
    }
    /**
     * The array order is {visited, total}, the reverse of the column order in the SELECT;
     * sum(visited) counts rows with Visited = 1 as long as it holds only 0 or 1. Example: 10 rows
     * today with 4 visited gives {4, 10}. The day is taken from device time via
     * Calendar.getInstance().
     */
    public static int[] getRouteTTCount() {
        int[] result = new int[]{0, 0};
        String sql = "SELECT count(*)  as total, sum(visited) as realVisits FROM SalerRoutes "
                +  "WHERE RouteDate " + Q.getSqlBetweenDayStartAndEnd(Calendar.getInstance().getTime());
        try {
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                result[0] = cursor.getInt(cursor.getColumnIndex("realVisits"));
                result[1] = cursor.getInt(cursor.getColumnIndex("total"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch(Exception e) {
            ErrorHandler.catchError("Exception getRouteTTCount", e);
        }
        return result;
    }

    /**
     * Route mode 3 returns 0 without querying; otherwise counts today's rows with Sync = 0, such
     * as those added by insertNewPointToDb.
     */
    public static int getAddPointsCount() {
        long mode = LocalSettings.getModeOfRoute();
        if(mode == 3) return 0;
        int result = 0;
        String sql = "SELECT count(*)  as total FROM SalerRoutes "
                +  "WHERE Sync = 0 AND  RouteDate " + Q.getSqlBetweenDayStartAndEnd(Calendar.getInstance().getTime());
        try {
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                result = cursor.getInt(cursor.getColumnIndex("total"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch(Exception e) {
            ErrorHandler.catchError("Exception getRouteTTCount", e);
        }
        return result;
    }

    /**
     * Returns each distinct TTExtID of today's rows that are still unvisited or unsynced; the
     * inner join drops rows whose point is missing from PointsOfSale, and GROUP BY removes
     * duplicates. Exceptions are only printed, so a failure part way through returns the ids
     * gathered so far.
     */
    public static ArrayList<String> getAllAddedPointsRouteIds() {
        ArrayList<String> extIds = new ArrayList<>();
        try {
            String ids = " SELECT TTExtID FROM SalerRoutes JOIN  PointsOfSale ps ON SalerRoutes.TTExtID = ps.ExtID  " +
                    "WHERE  (RouteDate " + Q.getSqlBetweenDayStartAndEnd(Calendar.getInstance().getTime() )+ ")"
                    +" AND (Visited = 0 OR Sync = 0)  GROUP BY TTExtID";
            Cursor cursorRoutes = Db.getInstance().selectSQL(ids);
            if (cursorRoutes != null && cursorRoutes.getCount() > 0) {
                for (int i = 0; i < cursorRoutes.getCount(); i++) {
                    cursorRoutes.moveToPosition(i);
                    extIds.add(cursorRoutes.getString(cursorRoutes.getColumnIndex("TTExtID")));
                }
            }
            if (cursorRoutes != null) {
                cursorRoutes.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extIds;
    }

    public static ArrayList<String> getAllPointsIds() {

        ArrayList<String> extIds = new ArrayList<>();
        try {
            // ExtID is aliased as TTExtID so the same column lookup as in the route queries works
            // here.
            String sql = "SELECT ExtID as TTExtID FROM PointsOfSale GROUP BY ExtID";
            Cursor cursorRoutes = Db.getInstance().selectSQL(sql);
            if (cursorRoutes != null && cursorRoutes.getCount() > 0) {
                for (int i = 0; i < cursorRoutes.getCount(); i++) {
                    cursorRoutes.moveToPosition(i);
                    extIds.add(cursorRoutes.getString(cursorRoutes.getColumnIndex("TTExtID")));
                }
            }
            if (cursorRoutes != null) {
                cursorRoutes.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extIds;
    }

    /**
     * Distinct TTExtIDs of route rows of every date, with no filter on visit or sync state.
     */
    public static ArrayList<String> getAllPointsRouteIds() {
        ArrayList<String> extIds = new ArrayList<>();
        try {
            String ids = "SELECT TTExtID FROM SalerRoutes GROUP BY TTExtID";
            Cursor cursorRoutes = Db.getInstance().selectSQL(ids);
            if (cursorRoutes != null && cursorRoutes.getCount() > 0) {
                for (int i = 0; i < cursorRoutes.getCount(); i++) {
                    cursorRoutes.moveToPosition(i);
                    extIds.add(cursorRoutes.getString(cursorRoutes.getColumnIndex("TTExtID")));
                }
            }
            if (cursorRoutes != null) {
                cursorRoutes.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extIds;
    }

    /**
     * Runs the same query as getAllPointsRouteIds and returns the same result.
     */
    public static ArrayList<String> getAllPointsRouteIdsNoLimit() {
        ArrayList<String> extIds = new ArrayList<>();
        try {
            String ids = "SELECT TTExtID FROM SalerRoutes GROUP BY TTExtID";
            Cursor cursorRoutes  = Db.getInstance().selectSQL(ids);
            if (cursorRoutes != null && cursorRoutes.getCount() > 0) {
                for (int i = 0; i < cursorRoutes.getCount(); i++) {
                    cursorRoutes.moveToPosition(i);
                    extIds.add(cursorRoutes.getString(cursorRoutes.getColumnIndex("TTExtID")));
                }
            }
            if (cursorRoutes  != null) {
                cursorRoutes.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extIds;
    }

    public void setRouteDate(String routeDate) {
        RouteDate = routeDate;
    }


    public String getTTExtID() {
        return TTExtID;
    }

    public void setTTExtID(String TTExtID) {
        this.TTExtID = TTExtID;
    }

    public Integer getTTSortID() {
        return TTSortID;
    }

    public void setTTSortID(Integer TTSortID) {
        this.TTSortID = TTSortID;
    }

    public String getArrivalTime() {
        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public Integer getTimeOnPoint() {
        return TimeOnPoint;
    }

    public void setTimeOnPoint(Integer timeOnPoint) {
        TimeOnPoint = timeOnPoint;
    }

    public Integer getVisited() {
        return Visited;
    }

    public void setVisited(Integer visited) {
        Visited = visited;
    }

    /**
     * A concrete subclass fixes the element type, so a JSON array can be read into it by class
     * alone.
     */
    public static class SalerRoutesList extends ArrayList<SalerRoutes> {
    }

    @JsonProperty("routeDate")
    private String RouteDate;
    @JsonProperty("ttExtID")
    private String TTExtID;
    @JsonProperty("ttSortID")
    private Integer TTSortID;
    @JsonProperty("arrivalTime")
    private String ArrivalTime;
    @JsonProperty("departureTime")
    private String DepartureTime;
    @JsonProperty("timeOnPoint")
    private Integer TimeOnPoint;
    /**
     * Has no JsonProperty annotation, so it is reached through getVisited and setVisited under the
     * key "visited".
     */
    private Integer Visited;
}
