/*
 * Maps a storage folder received as JSON (id, name, file list) and stores it in SQLite through the
 * Db singleton's writable database. insertStorageFiles writes every folder in one transaction. It
 * then writes each folder's files in a separate transaction per folder, and each file's TT codes
 * in a transaction nested inside that one. Null strings are stored as empty strings. The read
 * methods join StorageFiles to StorageFolders, rebuild StorageFile objects and escape '%' in file
 * names as "%25". The insert methods and getFileByName print exceptions and swallow them.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * When these objects are written to JSON, null fields are left out and the rest keep the order id,
 * name, files.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "id",
        "name",
        "files"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class StorageFilesFromApi2 {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("files")
    private List<StorageFile> files = null;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("files")
    public List<StorageFile> getFiles() {
        return files;
    }

    @JsonProperty("files")
    public void setFiles(List<StorageFile> files) {
        this.files = files;
    }

    // Example: folder A with three files and folder B with null files give two StorageFolders rows
    // and three StorageFiles rows. A null list throws on size(), and the catch below prints that.
    public static void insertStorageFiles(List<StorageFilesFromApi2> items)
    {
        try {
            // An empty list opens no transaction and writes nothing.
            if(items.size() != 0) {
                SQLiteDatabase sdb = Db.getInstance().getWritableDatabase();
                // All folder rows commit together. A failure mid-loop skips
                // setTransactionSuccessful, so endTransaction rolls every folder row back.
                sdb.beginTransaction();
                SQLiteStatement statement = null;
                try {
                // Rows that conflict on a constraint are replaced, so sending the same folder
                // again overwrites it instead of failing.
                statement = sdb.compileStatement("INSERT OR REPLACE INTO StorageFolders (ID, FolderName) " +
                        " VALUES(?,?);");

                for (StorageFilesFromApi2 item : items) {
                    statement.bindAllArgsAsStrings(new String[]{
                            item.id == null ? "" : item.id,
                            item.name == null ? "" : item.name
                    });

                    statement.executeInsert();
                    // Clears the bindings so the compiled statement can be reused for the next
                    // folder.
                    statement.clearBindings();
                }
                sdb.setTransactionSuccessful();
                } finally {
                    // Runs even when an insert throws, so the statement is always released and the
                    // transaction always ended.
                    if (statement != null) statement.close();
                    sdb.endTransaction();
                }

                // Files are written only after the folder transaction has ended. Each folder's
                // files commit on their own, and because insertFilesInDB catches its own
                // exceptions, one failing folder does not stop the rest.
                for (StorageFilesFromApi2 item : items) {
                    insertFilesInDB(item.id,item.files);
                }
            }
        }catch(Exception ex){ex.printStackTrace();}

    }

    // Returns the files linked to any TT code in codes, each file once. The join drops files whose
    // folderID matches no folder. Empty or null results give an empty list.
    public static ArrayList<StorageFile> getAllFilesForAddTTs(ArrayList<String> codes)
    {
        ArrayList<StorageFile> list = new ArrayList<StorageFile>();

        // One row per file-to-TT link, or a single row with a null TTExtID when the file has
        // none; each file is added at most once.
        String query = "SELECT * FROM  StorageFiles files" +
                "                 JOIN StorageFolders folder ON folder.ID = files.folderID \n" +
                "                LEFT JOIN StorageFileTT fileTT ON files.iD = fileTT.StorageFileID;";
        Cursor cursor = Db.getInstance().selectSQL(query);
        HashSet<String> addedIDs = new HashSet<String>();

        if(cursor != null && cursor.getCount() > 0)
        {
            for(int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                String ttID = cursor.getString(cursor.getColumnIndex("TTExtID"));
                // This skips rows for other TT codes. It also skips the null-TTExtID rows of
                // unlinked files, unless codes itself contains null.
                if(codes.contains(ttID)==false)  continue;
                String fileID = cursor.getString(cursor.getColumnIndex("iD"));
                // HashSet.add returns false for an ID already seen. Example: file F linked to T1
                // and T2 with codes [T1, T2] yields two rows but only one item.
                if(!addedIDs.add(fileID)) continue;

                StorageFile item = new StorageFile();
                item.id = fileID;
                item.folderID = cursor.getString(cursor.getColumnIndex("folderID"));
                // Example: "50%.pdf" becomes "50%25.pdf".
                item.name = cursor.getString(cursor.getColumnIndex("FileName")).replace("%", "%25");
                item.begDate = cursor.getString(cursor.getColumnIndex("begDate"));
                item.folderName = cursor.getString(cursor.getColumnIndex("FolderName"));
                item.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
                item.changeDateTime = cursor.getString(cursor.getColumnIndex("changeDateTime"));

                list.add(item);
            }
        }
        if(cursor != null) cursor.close();

        return list;
    }

    // Both writer helpers are static synchronized, so they share the class lock. The nested call
    // below re-enters it without blocking.
    private static synchronized void insertFilesInDB(String folderID, List<StorageFile> files)
    {
        try {
            if(files != null) {
                SQLiteDatabase sdb = Db.getInstance().getWritableDatabase();
                sdb.beginTransaction();
                SQLiteStatement statement = null;
                try {
                statement = sdb.compileStatement("INSERT OR REPLACE INTO StorageFiles (iD, folderID, FileName, begDate, endDate, changeDateTime) " +
                        " VALUES(?,?,?,?,?,?);");

                // Every file row takes the parent folder's ID passed in, not any folder value
                // carried by the file itself.
                for (StorageFile item : files) {
                    statement.bindAllArgsAsStrings(new String[]{
                            item.getId() == null ? "" : String.valueOf(item.getId()),
                            folderID == null ? "" : String.valueOf(folderID),
                            item.getName() == null ? "" : String.valueOf(item.getName()),
                            item.getBegDate() == null ? "" : String.valueOf(item.getBegDate()),
                            item.getEndDate() == null ? "" : String.valueOf(item.getEndDate()),
                            item.getChangeDateTime() == null ? "" : String.valueOf(item.getChangeDateTime())
                    });

                    statement.executeInsert();
                    statement.clearBindings();

                    // Only files with a non-empty TT list get link rows. Those are written inside
                    // this folder's transaction.
                    if(item.getTts() != null && item.getTts().size() > 0)
                        insertDataFilesForTT(item.getTts(), item.id);
                }

                sdb.setTransactionSuccessful();
                } finally {
                    if (statement != null) statement.close();
                    sdb.endTransaction();
                }
            }
        }catch(Exception ex){ex.printStackTrace();}
    }

    // On Android, a nested transaction that ends without setTransactionSuccessful makes the
    // enclosing file transaction roll back as well. The exception is still caught here.
    private static synchronized void insertDataFilesForTT(List<String> ttExtIDs, String fileExtID)
    {
        try {
            SQLiteDatabase sdb = Db.getInstance().getWritableDatabase();
            sdb.beginTransaction();
            SQLiteStatement statement = null;
            try {
            // Links that would break a constraint are skipped rather than failing, so repeating a
            // link is harmless.
            statement = sdb.compileStatement("INSERT OR IGNORE INTO StorageFileTT (StorageFileID, TTExtID) " +
                    " VALUES(?,?);");

            for (String ttExtID : ttExtIDs) {
                statement.bindAllArgsAsStrings(new String[]{
                        fileExtID == null ? "" : fileExtID,
                        ttExtID == null ? "" : ttExtID
                });

                statement.executeInsert();
                statement.clearBindings();
            }
            sdb.setTransactionSuccessful();
            } finally {
                if (statement != null) statement.close();
                sdb.endTransaction();
            }
        }catch(Exception ex){ex.printStackTrace();}
    }


    // Returns one item per file whose folderID matches a stored folder. There is no catch here, so
    // query or cursor exceptions reach the caller.
    public static ArrayList<StorageFile> getAllFiles()
    {
        ArrayList<StorageFile> list = new ArrayList<StorageFile>();

        String query = "SELECT * FROM  StorageFiles files\n JOIN StorageFolders folder ON folder.ID = files.folderID ";
            Cursor cursor = Db.getInstance().selectSQL(query);

            if(cursor != null && cursor.getCount() > 0)
            {
                for(int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    StorageFile item = new StorageFile();

                    item.id = cursor.getString(cursor.getColumnIndex("iD"));
                    item.folderID = cursor.getString(cursor.getColumnIndex("folderID"));
                    item.name = cursor.getString(cursor.getColumnIndex("FileName")).replace("%", "%25");
                    item.begDate = cursor.getString(cursor.getColumnIndex("begDate"));
                    item.folderName = cursor.getString(cursor.getColumnIndex("FolderName"));
                    item.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
                    item.changeDateTime = cursor.getString(cursor.getColumnIndex("changeDateTime"));

                    list.add(item);
                }
            }
            if(cursor != null) cursor.close();

        return list;
    }

    // Returns the first matching file, or a StorageFile with every field null when nothing matches
    // or the query throws. A null fileName becomes the text "null" through String.valueOf.
    public static StorageFile getFileByName(String fileName)
    {
        StorageFile item = new StorageFile();
        try {
            // quotes in the name are doubled so they stay inside the SQL literal
            String query = "SELECT * FROM  StorageFiles files\n JOIN StorageFolders folder ON folder.ID = files.folderID WHERE FileName ='" + String.valueOf(fileName).replace("'", "''") + "'";
            Cursor cursor = Db.getInstance().selectSQL(query);

            if (cursor != null && cursor.getCount() > 0) {
                // When several files share the name, only the first row the query returns is used.
                cursor.moveToPosition(0);
                item.id = cursor.getString(cursor.getColumnIndex("iD"));
                item.folderID = cursor.getString(cursor.getColumnIndex("folderID"));
                // The returned name is '%'-escaped, so it can differ from the fileName argument.
                item.name = cursor.getString(cursor.getColumnIndex("FileName")).replace("%", "%25");
                item.begDate = cursor.getString(cursor.getColumnIndex("begDate"));
                item.folderName = cursor.getString(cursor.getColumnIndex("FolderName"));
                item.endDate = cursor.getString(cursor.getColumnIndex("endDate"));
                item.changeDateTime = cursor.getString(cursor.getColumnIndex("changeDateTime"));
            }
            if (cursor != null) cursor.close();

        }catch(Exception ex){ ex.printStackTrace();}
        return item;
    }

    // Gives Jackson a concrete, non-generic list type to deserialize a JSON array of folders into.
    public static class StorageFilesFromApi2List extends ArrayList<StorageFilesFromApi2>{}
}
