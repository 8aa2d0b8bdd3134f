package renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;

/**
 * Marker tag of the points map: what the marker stands for and what its info window shows.
 */
public class InfoWindowData {

    public enum Type {
        SELF,
        POINT_OF_SALE
    }

    private final Type type;
    private PointsOfSale point;
    private PointsOfSale prevPoint;
    private int positionOnRoute;
    private int iconId;
    private String addrName;
    private String streetAddr;
    private String addrType;
    private boolean withStartVisit;

    /**
     * The marker of the user's own position.
     */
    public InfoWindowData() {
        this.type = Type.SELF;
    }

    /**
     * A point of sale, with the point before it on the route (null for the first) and its index
     * on the route.
     */
    public InfoWindowData(PointsOfSale point, PointsOfSale prevPoint, int positionOnRoute, int iconId, String addrType, boolean withStartVisit) {
        this.type = Type.POINT_OF_SALE;
        this.point = point;
        this.prevPoint = prevPoint;
        this.positionOnRoute = positionOnRoute;
        this.iconId = iconId;
        this.addrName = point.getName();
        this.streetAddr = point.getStreetAddress();
        this.addrType = addrType;
        this.withStartVisit = withStartVisit;
    }

    public Type getType() {
        return type;
    }

    public PointsOfSale getPoint() {
        return point;
    }

    public PointsOfSale getPrevPoint() {
        return prevPoint;
    }

    public int getPositionOnRoute() {
        return positionOnRoute;
    }

    public int getIconId() {
        return iconId;
    }

    public String getAddrName() {
        return addrName;
    }

    public String getStreetAddr() {
        return streetAddr;
    }

    public String getAddrType() {
        return addrType;
    }

    public boolean isWithStartVisit() {
        return withStartVisit;
    }
}
