package renbevio.app.com.renbevio.main.dataLayer;

import java.util.List;

/**
 * Turns the rows of a query into a list (Db.select).
 */
public interface CursorConverterToList<T> {

    List<T> convert(RenbevioCursorWrapper cursor);
}
