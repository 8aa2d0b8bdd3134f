/*
 * Checked exception that only passes a detail message up to Exception.
 */
package renbevio.app.com.renbevio.main.exif2;

public class ExifInvalidFormatException extends Exception {
    public ExifInvalidFormatException(String detailMessage) {
        super(detailMessage);
    }
}
