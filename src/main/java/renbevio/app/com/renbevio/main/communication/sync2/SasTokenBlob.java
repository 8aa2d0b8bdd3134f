/*
 * Holds a SAS token and its shared access expiry time, which Jackson reads from the JSON keys
 * sasToken and sharedAccessExpiryTime. The expiry time is kept as an unparsed string.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import org.codehaus.jackson.annotate.JsonProperty;

public class SasTokenBlob {

    @JsonProperty("sasToken")
    private String sasToken;

    @JsonProperty("sharedAccessExpiryTime")
    private String sharedAccessExpiryTime;

    public String getSasToken() {
        return sasToken;
    }

    public void setSasToken(String sasToken) {
        this.sasToken = sasToken;
    }

    public String getSharedAccessExpiryTime() {
        return sharedAccessExpiryTime;
    }

    public void setSharedAccessExpiryTime(String sharedAccessExpiryTime) {
        this.sharedAccessExpiryTime = sharedAccessExpiryTime;
    }

}
