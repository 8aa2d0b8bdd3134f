/*
 * Models a point of sale and loads it from the local tables PointsOfSale, SalerRoutes, Twins,
 * Clients and LastOrderAndVisits. Jackson annotations map JSON property names onto the fields, and
 * Parcelable lets instances be passed between Android components. The static loaders build SQL
 * text, pass it to selectSQL, walk the returned cursor row by row, copy columns into fresh
 * instances through the private setters and close the cursor at the end. Route listings come from
 * SalerRoutes joined to PointsOfSale for one day, or in twins mode from points linked through
 * Twins with no route data, where the row position is used as the route ID. The search methods
 * share one word filter: the first space-separated word must appear in a lowercased join of name,
 * addresses and client name, and every later word is then checked against that same text held in
 * nameScreenForFind.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown properties in incoming JSON are skipped instead of failing deserialization, so only the
 * names given in the JsonProperty annotations below reach fields. Instances compare equal by extID
 * alone, and the search filters rely on that when they remove entries from a list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PointsOfSale implements Parcelable {

    @JsonProperty("Name")
    private String name;
    @JsonProperty("LegalAddress")
    private String legalAddress;
    @JsonProperty("StreetAddress")
    private String streetAddress;
    @JsonProperty("Latitude")
    private Double latitude;
    @JsonProperty("Longitude")
    private Double longitude;
    @JsonProperty("ChannelSaleID")
    private String ChannelSaleID;
    @JsonProperty("BranchID")
    private String BranchID;
    @JsonProperty("BranchName")
    private String BranchName;
    @JsonProperty("ExtID")
    private String extID;
    @JsonProperty("Recurrence")
    private Integer Recurrence;
    @JsonProperty("RecDays")
    private Integer RecDays;
    @JsonProperty("RD")
    private String RD;
    @JsonProperty("RD_ISIS")
    private String RD_ISIS;
    @JsonProperty("Customer")
    private String Customer;
    @JsonProperty("Assortformat")
    private String Assortformat;
    @JsonProperty("Address_1")
    private String Address_1;
    @JsonProperty("Address_2")
    private String Address_2;
    @JsonProperty("Address_3")
    private String Address_3;
    @JsonProperty("Address_4")
    private String Address_4;
    @JsonProperty("Banner")
    private String Banner;
    @JsonProperty("Segment")
    private String Segment;
    @JsonProperty("Customer_ISIS")
    private String Customer_ISIS;
    @JsonProperty("RecTimeBeg")
    private String RecTimeBeg;
    @JsonProperty("RecTimeEnd")
    private String RecTimeEnd;
    @JsonProperty("TimeInTT")
    private Integer TimeInTT;
    @JsonProperty("wasVisitThisMonth")
    private Integer wasVisitThisMonth;
    /**
     * The fields from here on carry no JsonProperty name. They are filled from SalerRoutes columns
     * or by the loaders in this class. In twins mode ArrivalTime and DepartureTime get empty text
     * and TimeOnPoint gets 0.
     */
    private String ArrivalTime;
    private String DepartureTime;
    private Integer TimeOnPoint;
    /**
     * Lowercased join of name, legal address, street address, client name and the four address
     * lines. It is set only by the search methods when a query is given, and the second and later
     * query words are matched against it.
     */
    private String nameScreenForFind;
    /**
     * Holds the SalerRoutes row ID in route mode and the cursor row position in twins mode. It is
     * -1 after the one-argument constructor finds a row, and null for points from getPointById,
     * getAllPoints and the catalogue searches. updateSync runs no query while it is null.
     */
    private Integer idInRoute;
    private boolean selected;
    /**
     * Sync column of the matching SalerRoutes row, or 1 in twins mode. updateSync reads it back
     * from the table.
     */
    private Integer sync;
    /**
     * Visited column of the SalerRoutes row, set to 0 in twins mode and refreshed by updateSync.
     */
    private int visited;
    private boolean addRoute3;
    /**
     * Sort key from SalerRoutes. It is 0 when the stored value is empty text, and always 0 in
     * twins mode because that query selects a constant 0.
     */
    private int ttSortID;
    /**
     * Both date fields are text copied from LastOrderAndVisits, and only findPointsOfSaleWithOrder
     * fills them.
     */
    private String lastOrderDate;
    private String lastVisitDate;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so adding, dropping or reordering one read without the matching write shifts every
     * later value. A null Integer that was written as 0 comes back as 0, not null. Fields that
     * writeToParcel does not write, such as the coordinates, Banner, sync and visited, keep their
     * defaults in the recreated object.
     */
    protected PointsOfSale(Parcel in) {
        extID = in.readString();
        name = in.readString();
        legalAddress = in.readString();
        streetAddress = in.readString();
        ChannelSaleID = in.readString();
        TimeOnPoint = in.readInt();
        Address_1 = in.readString();
        Address_2 = in.readString();
        Address_3 = in.readString();
        Address_4 = in.readString();

        Customer_ISIS = in.readString();
        RecTimeBeg = in.readString();
        RecTimeEnd = in.readString();
        TimeInTT = in.readInt();
        idInRoute = in.readInt();
        wasVisitThisMonth = in.readInt();
    }

    /**
     * writeInt takes a primitive, so each Integer is checked for null first, because unboxing a
     * null would throw NullPointerException. For example, a point with TimeInTT null is written as
     * 0 and read back as TimeInTT 0. The string writes accept null as they are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extID);
        dest.writeString(name);
        dest.writeString(legalAddress);
        dest.writeString(streetAddress);
        dest.writeString(ChannelSaleID);
        dest.writeInt(TimeOnPoint == null ? 0 : TimeOnPoint);
        dest.writeString(Address_1);
        dest.writeString(Address_2);
        dest.writeString(Address_3);
        dest.writeString(Address_4);
        dest.writeString(Customer_ISIS);
        dest.writeString(RecTimeBeg);
        dest.writeString(RecTimeEnd);
        dest.writeInt(TimeInTT == null ? 0 : TimeInTT);
        dest.writeInt(idInRoute == null ? 0 : idInRoute);
        dest.writeInt(wasVisitThisMonth == null ? 0 : wasVisitThisMonth);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its default. getPointById and the list loaders build instances this
     * way and then fill them through the private setters or by direct field access.
     */
    public PointsOfSale() {
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Always returns a new instance, never null. If no PointsOfSale row has this ExtID, or an
     * exception is caught and printed, the fields stay null. Only the first matching row is read,
     * and only catalogue columns are copied, so route times, Banner and Customer_ISIS stay unset.
     * A null pointId passes through escapeSql unchanged and is concatenated into the query as the
     * text null.
     */
    public static PointsOfSale getPointById(String pointId) {
        PointsOfSale instance = new PointsOfSale();
        try {
            String query = "SELECT * FROM PointsOfSale where ExtID = '" + escapeSql(pointId) + "';";
            Cursor cursor = Db.getInstance().selectSQL(query);
            // A fresh cursor sits before its first row, so it must be moved to position 0 before
            // any column read. Reading a column without that move throws.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                instance.name = cursor.getString(cursor.getColumnIndex("Name"));
                instance.legalAddress = cursor.getString(cursor.getColumnIndex("LegalAddress"));
                instance.streetAddress = cursor.getString(cursor.getColumnIndex("StreetAddress"));
                instance.latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
                instance.longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
                instance.ChannelSaleID = cursor.getString(cursor.getColumnIndex("ChannelSaleID"));
                instance.extID = cursor.getString(cursor.getColumnIndex("ExtID"));
                instance.Address_1 = cursor.getString(cursor.getColumnIndex("Address_1"));
                instance.Address_2 = cursor.getString(cursor.getColumnIndex("Address_2"));
                instance.Address_3 = cursor.getString(cursor.getColumnIndex("Address_3"));
                instance.Address_4 = cursor.getString(cursor.getColumnIndex("Address_4"));
                instance.wasVisitThisMonth = cursor.getInt(cursor.getColumnIndex("wasVisitThisMonth"));
            }
            // The cursor is released whether or not a row was found, after the copy above has
            // finished.
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * The four address setters are private and called only by the static loaders here. Code
     * outside this class can only read the address lines through their getters.
     */
    private void setAddress_1(String address_1) {
        this.Address_1 = address_1;
    }

    private void setAddress_2(String address_2) {
        this.Address_2 = address_2;
    }

    private void setAddress_3(String address_3) {
        this.Address_3 = address_3;
    }

    private void setAddress_4(String address_4) {
        this.Address_4 = address_4;
    }

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String banner) {
        this.Banner = banner;
    }

    public int getVisited() {
        return visited;
    }


    /**
     * Public, so callers can mark a point locally. The next successful updateSync replaces this
     * value with the Visited column from SalerRoutes.
     */
    public void setVisited(int visited) {
        this.visited = visited;
    }

    /**
     * Refreshes sync and visited from the SalerRoutes row whose ID equals idInRoute, whose TTExtID
     * equals this point's extID and whose RouteDate lies in the day of date, which defaults to
     * now. A failure inside the query is printed by the inner catch and the method still returns
     * true. True therefore only means that no exception escaped. When no row matches, sync and
     * visited keep their earlier values.
     */
    public boolean updateSync(Date date) {
        try {
            // A point with no route ID, such as one from getPointById or a catalogue search, skips
            // the query and still returns true.
            if (idInRoute != null) {
                date = date == null ? Calendar.getInstance().getTime() : date;
                try {
                    // The day condition comes from getSqlBetweenDayStartAndEnd and is appended
                    // straight after RouteDate, so its text must read as a condition on that
                    // column. extID is quoted and escaped. idInRoute is an Integer and is
                    // concatenated without quotes.
                    String query =
                            "select ID, Sync, Visited\n" +
                                    "from SalerRoutes sr \n" +
                                    "where sr.RouteDate " + Q.getSqlBetweenDayStartAndEnd(date) + " " +
                                    "AND sr.TTExtID = '" + escapeSql(extID) + "' " +
                                    "AND sr.ID = " + idInRoute + ";";

                    Cursor cursor = Db.getInstance().selectSQL(query);
                    // Only the first row is read. ID is one of the conditions, so at most one
                    // route entry is expected for this day.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToPosition(0);
                        sync = cursor.getInt(cursor.getColumnIndex("Sync"));
                        visited = cursor.getInt(cursor.getColumnIndex("Visited"));
                    }

                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Collects the ExtID of every PointsOfSale row in cursor order. The list is empty, not null,
     * when the table is empty or an exception is printed. The query has no DISTINCT, so any
     * repeated ExtID appears as often as it is stored.
     */
    public static ArrayList<String> getAllPointsIds() {
        ArrayList<String> ids = new ArrayList<String>();
        try {
            String sql = "SELECT ExtID FROM PointsOfSale";
            Cursor cursor = Db.getInstance().selectSQL(sql);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    ids.add(cursor.getString(cursor.getColumnIndex("ExtID")));
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ids;
    }


    /**
     * The boolean is never read and only selects this overload. This overload loads catalogue
     * columns through create() and needs no SalerRoutes row. For example, new PointsOfSale(id,
     * true) and new PointsOfSale(id, false) fill exactly the same fields.
     */
    public PointsOfSale(String id, boolean f) {
        extID = id;
        create();
    }

    /**
     * Loads the point together with the SalerRoutes row whose ID is idInRoute. If no such joined
     * row exists, every field except extID stays null.
     */
    public PointsOfSale(String id, int idInRoute) {
        extID = id;
        refreshProps(idInRoute);
    }

    /**
     * Passes -1 so that refreshProps drops the route ID condition and the first joined SalerRoutes
     * row for this point supplies the route columns. A point that is on no route keeps only extID.
     */
    public PointsOfSale(String id) {
        extID = id;
        refreshProps(-1);
    }

    /**
     * Builds one of two queries that inner-join PointsOfSale to SalerRoutes, so a point with no
     * route row yields nothing and stays empty apart from extID. The value -1 means no route ID;
     * any other value, including 0, is added as an ID condition. Only the first row is read, and
     * idInRoute is stored only when a row is found. After new PointsOfSale(id) succeeds, idInRoute
     * therefore holds -1.
     */
    private void refreshProps(int idInRoute) {
        Cursor point;
        String sql =
                idInRoute != -1
                        ?
                        "SELECT * FROM PointsOfSale " +
                                " JOIN SalerRoutes ps ON PointsOfSale.ExtID = ps.TTExtID " +
                                " \n" +
                                "WHERE extID ='" + escapeSql(extID) + "'" + " AND ID = " + idInRoute
                        :
                        "SELECT * FROM PointsOfSale " +
                                " JOIN SalerRoutes ps ON PointsOfSale.ExtID = ps.TTExtID " +
                                " \n" +
                                "WHERE extID ='" + escapeSql(extID) + "'";


        // No try block surrounds this call or the column reads. Unlike getPointById, any exception
        // propagates out of the constructor that called refreshProps.
        point = Db.getInstance().selectSQL(sql);
        if (point != null && point.getCount() > 0) {
            point.moveToPosition(0);
            name = point.getString(point.getColumnIndex("Name"));
            legalAddress = point.getString(point.getColumnIndex("LegalAddress"));
            streetAddress = point.getString(point.getColumnIndex("StreetAddress"));
            latitude = point.getDouble(point.getColumnIndex("Latitude"));
            longitude = point.getDouble(point.getColumnIndex("Longitude"));
            ChannelSaleID = point.getString(point.getColumnIndex("ChannelSaleID"));
            extID = point.getString(point.getColumnIndex("ExtID"));
            Address_1 = point.getString(point.getColumnIndex("Address_1"));
            Address_2 = point.getString(point.getColumnIndex("Address_2"));
            Address_3 = point.getString(point.getColumnIndex("Address_3"));
            Address_4 = point.getString(point.getColumnIndex("Address_4"));
            ArrivalTime = point.getString(point.getColumnIndex("ArrivalTime"));
            DepartureTime = point.getString(point.getColumnIndex("DepartureTime"));
            TimeOnPoint = point.getInt(point.getColumnIndex("TimeOnPoint"));
            Customer_ISIS = point.getString(point.getColumnIndex("Customer_ISIS"));
            // A NULL Customer_ISIS becomes empty text on this path only. The list loaders and
            // getPointById store whatever the cursor returns.
            Customer_ISIS = Customer_ISIS == null ? "" : Customer_ISIS;
            RecTimeBeg = point.getString(point.getColumnIndex("RecTimeBeg"));
            RecTimeEnd = point.getString(point.getColumnIndex("RecTimeEnd"));
            TimeInTT = point.getInt(point.getColumnIndex("TimeInTT"));
            // Takes the argument, not a column, so the stored value is -1 whenever the
            // one-argument constructor was used.
            this.idInRoute = idInRoute;
            wasVisitThisMonth = point.getInt(point.getColumnIndex("wasVisitThisMonth"));
        }

        if (point != null)
            point.close();
    }

    /**
     * Reads catalogue columns from PointsOfSale alone, so it works for points on no route. Route
     * times, Customer_ISIS, RecTimeBeg, RecTimeEnd, TimeInTT and wasVisitThisMonth stay null.
     */
    private void create() {
        Cursor point;
        String sql = "SELECT * FROM PointsOfSale WHERE extID ='" + escapeSql(extID) + "'";
        point = Db.getInstance().selectSQL(sql);
        if (point != null && point.getCount() > 0) {
            point.moveToPosition(0);
            name = point.getString(point.getColumnIndex("Name"));
            legalAddress = point.getString(point.getColumnIndex("LegalAddress"));
            streetAddress = point.getString(point.getColumnIndex("StreetAddress"));
            latitude = point.getDouble(point.getColumnIndex("Latitude"));
            longitude = point.getDouble(point.getColumnIndex("Longitude"));
            ChannelSaleID = point.getString(point.getColumnIndex("ChannelSaleID"));
            extID = point.getString(point.getColumnIndex("ExtID"));
            Address_1 = point.getString(point.getColumnIndex("Address_1"));
            Address_2 = point.getString(point.getColumnIndex("Address_2"));
            Address_3 = point.getString(point.getColumnIndex("Address_3"));
            Address_4 = point.getString(point.getColumnIndex("Address_4"));
        }
        if (point != null)
            point.close();
    }

    /**
     * Route-mode shortcut that delegates to the three-argument overload with twins set to false.
     */
    public static LinkedList<PointsOfSale> fillDataRoute(Date date, int limit) {
        return fillDataRoute(date, false, limit);
    }

    /**
     * In route mode, returns the points on the route for the day of date (now when null) in
     * TTSortID order. In twins mode, returns every point linked to a client through Twins, sorted
     * by name and with no route data. A limit above 0 adds a LIMIT clause, and 0 or below returns
     * all rows. The list is empty when getInstance returns null or the cursor is null or empty. If
     * an exception occurs midway, the rows read before it are still returned.
     */
    public static LinkedList<PointsOfSale> fillDataRoute(Date date, boolean twins, int limit) {
        LinkedList<PointsOfSale> res = new LinkedList<PointsOfSale>();
        date = date == null ? Calendar.getInstance().getTime() : date;
        // In route mode the query keeps the SalerRoutes rows whose RouteDate falls in the day of
        // date, joined to their points. The CASE turns an empty-text TTSortID into the number 0
        // before it is returned and sorted on.
        String sql = "";
        if (twins) {
            // Route columns are commented out of the twins query. It selects t.ID as TwinID,
            // c.ExtID as Client and a constant 0 as TTSortID, and GROUP BY ps.ExtID collapses a
            // point linked to several clients into one row.
            sql = "SELECT /*ID,*/ps.ExtID,ps.Name,ps.wasVisitThisMonth,ps.LegalAddress,ps.StreetAddress," +
                    "ps.ChannelSaleID,ps.Latitude,ps.Longitude/*,ArrivalTime*//*, Sync*//*, Visited*//*, DepartureTime*//*," +
                    "TimeOnPoint*/, \n" +
                    "ps.Address_1,ps.Address_2,ps.Address_3,ps.Address_4,ps.RecTimeBeg,ps.RecTimeEnd,ps.Customer_ISIS," +
                    "ps.TimeInTT,\n" +
                    "t.ID as TwinID, c.ExtID as Client, 0 as TTSortID\n" +
                    "FROM PointsOfSale ps\n" +
                    "join Twins t ON ps.ExtID = t.TTExtID\n" +
                    "join Clients c ON t.ClientExtID = c.ExtID\n" +
                    "group by ps.ExtID\n" +
                    "ORDER BY ps.Name;";


        } else
            sql = "SELECT ID,ExtID,Name,wasVisitThisMonth,LegalAddress,StreetAddress,ChannelSaleID,Latitude,Longitude,ArrivalTime, Sync, Visited, \n" +
                    "DepartureTime,TimeOnPoint,Address_1,Address_2,Address_3,Address_4,RecTimeBeg,RecTimeEnd,Customer_ISIS,TimeInTT,\n" +
                    "CASE\n" +
                    "WHEN TTSortID = '' THEN\n" +
                    "0\n" +
                    "ELSE\n" +
                    "TTSortID\n" +
                    "END TTSortID\n" +
                    "FROM SalerRoutes\n" +
                    "JOIN PointsOfSale ps ON SalerRoutes.TTExtID = ps.ExtID\n" +
                    "WHERE RouteDate " + Q.getSqlBetweenDayStartAndEnd(date) + "\n" +
                    "ORDER BY TTSortID\n";


        // The LIMIT text is appended to whichever query was built. A limit of 0 or below adds
        // nothing.
        if (limit > 0) {
            sql += " LIMIT " + limit;
        }

        // When getInstance returns null no query is made, and the empty list is returned.
        if (Db.getInstance() != null) {
            Cursor point = Db.getInstance().selectSQL(sql);

            if (point != null) {
                try {
                    if (point.getCount() > 0) {
                        // Column indexes are looked up once, before the loop. Columns that the
                        // twins query does not select, such as ArrivalTime, ID, Sync and Visited,
                        // get index -1. That is why the loop reads them only in route mode.
                        int idExtID = point.getColumnIndex("ExtID");
                        int idName = point.getColumnIndex("Name");
                        int idLegalAddress = point.getColumnIndex("LegalAddress");
                        int idStreetAddress = point.getColumnIndex("StreetAddress");
                        int idChannelSaleID = point.getColumnIndex("ChannelSaleID");
                        int idLatitude = point.getColumnIndex("Latitude");
                        int idLongitude = point.getColumnIndex("Longitude");
                        int idArrivalTime = point.getColumnIndex("ArrivalTime");
                        int idDepartureTime = point.getColumnIndex("DepartureTime");
                        int idTimeOnPoint = point.getColumnIndex("TimeOnPoint");
                        int idAddress_1 = point.getColumnIndex("Address_1");
                        int idAddress_2 = point.getColumnIndex("Address_2");
                        int idAddress_3 = point.getColumnIndex("Address_3");
                        int idAddress_4 = point.getColumnIndex("Address_4");
                        int idRecTimeBeg = point.getColumnIndex("RecTimeBeg");
                        int idRecTimeEnd = point.getColumnIndex("RecTimeEnd");
                        int idCustomer_Isis = point.getColumnIndex("Customer_ISIS");
                        int idTimeInTT = point.getColumnIndex("TimeInTT");
                        int id = point.getColumnIndex("ID");
                        int idSync = point.getColumnIndex("Sync");
                        int idVisited = point.getColumnIndex("Visited");
                        int idwasVisitThisMonth = point.getColumnIndex("wasVisitThisMonth");
                        int idTTSortID = point.getColumnIndex("TTSortID");

                        for (int i = 0; i < point.getCount(); i++) {
                            point.moveToPosition(i);
                            String extID = point.getString(idExtID);
                            String name = point.getString(idName);
                            String legalAddress = point.getString(idLegalAddress);
                            String streetAddress = point.getString(idStreetAddress);
                            String channelSaleID = point.getString(idChannelSaleID);
                            Double latitude = point.getDouble(idLatitude);
                            Double longitude = point.getDouble(idLongitude);

                            PointsOfSale instance = new PointsOfSale();
                            instance.setExtID(extID);
                            instance.setName(name);
                            instance.setLegalAddress(legalAddress);
                            instance.setStreetAddress(streetAddress);
                            instance.setChannelSaleID(channelSaleID);
                            instance.setLatitude(latitude);
                            instance.setLongitude(longitude);

                            // Twins rows carry no visit data, so arrival and departure get empty
                            // text and time on point gets 0 instead of reading columns absent from
                            // that query.
                            if (twins) {
                                instance.setArrivalTime("");
                                instance.setDepartureTime("");
                                instance.setTimeOnPoint(0);
                            } else {
                                instance.setArrivalTime(point.getString(idArrivalTime));
                                instance.setDepartureTime(point.getString(idDepartureTime));
                                instance.setTimeOnPoint(point.getInt(idTimeOnPoint));
                            }

                            instance.setAddress_1(point.getString(idAddress_1));
                            instance.setAddress_2(point.getString(idAddress_2));
                            instance.setAddress_3(point.getString(idAddress_3));
                            instance.setAddress_4(point.getString(idAddress_4));
                            instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                            instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                            instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                            instance.setTimeInTT(point.getInt(idTimeInTT));
                            instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));
                            instance.setTtSortID(point.getInt(idTTSortID));

                            // Twins rows have no SalerRoutes ID, so the row position i becomes
                            // idInRoute, sync is set to 1 and visited to 0. For example, the third
                            // point in name order gets idInRoute 2. These positions follow the
                            // order of this result only.
                            if (twins) {
                                instance.setIdInRoute(i);
                                instance.setSync(1);
                                instance.setVisited(0);
                            } else {
                                instance.setIdInRoute(point.getInt(id));
                                instance.setSync(point.getInt(idSync));
                                instance.setVisited(point.getInt(idVisited));
                            }

                            res.addLast(instance);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception stops the loop and is passed to ErrorHandler. Points already
                    // added stay in res, and the finally block still closes the cursor.
                    ErrorHandler.catchError("Exception in RouteFragment)", ex);
                } finally {
                    point.close();
                }
            }
        }
        return res;
    }

    /**
     * Returns the Banner of the first PointsOfSale row with this ExtID. The result is empty text
     * when there is no row or an exception was printed, and whatever getString gives for a NULL
     * Banner otherwise.
     */
    public static String getBannerByTTID(String ttID) {
        String str = "";
        try {
            String query = "SELECT Banner FROM PointsOfSale WHERE ExtID ='" + escapeSql(ttID) + "'";
            Cursor cursor = Db.getInstance().selectSQL(query);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                str = cursor.getString(cursor.getColumnIndex("Banner"));
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return str;
    }

    /**
     * Returns true when SalerRoutes holds rows for more than one distinct RouteDate. GROUP BY
     * yields one count row per date, so the cursor's row count equals the number of dates, and the
     * counts themselves are never read. For example, routes on two dates give two rows and true,
     * while a single date or an empty table gives false.
     */
    public static boolean getCountOfRoutesHaveDiffRoute() {
        boolean count = false;
        String query = "SELECT COUNT(*) FROM SalerRoutes GROUP BY RouteDate";
        Cursor cursor = Db.getInstance().selectSQL(query);
        if (cursor != null) {
            if (cursor.getCount() > 1)
                count = true;

            cursor.close();
        }

        return count;
    }

    /**
     * Returns the number of SalerRoutes rows whose RouteDate is before SQLite's DATE('now'), which
     * is the current date in UTC. The result is the count itself, not a flag, and 0 when the
     * cursor is null or has no row.
     */
    public static int isHavePointsOfYest() {
        int count = 0;
        String query = "SELECT COUNT(*) FROM SalerRoutes WHERE SalerRoutes.RouteDate< DATE('now')";
        Cursor cursor = Db.getInstance().selectSQL(query);
        if (cursor != null) {
            if (cursor.moveToFirst())
                count = cursor.getInt(0);
            cursor.close();
        }

        return count;
    }

    /**
     * Two points are equal when their extID values are equal. LinkedList.remove in the search
     * filters finds the entry to drop through this check. The argument must be a PointsOfSale, and
     * this instance's extID must be set, or the cast or the call throws.
     */
    @Override
    public boolean equals(Object o) {
        PointsOfSale p = (PointsOfSale) o;
        return extID.equals(p.extID);
    }


    /**
     * Lists every point with its client name and its last order and visit dates, optionally
     * narrowed by the words of guery. LEFT JOINs keep points that have no twin or no
     * LastOrderAndVisits row; their client name and dates then come back as NULL. GROUP BY
     * ps.ExtID keeps one row per point even when several twins link to it.
     */
    public static LinkedList<PointsOfSale> findPointsOfSaleWithOrder(String guery, int orderDate) {
        LinkedList<PointsOfSale> res = new LinkedList<PointsOfSale>();
        // orderDate chooses the sort. 0 sorts by last order ascending, 1 by last order descending,
        // 2 by last visit ascending and 3 by last visit descending. Any other value adds no ORDER
        // BY, so the row order is left to SQLite. For example, orderDate 3 appends ORDER BY
        // lo.lastVisitDate DESC.
        String sql = "SELECT  ps.ExtID, ps.Name as Name, cl.Name as ClientName, ps.StreetAddress as StreetAddress,\n" +
                " ps.Latitude as Latitude,\n" +
                " ps.Longitude as Longitude,\n" +
                " ps.Address_1 as Address_1,\n" +
                " ps.Address_2 as Address_2,\n" +
                " ps.Address_3 as Address_3,\n" +
                " ps.Address_4 as Address_4,\n" +
                " lo.lastOrderDate as lastOrderDate,\n" +
                " lo.lastVisitDate as lastVisitDate,\n" +
                " ps.Customer_ISIS as Customer_ISIS,\n" +
                " ps.RecTimeBeg as RecTimeBeg,\n" +
                " ps.RecTimeEnd as RecTimeEnd,\n" +
                " ps.wasVisitThisMonth as wasVisitThisMonth,\n" +
                " ps.TimeInTT as TimeInTT,\n" +
                " ps.LegalAddress as LegalAddress, ps.ChannelSaleID as ChannelSaleID FROM PointsOfSale ps \n" +
                " LEFT JOIN  Twins tw ON tw.TTExtID = ps.ExtID \n" +
                " LEFT JOIN  LastOrderAndVisits lo ON lo.extId = ps.ExtID \n" +
                " LEFT JOIN  Clients cl ON cl.ExtID = tw.ClientExtID \n" +
                " GROUP BY ps.ExtID " +
                (orderDate == 0 ? "ORDER BY lo.lastOrderDate" : (orderDate == 1 ? "ORDER BY lo.lastOrderDate DESC" : (orderDate == 2 ? "ORDER BY lo.lastVisitDate" : (orderDate == 3 ? "ORDER BY lo.lastVisitDate DESC" : ""))));
        Cursor point = Db.getInstance().selectSQL(sql);

        if (point != null) {
            try {
                if (point.getCount() > 0) {
                    int idExtID = point.getColumnIndex("ExtID");
                    int idName = point.getColumnIndex("Name");
                    int idLegalAddress = point.getColumnIndex("LegalAddress");
                    int idStreetAddress = point.getColumnIndex("StreetAddress");
                    int idChannelSaleID = point.getColumnIndex("ChannelSaleID");
                    int idLatitude = point.getColumnIndex("Latitude");
                    int idLongitude = point.getColumnIndex("Longitude");
                    int idAddress_1 = point.getColumnIndex("Address_1");
                    int idAddress_2 = point.getColumnIndex("Address_2");
                    int idAddress_3 = point.getColumnIndex("Address_3");
                    int idAddress_4 = point.getColumnIndex("Address_4");
                    int idClientName = point.getColumnIndex("ClientName");
                    int idRecTimeBeg = point.getColumnIndex("RecTimeBeg");
                    int idRecTimeEnd = point.getColumnIndex("RecTimeEnd");
                    int idCustomer_Isis = point.getColumnIndex("Customer_ISIS");
                    int idTimeInTT = point.getColumnIndex("TimeInTT");
                    int idwasVisitThisMonth = point.getColumnIndex("wasVisitThisMonth");
                    int idlastOrderDate = point.getColumnIndex("lastOrderDate");
                    int idlastVisitDate = point.getColumnIndex("lastVisitDate");


                    // Логика фильтрации по запросу
                    List<String> queryList = null;
                    for (int i = 0; i < point.getCount(); i++) {
                        point.moveToPosition(i);


                        // With no query every row becomes a point and nameScreenForFind stays
                        // null. The word filter after the loop never reads it in this case,
                        // because queryList also stays null.
                        if (guery == null || guery.isEmpty()) {
                            String extID = point.getString(idExtID);
                            String legalAddress = point.getString(idLegalAddress);
                            String streetAddress = point.getString(idStreetAddress);
                            String channelSaleID = point.getString(idChannelSaleID);
                            Double latitude = point.getDouble(idLatitude);
                            Double longitude = point.getDouble(idLongitude);

                            PointsOfSale instance = new PointsOfSale();
                            instance.setExtID(extID);
                            instance.setName(point.getString(idName));
                            instance.setLegalAddress(legalAddress);
                            instance.setStreetAddress(streetAddress);
                            instance.setChannelSaleID(channelSaleID);
                            instance.setLatitude(latitude);
                            instance.setLongitude(longitude);
                            instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                            instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                            instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                            instance.setTimeInTT(point.getInt(idTimeInTT));
                            instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));
                            instance.setAddress_1(point.getString(idAddress_1));
                            instance.setAddress_2(point.getString(idAddress_2));
                            instance.setAddress_3(point.getString(idAddress_3));
                            instance.setAddress_4(point.getString(idAddress_4));

                            instance.setLastOrderDate(point.getString(idlastOrderDate));
                            instance.setLastVisitDate(point.getString(idlastVisitDate));

                            res.addLast(instance);
                        } else {

                            String instanceAll = point.getString(idName) +
                                    point.getString(idLegalAddress) +
                                    point.getString(idStreetAddress) +
                                    point.getString(idClientName) +
                                    point.getString(idAddress_2) +
                                    point.getString(idAddress_3) +
                                    point.getString(idAddress_4) +
                                    point.getString(idAddress_1);

                            // The query is split on single spaces. Repeated spaces produce empty
                            // words, and any text contains an empty word, so "a  b" filters
                            // exactly like "a b". queryList is rebuilt for every row but always
                            // holds the same words.
                            queryList = Arrays.asList(guery.split(" "));

                            // Only the first word decides whether a row is added here. The
                            // remaining words are applied once the loop ends.
                            if (instanceAll.toLowerCase().contains(queryList.get(0).toLowerCase())) {

                                String extID = point.getString(idExtID);
                                String legalAddress = point.getString(idLegalAddress);
                                String streetAddress = point.getString(idStreetAddress);
                                String channelSaleID = point.getString(idChannelSaleID);
                                Double latitude = point.getDouble(idLatitude);
                                Double longitude = point.getDouble(idLongitude);

                                PointsOfSale instance = new PointsOfSale();
                                // The lowercased text is kept on the point so the later words can
                                // be checked without going back to the cursor.
                                instance.nameScreenForFind = instanceAll.toLowerCase();
                                instance.setExtID(extID);
                                instance.setName(point.getString(idName));
                                instance.setLegalAddress(legalAddress);
                                instance.setStreetAddress(streetAddress);
                                instance.setChannelSaleID(channelSaleID);
                                instance.setLatitude(latitude);
                                instance.setLongitude(longitude);
                                instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                                instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                                instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                                instance.setTimeInTT(point.getInt(idTimeInTT));
                                instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));

                                instance.setAddress_1(point.getString(idAddress_1));
                                instance.setAddress_2(point.getString(idAddress_2));
                                instance.setAddress_3(point.getString(idAddress_3));
                                instance.setAddress_4(point.getString(idAddress_4));

                                instance.setLastOrderDate(point.getString(idlastOrderDate));
                                instance.setLastVisitDate(point.getString(idlastVisitDate));

                                res.addLast(instance);
                            }
                        }
                    }

                    // Each word after the first removes from filteredRes every point whose text
                    // lacks it, while res is only read, so the points kept contain all the words.
                    // For example, the query "market north" first keeps rows containing market and
                    // then drops any whose text lacks north. remove matches through equals, that
                    // is by extID, and GROUP BY leaves each extID once.
                    if (queryList != null && queryList.size() > 1) {
                        LinkedList<PointsOfSale> filteredRes = new LinkedList<PointsOfSale>(res);
                        for (int i = 1; i < queryList.size(); i++) {
                            for (int j = 0; j < res.size(); j++) {
                                if (!res.get(j).nameScreenForFind.contains(queryList.get(i).toLowerCase())) {
                                    filteredRes.remove(res.get(j));
                                }
                            }
                        }
                        res = filteredRes;
                    }
                }
            } catch (Exception ex) {
                // Exceptions go to ErrorHandler. The list built up to that point is returned, and
                // finally closes the cursor.
                ErrorHandler.catchError("Exception in select point)", ex);
            } finally {
                point.close();
            }
        }
        return res;
    }

    /**
     * Runs the same search as findPointsOfSaleWithOrder, but without last order and visit dates
     * and without ORDER BY. When onlyNotVisitedInPeriod is true, the WHERE clause keeps only
     * points whose wasVisitThisMonth is 0, empty text or NULL. All three cases are listed because
     * the column may hold any of them.
     */
    public static LinkedList<PointsOfSale> findPointsOfSale(String guery, boolean onlyNotVisitedInPeriod) {
        LinkedList<PointsOfSale> res = new LinkedList<PointsOfSale>();
        String sql = "SELECT  ps.ExtID, ps.Name as Name, cl.Name as ClientName, ps.StreetAddress as StreetAddress,\n" +
                " ps.Latitude as Latitude,\n" +
                " ps.Longitude as Longitude,\n" +
                " ps.Address_1 as Address_1,\n" +
                " ps.Address_2 as Address_2,\n" +
                " ps.Address_3 as Address_3,\n" +
                " ps.Address_4 as Address_4,\n" +
                " ps.Customer_ISIS as Customer_ISIS,\n" +
                " ps.RecTimeBeg as RecTimeBeg,\n" +
                " ps.RecTimeEnd as RecTimeEnd,\n" +
                " ps.wasVisitThisMonth as wasVisitThisMonth,\n" +
                " ps.TimeInTT as TimeInTT,\n" +
                " ps.LegalAddress as LegalAddress, ps.ChannelSaleID as ChannelSaleID FROM PointsOfSale ps \n" +
                " LEFT JOIN  Twins tw ON tw.TTExtID = ps.ExtID \n" +
                " LEFT JOIN  Clients cl ON cl.ExtID = tw.ClientExtID \n" +
                (onlyNotVisitedInPeriod ? "WHERE  wasVisitThisMonth = 0 OR wasVisitThisMonth = '' OR wasVisitThisMonth IS NULL" : "") +
                " GROUP BY ps.ExtID ";
        // The column list here has no lastOrderDate or lastVisitDate, so the points returned leave
        // those fields null.
        Cursor point = Db.getInstance().selectSQL(sql);

        if (point != null) {
            try {
                if (point.getCount() > 0) {
                    int idExtID = point.getColumnIndex("ExtID");
                    int idName = point.getColumnIndex("Name");
                    int idLegalAddress = point.getColumnIndex("LegalAddress");
                    int idStreetAddress = point.getColumnIndex("StreetAddress");
                    int idChannelSaleID = point.getColumnIndex("ChannelSaleID");
                    int idLatitude = point.getColumnIndex("Latitude");
                    int idLongitude = point.getColumnIndex("Longitude");
                    int idAddress_1 = point.getColumnIndex("Address_1");
                    int idAddress_2 = point.getColumnIndex("Address_2");
                    int idAddress_3 = point.getColumnIndex("Address_3");
                    int idAddress_4 = point.getColumnIndex("Address_4");
                    int idClientName = point.getColumnIndex("ClientName");
                    int idRecTimeBeg = point.getColumnIndex("RecTimeBeg");
                    int idRecTimeEnd = point.getColumnIndex("RecTimeEnd");
                    int idCustomer_Isis = point.getColumnIndex("Customer_ISIS");
                    int idTimeInTT = point.getColumnIndex("TimeInTT");
                    int idwasVisitThisMonth = point.getColumnIndex("wasVisitThisMonth");

                    // Логика фильтрации по запросу
                    List<String> queryList = null;
                    for (int i = 0; i < point.getCount(); i++) {
                        point.moveToPosition(i);


                        // An empty or null guery keeps every selected row. A non-empty one goes
                        // through the same first-word match and later-word removal as in
                        // findPointsOfSaleWithOrder.
                        if (guery == null || guery.isEmpty()) {
                            String extID = point.getString(idExtID);
                            String legalAddress = point.getString(idLegalAddress);
                            String streetAddress = point.getString(idStreetAddress);
                            String channelSaleID = point.getString(idChannelSaleID);
                            Double latitude = point.getDouble(idLatitude);
                            Double longitude = point.getDouble(idLongitude);

                            PointsOfSale instance = new PointsOfSale();
                            instance.setExtID(extID);
                            instance.setName(point.getString(idName));
                            instance.setLegalAddress(legalAddress);
                            instance.setStreetAddress(streetAddress);
                            instance.setChannelSaleID(channelSaleID);
                            instance.setLatitude(latitude);
                            instance.setLongitude(longitude);
                            instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                            instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                            instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                            instance.setTimeInTT(point.getInt(idTimeInTT));
                            instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));
                            instance.setAddress_1(point.getString(idAddress_1));
                            instance.setAddress_2(point.getString(idAddress_2));
                            instance.setAddress_3(point.getString(idAddress_3));
                            instance.setAddress_4(point.getString(idAddress_4));

                            res.addLast(instance);
                        } else {

                            String instanceAll = point.getString(idName) +
                                    point.getString(idLegalAddress) +
                                    point.getString(idStreetAddress) +
                                    point.getString(idClientName) +
                                    point.getString(idAddress_2) +
                                    point.getString(idAddress_3) +
                                    point.getString(idAddress_4) +
                                    point.getString(idAddress_1);

                            // The split happens once per row with the same result each time. The
                            // last split is the one the removal step below uses.
                            queryList = Arrays.asList(guery.split(" "));

                            if (instanceAll.toLowerCase().contains(queryList.get(0).toLowerCase())) {

                                String extID = point.getString(idExtID);
                                String legalAddress = point.getString(idLegalAddress);
                                String streetAddress = point.getString(idStreetAddress);
                                String channelSaleID = point.getString(idChannelSaleID);
                                Double latitude = point.getDouble(idLatitude);
                                Double longitude = point.getDouble(idLongitude);

                                PointsOfSale instance = new PointsOfSale();
                                instance.nameScreenForFind = instanceAll.toLowerCase();
                                instance.setExtID(extID);
                                instance.setName(point.getString(idName));
                                instance.setLegalAddress(legalAddress);
                                instance.setStreetAddress(streetAddress);
                                instance.setChannelSaleID(channelSaleID);
                                instance.setLatitude(latitude);
                                instance.setLongitude(longitude);
                                instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                                instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                                instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                                instance.setTimeInTT(point.getInt(idTimeInTT));
                                instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));

                                instance.setAddress_1(point.getString(idAddress_1));
                                instance.setAddress_2(point.getString(idAddress_2));
                                instance.setAddress_3(point.getString(idAddress_3));
                                instance.setAddress_4(point.getString(idAddress_4));

                                res.addLast(instance);
                            }
                        }
                    }

                    // The later-word pass works the same way as in findPointsOfSaleWithOrder:
                    // filteredRes loses every point missing any word after the first, and res is
                    // then replaced by it.
                    if (queryList != null && queryList.size() > 1) {
                        LinkedList<PointsOfSale> filteredRes = new LinkedList<PointsOfSale>(res);
                        for (int i = 1; i < queryList.size(); i++) {
                            for (int j = 0; j < res.size(); j++) {
                                if (!res.get(j).nameScreenForFind.contains(queryList.get(i).toLowerCase())) {
                                    filteredRes.remove(res.get(j));
                                }
                            }
                        }
                        res = filteredRes;
                    }
                }
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in select point)", ex);
            } finally {
                point.close();
            }
        }
        return res;
    }

    /**
     * Loads every point with catalogue columns only, one row per ExtID, with no search, no client
     * name and no route data. Route ID, sync, arrival and departure stay unset. The list is empty
     * when the cursor is null or empty, or when an exception comes before the first row.
     */
    public static LinkedList<PointsOfSale> getAllPoints() {
        LinkedList<PointsOfSale> res = new LinkedList<PointsOfSale>();
        String sql = "SELECT  ps.ExtID, ps.Name as Name,  ps.StreetAddress as StreetAddress,\n" +
                " ps.Latitude as Latitude,\n" +
                " ps.Longitude as Longitude,\n" +
                " ps.Address_1 as Address_1,\n" +
                " ps.Address_2 as Address_2,\n" +
                " ps.Address_3 as Address_3,\n" +
                " ps.Address_4 as Address_4,\n" +
                " ps.Customer_ISIS as Customer_ISIS,\n" +
                " ps.RecTimeBeg as RecTimeBeg,\n" +
                " ps.wasVisitThisMonth as wasVisitThisMonth,\n" +
                " ps.RecTimeEnd as RecTimeEnd,\n" +
                " ps.TimeInTT as TimeInTT,\n" +
                " ps.LegalAddress as LegalAddress, ps.ChannelSaleID as ChannelSaleID FROM PointsOfSale ps GROUP BY ps.ExtID";
        Cursor point = Db.getInstance().selectSQL(sql);

        if (point != null) {
            try {
                if (point.getCount() > 0) {
                    int idExtID = point.getColumnIndex("ExtID");
                    int idName = point.getColumnIndex("Name");
                    int idLegalAddress = point.getColumnIndex("LegalAddress");
                    int idStreetAddress = point.getColumnIndex("StreetAddress");
                    int idChannelSaleID = point.getColumnIndex("ChannelSaleID");
                    int idLatitude = point.getColumnIndex("Latitude");
                    int idLongitude = point.getColumnIndex("Longitude");
                    int idAddress_1 = point.getColumnIndex("Address_1");
                    int idAddress_2 = point.getColumnIndex("Address_2");
                    int idAddress_3 = point.getColumnIndex("Address_3");
                    int idAddress_4 = point.getColumnIndex("Address_4");
                    int idRecTimeBeg = point.getColumnIndex("RecTimeBeg");
                    int idRecTimeEnd = point.getColumnIndex("RecTimeEnd");
                    int idCustomer_Isis = point.getColumnIndex("Customer_ISIS");
                    int idTimeInTT = point.getColumnIndex("TimeInTT");
                    int idwasVisitThisMonth = point.getColumnIndex("wasVisitThisMonth");

                    for (int i = 0; i < point.getCount(); i++) {
                        point.moveToPosition(i);

                        String extID = point.getString(idExtID);
                        String legalAddress = point.getString(idLegalAddress);
                        String streetAddress = point.getString(idStreetAddress);
                        String channelSaleID = point.getString(idChannelSaleID);
                        Double latitude = point.getDouble(idLatitude);
                        Double longitude = point.getDouble(idLongitude);

                        PointsOfSale instance = new PointsOfSale();
                        instance.setExtID(extID);
                        instance.setName(point.getString(idName));
                        instance.setLegalAddress(legalAddress);
                        instance.setStreetAddress(streetAddress);
                        instance.setChannelSaleID(channelSaleID);
                        instance.setLatitude(latitude);
                        instance.setLongitude(longitude);
                        instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                        instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                        instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                        instance.setTimeInTT(point.getInt(idTimeInTT));
                        instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));
                        instance.setAddress_1(point.getString(idAddress_1));
                        instance.setAddress_2(point.getString(idAddress_2));
                        instance.setAddress_3(point.getString(idAddress_3));
                        instance.setAddress_4(point.getString(idAddress_4));

                        res.addLast(instance);
                    }
                }
            } catch (Exception ex) {
                ErrorHandler.catchError("Exception in select point)", ex);
            } finally {
                point.close();
            }
        }
        return res;
    }


    /**
     * Searches the day's route, or in twins mode every point sorted by name, using the same word
     * filter as the other searches. Here every row passes through the filter, so guery must not be
     * null. An empty guery splits into a single empty word, which every text contains, so all rows
     * are returned: "" gives [""], and any text contains "".
     */
    public static LinkedList<PointsOfSale> getAllPointsFind(String guery, boolean twins, Date date) {

        LinkedList<PointsOfSale> res = new LinkedList<PointsOfSale>();

        // When isEnableTodayFilter returns false and a last sync record exists, an empty list is
        // returned unless that sync time falls on the current day. With no sync record the search
        // goes ahead.
        if (!LocalSettings.isEnableTodayFilter()) {
            SyncLog syncLog = SyncLog.getLastDateSync();
            if (syncLog != null) {

                // The sync time text is parsed by getDateFromString, and its value in milliseconds
                // is what DateUtils.isToday checks against the device's current day.
                long dateLong = Convert.getDateFromString(syncLog.getSyncTime()).getTimeInMillis();
                boolean today = DateUtils.isToday(dateLong);
                if (!today)
                    return res;
            }
        }

        date = date == null ? Calendar.getInstance().getTime() : date;
        // The twins query selects empty arrival and departure and 0 time on point as constants, so
        // the shared column reads below work for both queries. ID and Sync exist only in the route
        // query, which groups by ExtID and orders by sl.TTSortID.
        String sql =
                twins ?
                        "SELECT  ps.ExtID, ps.Name as Name, cl.Name as ClientName, ps.StreetAddress as StreetAddress,\n" +
                                " ps.Latitude as Latitude,\n" +
                                " ps.Longitude as Longitude,\n" +
                                " '' as ArrivalTime,\n" +
                                " '' as DepartureTime,\n" +
                                " 0 as TimeOnPoint,\n" +
                                " ps.Address_1 as Address_1,\n" +
                                " ps.Address_2 as Address_2,\n" +
                                " ps.Address_3 as Address_3,\n" +
                                " ps.Address_4 as Address_4,\n" +
                                " ps.Customer_ISIS as Customer_ISIS,\n" +
                                " ps.RecTimeBeg as RecTimeBeg,\n" +
                                " ps.RecTimeEnd as RecTimeEnd,\n" +
                                " ps.wasVisitThisMonth as wasVisitThisMonth,\n" +
                                " ps.TimeInTT as TimeInTT,\n" +
                                " ps.LegalAddress as LegalAddress, ps.ChannelSaleID as  ChannelSaleID \n" +
                                " FROM  PointsOfSale ps \n" +
                                " LEFT  JOIN  Twins tw ON tw.TTExtID = ps.ExtID \n" +
                                " LEFT JOIN  Clients cl ON cl.ExtID = tw.ClientExtID \n" +
                                " GROUP BY ps.ExtID  ORDER BY ps.Name"
                        :
                        "SELECT   sl.ID as ID, ps.ExtID, ps.Name as Name, cl.Name as ClientName, ps.StreetAddress as StreetAddress,\n" +
                                " ps.Latitude as Latitude,\n" +
                                " ps.Longitude as Longitude,\n" +
                                " sl.ArrivalTime as ArrivalTime,\n" +
                                " sl.DepartureTime as DepartureTime,\n" +
                                " sl.TimeOnPoint as TimeOnPoint,\n" +
                                " ps.Address_1 as Address_1,\n" +
                                " ps.Address_2 as Address_2,\n" +
                                " ps.Address_3 as Address_3,\n" +
                                " ps.Address_4 as Address_4,\n" +
                                " ps.Customer_ISIS as Customer_ISIS,\n" +
                                " ps.RecTimeBeg as RecTimeBeg,\n" +
                                " ps.RecTimeEnd as RecTimeEnd,\n" +
                                " ps.wasVisitThisMonth as wasVisitThisMonth,\n" +
                                " sl.Sync as Sync,\n" +
                                " ps.TimeInTT as TimeInTT,\n" +
                                " ps.LegalAddress as LegalAddress, ps.ChannelSaleID as  ChannelSaleID \n" +
                                " FROM SalerRoutes sl \n" +
                                " JOIN  PointsOfSale ps ON sl.TTExtID = ps.ExtID \n" +
                                " LEFT  JOIN  Twins tw ON tw.TTExtID = ps.ExtID \n" +
                                " LEFT JOIN  Clients cl ON cl.ExtID = tw.ClientExtID \n" +
                                " WHERE sl.RouteDate " + Q.getSqlBetweenDayStartAndEnd(date) +
                                " GROUP BY ps.ExtID  ORDER BY sl.TTSortID";

        Cursor point = Db.getInstance().selectSQL(sql);

        if (point != null) {
            try {
                if (point.getCount() > 0) {
                    int idExtID = point.getColumnIndex("ExtID");
                    int idName = point.getColumnIndex("Name");
                    int idLegalAddress = point.getColumnIndex("LegalAddress");
                    int idStreetAddress = point.getColumnIndex("StreetAddress");
                    int idChannelSaleID = point.getColumnIndex("ChannelSaleID");
                    int idLatitude = point.getColumnIndex("Latitude");
                    int idLongitude = point.getColumnIndex("Longitude");
                    int idArrivalTime = point.getColumnIndex("ArrivalTime");
                    int idDepartureTime = point.getColumnIndex("DepartureTime");
                    int idTimeOnPoint = point.getColumnIndex("TimeOnPoint");
                    int idAddress_1 = point.getColumnIndex("Address_1");
                    int idAddress_2 = point.getColumnIndex("Address_2");
                    int idAddress_3 = point.getColumnIndex("Address_3");
                    int idAddress_4 = point.getColumnIndex("Address_4");
                    int idClientName = point.getColumnIndex("ClientName");
                    int idRecTimeBeg = point.getColumnIndex("RecTimeBeg");
                    int idRecTimeEnd = point.getColumnIndex("RecTimeEnd");
                    int idCustomer_Isis = point.getColumnIndex("Customer_ISIS");
                    int idTimeInTT = point.getColumnIndex("TimeInTT");
                    int id = point.getColumnIndex("ID");
                    int idSync = point.getColumnIndex("Sync");
                    int idwasVisitThisMonth = point.getColumnIndex("wasVisitThisMonth");

                    // Логика фильтрации по запросу
                    List<String> queryList = null;
                    // Unlike the two catalogue searches there is no branch for an empty query, so
                    // each row is matched and tagged with nameScreenForFind.
                    for (int i = 0; i < point.getCount(); i++) {
                        point.moveToPosition(i);

                        String instanceAll = point.getString(idName) +
                                point.getString(idLegalAddress) +
                                point.getString(idStreetAddress) +
                                point.getString(idClientName) +
                                point.getString(idAddress_2) +
                                point.getString(idAddress_3) +
                                point.getString(idAddress_4) +
                                point.getString(idAddress_1);

                        queryList = Arrays.asList(guery.split(" "));

                        if (instanceAll.toLowerCase().contains(queryList.get(0).toLowerCase())) {

                            String extID = point.getString(idExtID);
                            String legalAddress = point.getString(idLegalAddress);
                            String streetAddress = point.getString(idStreetAddress);
                            String channelSaleID = point.getString(idChannelSaleID);
                            Double latitude = point.getDouble(idLatitude);
                            Double longitude = point.getDouble(idLongitude);

                            PointsOfSale instance = new PointsOfSale();
                            instance.nameScreenForFind = instanceAll.toLowerCase();
                            instance.setExtID(extID);
                            instance.setName(point.getString(idName));
                            instance.setLegalAddress(legalAddress);
                            instance.setStreetAddress(streetAddress);
                            instance.setChannelSaleID(channelSaleID);
                            instance.setLatitude(latitude);
                            instance.setLongitude(longitude);
                            instance.setArrivalTime(point.getString(idArrivalTime));
                            instance.setDepartureTime(point.getString(idDepartureTime));
                            instance.setTimeOnPoint(point.getInt(idTimeOnPoint));
                            instance.setWasVisitThisMonth(point.getInt(idwasVisitThisMonth));
                            instance.setRecTimeBeg(point.getString(idRecTimeBeg));
                            instance.setRecTimeEnd(point.getString(idRecTimeEnd));
                            instance.setCustomer_ISIS(point.getString(idCustomer_Isis));
                            instance.setTimeInTT(point.getInt(idTimeInTT));

                            instance.setAddress_1(point.getString(idAddress_1));
                            instance.setAddress_2(point.getString(idAddress_2));
                            instance.setAddress_3(point.getString(idAddress_3));
                            instance.setAddress_4(point.getString(idAddress_4));
                            // Twins rows have no SalerRoutes ID column, so the cursor position
                            // becomes idInRoute and sync becomes 1. Positions count all rows
                            // before filtering: if only rows 0 and 2 match, the points get 0 and
                            // 2. Visited is not set in either mode and stays 0.
                            if (twins) {
                                instance.setIdInRoute(i);
                                instance.setSync(1);
                            } else {
                                instance.setIdInRoute(point.getInt(id));
                                instance.setSync(point.getInt(idSync));
                            }

                            res.addLast(instance);
                        }
                    }

                    // Same later-word pass as in the other searches. Dropping points leaves the
                    // idInRoute positions of the survivors unchanged.
                    if (queryList != null && queryList.size() > 1) {
                        LinkedList<PointsOfSale> filteredRes = new LinkedList<PointsOfSale>(res);
                        for (int i = 1; i < queryList.size(); i++) {
                            for (int j = 0; j < res.size(); j++) {
                                if (!res.get(j).nameScreenForFind.contains(queryList.get(i).toLowerCase())) {
                                    filteredRes.remove(res.get(j));
                                }
                            }
                        }
                        res = filteredRes;
                    }
                }
            } catch (Exception ex) {
                // The message passed to ErrorHandler is the same text fillDataRoute uses. The
                // partial list is still returned and the cursor closed.
                ErrorHandler.catchError("Exception in RouteFragment)", ex);
            } finally {
                point.close();
            }
        }
        return res;
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getLegalAddress() {
        return legalAddress;
    }

    private void setLegalAddress(String legalAddress) {
        this.legalAddress = legalAddress;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    private void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getChannelSaleID() {
        return ChannelSaleID;
    }

    private void setChannelSaleID(String channelSaleID) {
        ChannelSaleID = channelSaleID;
    }

    public String getExtID() {
        return extID;
    }

    /**
     * Private, so extID is set only by the constructors and loaders in this class. equals depends
     * on it.
     */
    private void setExtID(String extID) {
        this.extID = extID;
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

    /**
     * Null for points from getPointById, create, getAllPoints and the catalogue searches. It is 0
     * in twins mode, and also after a Parcel round trip of a null value.
     */
    public Integer getTimeOnPoint() {
        return TimeOnPoint;
    }

    public void setTimeOnPoint(Integer timeOnPoint) {
        TimeOnPoint = timeOnPoint;
    }

    public String getAddress_1() {
        return Address_1;
    }

    public String getAddress_2() {
        return Address_2;
    }

    public String getAddress_3() {
        return Address_3;
    }

    public String getAddress_4() {
        return Address_4;
    }

    public String getRecTimeBeg() {
        return RecTimeBeg;
    }

    private void setRecTimeBeg(String recTimeBeg) {
        RecTimeBeg = recTimeBeg;
    }

    public String getRecTimeEnd() {
        return RecTimeEnd;
    }

    private void setRecTimeEnd(String recTimeEnd) {
        RecTimeEnd = recTimeEnd;
    }

    public Integer getTimeInTT() {
        return TimeInTT;
    }

    private void setTimeInTT(Integer timeInTT) {
        TimeInTT = timeInTT;
    }

    public String getCustomer_ISIS() {
        return Customer_ISIS;
    }

    private void setCustomer_ISIS(String customer_ISIS) {
        Customer_ISIS = customer_ISIS;
    }

    /**
     * Callers should expect null, -1, a SalerRoutes ID or a row position, depending on which
     * loader built the point.
     */
    public Integer getIdInRoute() {
        return idInRoute;
    }

    private void setIdInRoute(Integer idInRoute) {
        this.idInRoute = idInRoute;
    }

    /**
     * The selection flag lives only in memory. No query here reads or writes it, and writeToParcel
     * does not write it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Null unless a route loader or updateSync has set it. Twins-mode points always report 1.
     */
    public Integer getSync() {
        return sync;
    }

    private void setSync(Integer sync) {
        this.sync = sync;
    }

    /**
     * A concrete list type whose element type is fixed as PointsOfSale. It can be named as a class
     * where a list of points is expected, which a generic ArrayList cannot express at runtime
     * because of type erasure.
     */
    public static class PointsOfSaleList extends ArrayList<PointsOfSale> {
    }

    /**
     * Android finds Parcelable types through this public static CREATOR field. createFromParcel
     * hands the parcel to the protected constructor, which reads the fields back in write order.
     */
    public static final Parcelable.Creator<PointsOfSale> CREATOR = new Parcelable.Creator<PointsOfSale>() {
        @Override
        public PointsOfSale createFromParcel(Parcel in) {
            return new PointsOfSale(in);
        }

        @Override
        public PointsOfSale[] newArray(int size) {
            return new PointsOfSale[size];
        }
    };

    public Integer getWasVisitThisMonth() {
        return wasVisitThisMonth;
    }

    public void setWasVisitThisMonth(Integer wasVisitThisMonth) {
        this.wasVisitThisMonth = wasVisitThisMonth;
    }


    /**
     * Held in memory only. None of the tables queried here and not the parcel carry this flag.
     */
    public boolean isAddRoute3() {
        return addRoute3;
    }

    public void setAddRoute3(boolean addRoute3) {
        this.addRoute3 = addRoute3;
    }

    public int getTtSortID() {
        return ttSortID;
    }

    public void setTtSortID(int ttSortID) {
        this.ttSortID = ttSortID;
    }

    /**
     * Null for any point not built by findPointsOfSaleWithOrder. It is also null there for a point
     * that has no LastOrderAndVisits row.
     */
    public String getLastOrderDate() {
        return lastOrderDate;
    }

    public void setLastOrderDate(String lastOrderDate) {
        this.lastOrderDate = lastOrderDate;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }

    public void setLastVisitDate(String lastVisitDate) {
        this.lastVisitDate = lastVisitDate;
    }
}
