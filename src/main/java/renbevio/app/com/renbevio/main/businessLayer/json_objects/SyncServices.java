/*
 * Holds one sync service entry (name, URL, numeric ID and query order) mapped from JSON keys. It
 * also offers a static check on whether the local SyncServices table has any rows.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing the parse; known keys must match "Name", "Url",
 * "ID" and "QueryOrder" as written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SyncServices {
    @JsonProperty("Name")
    private String name;

    @JsonProperty("Url")
    private String url;

    @JsonProperty("ID")
    private Long syncTypeID;

    /**
     * A primitive int, so an entry without QueryOrder gets 0.
     */
    @JsonProperty("QueryOrder")
    private int  queryOrder;

    public SyncServices(){
    }

    /**
     * queryOrder is left at 0 by this constructor.
     */
    public SyncServices(Long syncTypeID, String name, String url){
        this.name = name;
        this.url = url;
        this.syncTypeID = syncTypeID;
    }

    public Long getSyncTypeID() {
        return syncTypeID;
    }

    public void setSyncTypeID(Long syncTypeID) {
        this.syncTypeID = syncTypeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getQueryOrder() {
        return queryOrder;
    }

    public void setQueryOrder(int queryOrder) {
        this.queryOrder = queryOrder;
    }

    // Returns true only when the query succeeded and the table has no rows
    public static boolean isUrlsEmpty() {
        // Only the row count is used, and the cursor is closed before returning. A null cursor
        // yields false.
        Cursor urls = Db.getInstance().selectSQL("select * from SyncServices");
        boolean isUrlNull = false;
        if (urls != null) {
            if (urls.getCount() <= 0) {
                isUrlNull = true;
            }
            urls.close();
        }
        return isUrlNull;
    }

    /**
     * Named subclass that gives a concrete list type for holding several entries.
     */
    public static class SyncServicesList extends ArrayList<SyncServices> {

    }
}
