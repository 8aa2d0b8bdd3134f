package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One file of a storage folder, as the StorageFiles service lists it; folderID and folderName
 * come from the folder row when read from the database.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StorageFile {
    public String id;
    public String folderID;
    public String name;
    public String begDate;
    public String folderName;
    public String endDate;
    public String changeDateTime;
    private List<String> tts;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBegDate() {
        return begDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getChangeDateTime() {
        return changeDateTime;
    }

    public List<String> getTts() {
        return tts;
    }

    public void setTts(List<String> tts) {
        this.tts = tts;
    }
}
