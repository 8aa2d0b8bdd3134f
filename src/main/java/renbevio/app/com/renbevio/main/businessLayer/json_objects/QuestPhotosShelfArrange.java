package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Точки выкладки на полке (не более четырёх), отправляемые с фотографией.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestPhotosShelfArrange {

    @JsonProperty("coordinates")
    private List<Coordinate> coordinates;

    public QuestPhotosShelfArrange(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }

    public static class Coordinate {

        @JsonProperty("x")
        private int x;

        @JsonProperty("y")
        private int y;

        public Coordinate(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
