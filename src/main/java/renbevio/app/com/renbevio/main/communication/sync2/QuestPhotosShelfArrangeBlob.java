/*
 * Holds a photo's shelf-arrangement points as a list of integer x/y pairs, which Gson serializes
 * under "coordinates". QuestPhotosBlob builds it from up to four parsed pairs.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestPhotosShelfArrangeBlob {

    @Expose
    @SerializedName("coordinates")
    private List<Coordinate> coordinates;

    public QuestPhotosShelfArrangeBlob(List<Coordinate> coordinates) {
        // Keeps the caller's list as given, without copying it.
        this.coordinates = coordinates;
    }

    static class Coordinate {

        @Expose
        @SerializedName(value = "x")
        private int x;

        @Expose
        @SerializedName(value = "y")
        private int y;

        public Coordinate(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
