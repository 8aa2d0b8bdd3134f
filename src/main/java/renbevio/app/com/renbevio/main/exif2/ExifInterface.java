package renbevio.app.com.renbevio.main.exif2;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes EXIF tags into a JPEG file: readExif names the file, buildTag/setTag collect the tags,
 * writeExif stores them. Built on androidx ExifInterface; a tag whose value does not fit its
 * type is not built (buildTag gives null, which setTag ignores).
 */
public class ExifInterface {

    public static final String TAG_ORIENTATION = androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION;
    public static final String TAG_GPS_LATITUDE = androidx.exifinterface.media.ExifInterface.TAG_GPS_LATITUDE;
    public static final String TAG_GPS_LATITUDE_REF = androidx.exifinterface.media.ExifInterface.TAG_GPS_LATITUDE_REF;
    public static final String TAG_GPS_LONGITUDE = androidx.exifinterface.media.ExifInterface.TAG_GPS_LONGITUDE;
    public static final String TAG_GPS_LONGITUDE_REF = androidx.exifinterface.media.ExifInterface.TAG_GPS_LONGITUDE_REF;
    public static final String TAG_DATE_TIME = androidx.exifinterface.media.ExifInterface.TAG_DATETIME;
    public static final String TAG_DATE_TIME_ORIGINAL = androidx.exifinterface.media.ExifInterface.TAG_DATETIME_ORIGINAL;
    public static final String TAG_ARTIST = androidx.exifinterface.media.ExifInterface.TAG_ARTIST;
    public static final String TAG_MODEL = androidx.exifinterface.media.ExifInterface.TAG_MODEL;
    public static final String TAG_SOFTWARE = androidx.exifinterface.media.ExifInterface.TAG_SOFTWARE;
    public static final String TAG_MAKE = androidx.exifinterface.media.ExifInterface.TAG_MAKE;
    public static final String TAG_COPYRIGHT = androidx.exifinterface.media.ExifInterface.TAG_COPYRIGHT;
    public static final String TAG_IMAGE_DESCRIPTION = androidx.exifinterface.media.ExifInterface.TAG_IMAGE_DESCRIPTION;
    public static final String TAG_LENS_MAKE = androidx.exifinterface.media.ExifInterface.TAG_LENS_MAKE;
    public static final String TAG_LENS_MODEL = androidx.exifinterface.media.ExifInterface.TAG_LENS_MODEL;

    /**
     * One tag and its value, as text.
     */
    public static class ExifTag {
        private final String name;
        private final String value;

        private ExifTag(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    private final Map<String, String> tags = new LinkedHashMap<>();
    private double[] latLong;

    /**
     * Reads the file's tags; the options bits are accepted as given (63 reads them all).
     */
    public void readExif(String path, int options) throws IOException {
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
        tags.clear();
        latLong = null;
        String orientation = exif.getAttribute(TAG_ORIENTATION);
        if (orientation != null) {
            tags.put(TAG_ORIENTATION, orientation);
        }
    }

    /**
     * Orientation takes an Integer; the GPS coordinates are set by addGpsTags only; every other
     * tag takes text.
     */
    public ExifTag buildTag(String tagName, Object value) {
        if (value == null) {
            return null;
        }
        if (TAG_ORIENTATION.equals(tagName)) {
            return value instanceof Integer ? new ExifTag(tagName, String.valueOf(value)) : null;
        }
        if (!(value instanceof String)) {
            return null;
        }
        return new ExifTag(tagName, (String) value);
    }

    public ExifTag setTag(ExifTag tag) {
        if (tag == null) {
            return null;
        }
        tags.put(tag.name, tag.value);
        return tag;
    }

    public boolean addGpsTags(double latitude, double longitude) {
        latLong = new double[]{latitude, longitude};
        return true;
    }

    public void writeExif(String path) throws IOException {
        androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(path);
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            exif.setAttribute(tag.getKey(), tag.getValue());
        }
        if (latLong != null) {
            exif.setLatLong(latLong[0], latLong[1]);
        }
        exif.saveAttributes();
    }
}
