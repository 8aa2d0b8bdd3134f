package renbevio.app.com.renbevio.main.businessLayer.json_objects;

/**
 * One point of the BuildRoute reply; the reply lists them in visiting order.
 */
public class BuildRouteResponse {
    private String salePointId;

    public String getSalePointId() {
        return salePointId;
    }
}
