/*
 * Holds file entries from local storage (ID, name and folder name) and loads them with SQL that
 * joins StorageFiles to StorageFolders and left-joins StorageFileTT. Each loader builds its query
 * text from an optional point of sale and folder path, runs it through Db, then filters the rows
 * in memory by a case-insensitive part of the file name. Results come back as a StorageFilesList,
 * empty when nothing matches or the cursor is null.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StorageFiles {
    /**
     * The loaders fill iD, fileName and folderName; folderID is set only through its setter.
     */
    private String iD;
    private String folderID;
    private String fileName;
    private String folderName;

    public String getiD() {
        return iD;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }

    public String getFolderID() {
        return folderID;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public static class StorageFilesList extends ArrayList<StorageFiles> {
    }


    /**
     * With a point of sale, keeps files linked to its ExtID or to none (no link row, or TTExtID
     * null or empty); without one, no point-of-sale filter applies. A null path keeps only files
     * whose folder has no name; otherwise files in the folder named path are added to those.
     * distinct drops the repeats the left join makes when a file has several link rows.
     */
    public static StorageFilesList getAllRootFolders(PointsOfSale pointsOfSale, String path, String searchByFileName) {

        StorageFilesList list = new StorageFilesList();

        Cursor c = null;
        String sql = "";
        if(pointsOfSale!=null) {
            // Single quotes are doubled so the ExtID stays inside its SQL string literal. This
            // clause leaves two parentheses open for the folder suffix to close.
            sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                    "from   StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                    "             left join StorageFileTT tt on tt.StorageFileID = fi.ID " +
                    "   where  ((((tt.TTExtID = '" + String.valueOf(pointsOfSale.getExtID()).replace("'", "''") + "') " +
                    "OR (tt.TTExtID ISNULL) " +
                    "OR (tt.TTExtID ='')) ";
            // Each suffix closes the two parentheses left open above, so both branches must keep
            // their counts matched.
            if (path == null) sql += " AND (fo.FolderName IS NULL))); ";
            else
                sql += "  AND ((fo.FolderName='" + path.replace("'", "''") + "')OR(fo.FolderName IS NULL)))); ";
        }
        else {
            // Here the left join filters nothing; WHERE 1=1 only lets the folder condition start
            // with AND.
            if (path == null)
                sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                        " from  StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                        "  left join StorageFileTT tt on tt.StorageFileID = fi.ID WHERE 1=1 " +
                        " AND (fo.FolderName IS NULL);";
            else
                sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                        " from  StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                        "  left join StorageFileTT tt on tt.StorageFileID = fi.ID WHERE 1=1 " +
                        "  AND ((fo.FolderName='" + path.replace("'", "''") + "')OR(fo.FolderName IS NULL)); ";
        }
        c = Db.getInstance().selectSQL(sql);
        if (c != null) {
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    StorageFiles f = new StorageFiles();
                    f.setiD(c.getString(c.getColumnIndex("iD")));
                    f.setFileName(c.getString(c.getColumnIndex("FileName")));
                    f.setFolderName(c.getString(c.getColumnIndex("FolderName")));
                    // An empty search keeps every row; otherwise the file name must contain the
                    // text, ignoring case. For example, searching "Price" keeps
                    // "new_price_list.pdf" and drops "stock.xlsx".
                    if(!searchByFileName.isEmpty()){
                        if(f.fileName.toLowerCase().contains(searchByFileName.toLowerCase()))
                            list.add(f);
                    } else {
                        list.add(f);
                    }
                }
            }
        }
        if (c != null)
            c.close();
        return list;
    }

    /**
     * Builds the same point-of-sale and folder query and the same in-memory name search as
     * getAllRootFolders, and returns the matches in cursor order.
     */
    public static StorageFilesList getAllFilesFindORByTT(PointsOfSale pointsOfSale, String path, String searchByFileName) {

        StorageFilesList list = new StorageFilesList();

        Cursor c = null;
        String sql = "";
        if(pointsOfSale!=null) {
            sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                    "from   StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                    "             left join StorageFileTT tt on tt.StorageFileID = fi.ID " +
                    "   where  ((((tt.TTExtID = '" + String.valueOf(pointsOfSale.getExtID()).replace("'", "''") + "') " +
                    "OR (tt.TTExtID ISNULL) " +
                    "OR (tt.TTExtID ='')) ";
            if (path == null) sql += " AND (fo.FolderName IS NULL))); ";
            else
                sql += "  AND ((fo.FolderName='" + path.replace("'", "''") + "')OR(fo.FolderName IS NULL)))); ";
        }
        else {
            if (path == null)
                sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                        " from  StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                        "  left join StorageFileTT tt on tt.StorageFileID = fi.ID WHERE 1=1 " +
                        " AND (fo.FolderName IS NULL);";
            else
                sql = " select distinct fi.iD, fi.FileName, fo.FolderName " +
                        " from  StorageFiles fi join StorageFolders fo on fo.ID = fi.FolderID " +
                        "  left join StorageFileTT tt on tt.StorageFileID = fi.ID WHERE 1=1 " +
                        "  AND ((fo.FolderName='" + path.replace("'", "''") + "')OR(fo.FolderName IS NULL)); ";
        }
        // A null cursor skips the loop, so the method returns an empty list.
        c = Db.getInstance().selectSQL(sql);
        if (c != null) {
            if (c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    StorageFiles f = new StorageFiles();
                    f.setiD(c.getString(c.getColumnIndex("iD")));
                    f.setFileName(c.getString(c.getColumnIndex("FileName")));
                    f.setFolderName(c.getString(c.getColumnIndex("FolderName")));
                    // The search text is lower-cased for each row; a match anywhere in the name
                    // keeps the file.
                    if(!searchByFileName.isEmpty()){
                        if(f.fileName.toLowerCase().contains(searchByFileName.toLowerCase()))
                            list.add(f);
                    } else {
                        list.add(f);
                    }
                }
            }
        }
        if (c != null)
            c.close();
        return list;
    }
}
