/*
 * Describes one captured photo and its place in a photo series, stored with Gson under the names
 * given in @SerializedName. listToJson and fromJsonToList turn whole lists into a JSON string and
 * back. Builder sets fields one at a time before build creates the object.
 */
package renbevio.app.com.renbevio.main.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CameraResult {

    @SerializedName("photoName")
    private String photoName;
    @SerializedName("corners")
    private String corners;
    @SerializedName("SeriesIndent")
    private double seriesIndent;
    @SerializedName("Direction")
    private int direction; // 0 - по столбцам сверху вниз, 1 - по рядам слева направо
    @SerializedName("Series")
    private int series;
    @SerializedName("SerialNumber")
    private int serialNumber; // номер фото в последовательности
    @SerializedName("Processed")
    private boolean processed;

    public CameraResult(String photoName, String corners, double seriesIndent, int direction, int series, int serialNumber, boolean processed) {
        this.photoName = photoName;
        this.corners = corners;
        this.seriesIndent = seriesIndent;
        this.direction = direction;
        this.series = series;
        this.serialNumber = serialNumber;
        this.processed = processed;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getCorners() {
        return corners;
    }

    public void setCorners(String corners) {
        this.corners = corners;
    }

    public double getSeriesIndent() {
        return seriesIndent;
    }

    public void setSeriesIndent(double seriesIndent) {
        this.seriesIndent = seriesIndent;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    /**
     * These fields are static and not final, so Gson leaves them out of the JSON by default; they
     * name the two values stored in direction.
     */
    public static int SERIES_MODE_DIRECTION_TOP_DOWN = 0;
    public static int SERIES_MODE_DIRECTION_LEFT_RIGHT = 1;

    public static Builder builder() {
        return new Builder();
    }

    public static String listToJson(List<CameraResult> cameraResults) {
        // A null list gives an empty string, which fromJsonToList reads back as an empty list.
        if (cameraResults == null) return "";

        Gson gson = new Gson();
        return gson.toJson(cameraResults);
    }



    public static List<CameraResult> fromJsonToList(String content) {
        if (TextUtils.isEmpty(content)) {
            return new ArrayList<>();
        }

        // TypeToken keeps the ArrayList<CameraResult> element type, which a plain class literal
        // would lose to erasure.
        Type collectionType = new TypeToken<ArrayList<CameraResult>>() {
        }.getType();
        try {
            return new Gson().fromJson(content, collectionType);
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }



    /**
     * Fields that are never set keep Java defaults: null strings, zero numbers and processed
     * false.
     */
    public static class Builder {
        private String photoName;
        private String corners;
        private double seriesIndent;
        private int direction;
        /**
         * In build, numSerial is passed as series and number as serialNumber, by constructor
         * position.
         */
        private int numSerial;
        private int number;
        private boolean processed;

        public Builder() {

        }

        public Builder photoName(String photoName) {
            this.photoName = photoName;
            return this;
        }

        public Builder corners(String corners) {
            this.corners = corners;
            return this;
        }

        public Builder seriesIndent(double seriesIndent) {
            this.seriesIndent = seriesIndent;
            return this;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder numSerial(int numSerial) {
            this.numSerial = numSerial;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public Builder processed(boolean processed) {
            this.processed = processed;
            return this;
        }

        public CameraResult build() {
            return new CameraResult(photoName, corners, seriesIndent, direction, numSerial, number, processed);
        }
    }
}
