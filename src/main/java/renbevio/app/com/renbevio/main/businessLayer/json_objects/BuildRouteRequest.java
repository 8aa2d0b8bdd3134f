package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.List;

/**
 * Body of the BuildRoute service: the position to start from, the user and the points to order.
 */
public class BuildRouteRequest {
    private double latitude;
    private double longitude;
    private String userGuid;
    private List<String> salePointIds;

    public BuildRouteRequest(double latitude, double longitude, String userGuid, List<String> salePointIds) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.userGuid = userGuid;
        this.salePointIds = salePointIds;
    }
}
