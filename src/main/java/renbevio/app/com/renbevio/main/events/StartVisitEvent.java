package renbevio.app.com.renbevio.main.events;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;

/**
 * Asks the route to start a visit at the given point (posted sticky from the map).
 */
public class StartVisitEvent {

    private final PointsOfSale pos;

    public StartVisitEvent(PointsOfSale pos) {
        this.pos = pos;
    }

    public PointsOfSale getPos() {
        return pos;
    }
}
