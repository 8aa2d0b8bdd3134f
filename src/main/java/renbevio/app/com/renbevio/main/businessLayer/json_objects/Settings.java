package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A server setting; rows go into the Settings table by name (LocalSettings reads them).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Settings {
    @JsonProperty("Name")
    private String Name;
    @JsonProperty("Value")
    private String Value;
    @JsonProperty("Descript")
    private String Descript;

    public static class SettingsList extends ArrayList<Settings> {}
}
