/*
 * Reads storage folders back from SQLite through the Db singleton. getAllFolders returns every
 * StorageFolders row. getFoldersWithFiles returns only folders that at least one StorageFiles row
 * points to. Each returns an empty list when there are no rows or the cursor is null.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Maps the JSON keys "ID" and "FolderName" to public fields and ignores any other key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StorageFolders {

    @JsonProperty("ID")
    public String ID;

    @JsonProperty("FolderName")
    public String FolderName;

    /**
     * Named list subclass that gives Jackson a concrete element type.
     */
    public static class StorageFoldersList extends ArrayList<StorageFolders>{}

    public static StorageFoldersList getAllFolders()
    {
        StorageFoldersList list = new StorageFoldersList();

        Cursor cursor = Db.getInstance().selectSQL("SELECT * FROM  StorageFolders ");

        if(cursor != null && cursor.getCount() > 0)
        {
            for(int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                StorageFolders item = new StorageFolders();

                item.ID = cursor.getString(cursor.getColumnIndex("iD"));
                item.FolderName = cursor.getString(cursor.getColumnIndex("FolderName"));

                list.add(item);
            }
        }
        // The cursor is closed even when it had no rows.
        if(cursor != null) cursor.close();

        return list;
    }

    public static StorageFoldersList getFoldersWithFiles()
    {
        StorageFoldersList list = new StorageFoldersList();

        // DISTINCT collapses a folder with many files into one row. folderID is taken from the
        // files side, and the join makes it equal to stf.ID.
        String query ="SELECT DISTINCT folderID, FolderName FROM StorageFolders  stf JOIN StorageFiles files ON stf.ID = files.folderID";
        Cursor cursor = Db.getInstance().selectSQL(query);

        if(cursor != null && cursor.getCount() > 0)
        {
            for(int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                StorageFolders item = new StorageFolders();

                item.ID = cursor.getString(cursor.getColumnIndex("folderID"));
                item.FolderName = cursor.getString(cursor.getColumnIndex("FolderName"));

                list.add(item);
            }
        }
        if(cursor != null) cursor.close();

        return list;
    }

}
