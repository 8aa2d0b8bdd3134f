/*
 * Jackson DTO holding one text value read from or written to the JSON property Message, exposed
 * through a plain getter and setter; unknown properties are skipped.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message {
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @JsonProperty("Message")
    private String Message;
}
