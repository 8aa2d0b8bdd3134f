/*
 * Stores and reads the records of files attached to personal assignments in the FilesPA table, and
 * of answer files in LastAnswerFiles, through the shared Db singleton. Each FilesPA row has a
 * random UUID extID, the assignment id, a path, a type (0 for create-list files, 1 for exec-list
 * files) and sent flags. File lists from assignments enter through refreshPaCreteFiles, which
 * handles both lists in one transaction and stores the rows as already sent, while local additions
 * use addNewFile and addNewFileExec. Readers rebuild entities from cursor rows, and the instance
 * methods then update or delete rows by the extID, path or questItemID the entity holds. The check
 * methods compare rows with the files on disk and report whether any file is missing.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * One row of FilesPA or LastAnswerFiles, plus static helpers that run all SQL against the Db
 * singleton; instances built by the readers hold the keys the instance update and delete methods
 * use.
 */
public class FilesPersAssignment {

    /**
     * Row key, a fresh UUID on each FilesPA insert; in entities read from LastAnswerFiles it holds
     * the ExtID passed to the reader instead.
     */
    private String extID;
    private String pAid;
    /**
     * Set only by getLastAnswersFilesByAnswer, and used together with extID to address
     * LastAnswerFiles rows.
     */
    private String questItemID;
    private String filePath;
    private Integer sent;
    /**
     * 0 marks files from an assignment's create list, 1 from its exec list, matching the values
     * the inserts write.
     */
    private Integer type;
    private Integer sentAzure;

    /**
     * Only the path is set, so methods keyed by extID, pAid or questItemID get nulls from an
     * instance built this way.
     */
    public FilesPersAssignment(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * Used by the readers, which fill every field through setters from cursor columns.
     */
    private FilesPersAssignment() {}

    /**
     * Counts FilesPA rows with sent = 0, reading column 0 of the returned cursor; returns 0 when
     * no cursor comes back.
     */
    public static int getCountOfNotSendFiles() {
        Cursor oCursor = Db.getInstance().selectSQL("SELECT COUNT(*) FROM FilesPA WHERE sent = 0;");
        if (oCursor != null) {
            int nValue = oCursor.getInt(0);
            oCursor.close();
            oCursor = null;
            return nValue;
        }
        return 0;
    }

    /**
     * For each assignment, each create-list name is resolved under external storage plus the
     * folder from FileUtils.getPathForPA and stored as a type 0 row; exec-list names are then
     * handled by refreshPaExecFiles. An empty list skips the loop but still runs the exec pass and
     * commits.
     */
    public static void refreshPaCreteFiles(List<PersonalAssignment> paList) {

        try {
            SQLiteDatabase db = Db.getInstance().getWritableDatabase();
            // The create inserts and the inserts made by refreshPaExecFiles both run after this
            // begin and before the commit below.
            db.beginTransaction();
            String fullPath = Environment.getExternalStorageDirectory() + FileUtils.getPathForPA();

            if(paList.size() > 0) {

                for (int i = 0; i < paList.size(); i++){

                    PersonalAssignment pa = paList.get(i);
                    if(pa.createFilesList != null && pa.createFilesList.size() > 0) {

                        for (int j = 0; j < pa.createFilesList.size(); j++) {

                            // Concatenates the folder and the name directly, so the name is read
                            // as relative to that folder.
                            File file = new File(fullPath + pa.createFilesList.get(j));
                            // Names that canonicalise outside the folder, such as "../x.pdf", are
                            // skipped and get no row.
                            if (!isInsideFolder(fullPath, file)) {
                                continue;
                            }
                            // An existing local file is stored with its full path, e.g. folder +
                            // "a.pdf"; a missing one is stored as the bare name received, "a.pdf",
                            // which getNotDownloadedFiles later picks up.
                            if (file.exists()) {
                                addNewFileNotAlredyDownloaded(pa.getId(), fullPath + pa.createFilesList.get(j), 0);

                            } else {
                                addNewFileNotAlredyDownloaded(pa.getId(), pa.createFilesList.get(j), 0);
                            }
                        }
                    }
                }
            }

            // Exec files are inserted before the transaction is marked successful, so both lists
            // commit together.
            refreshPaExecFiles(paList);
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same resolution as the create pass but writes type 1; a null execFilesList is skipped and an
     * empty one loops zero times.
     */
    private static void refreshPaExecFiles(List<PersonalAssignment> paList) {
        String fullPath = Environment.getExternalStorageDirectory() + FileUtils.getPathForPA();

        if(paList.size() > 0) {

            for (int i = 0; i < paList.size(); i++){
                PersonalAssignment pa = paList.get(i);

                if(pa.execFilesList != null) {
                    for (int j = 0; j < pa.execFilesList.size(); j++) {
                        File file = new File(fullPath + pa.execFilesList.get(j));
                        if (!isInsideFolder(fullPath, file)) {
                            continue;
                        }
                        if (file.exists()) {
                            addNewFileNotAlredyDownloaded(pa.getId(), fullPath + pa.execFilesList.get(j), 1);
                        } else {
                            addNewFileNotAlredyDownloaded(pa.getId(), pa.execFilesList.get(j), 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares canonical paths so that "..", "." and symbolic links are resolved before the prefix
     * test.
     */
    private static boolean isInsideFolder(String folder, File file) {
        try {
            String base = new File(folder).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops sibling folders from matching: with base "/s/PA",
            // "/s/PA2/x" fails the "/s/PA/" prefix, and the folder itself, "/s/PA", fails too.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised counts as outside, so its entry is skipped.
            return false;
        }
    }

    /**
     * Returns every FilesPA row of one type for one assignment, in cursor order; on any exception
     * the rows read so far are returned.
     */
    public static ArrayList<FilesPersAssignment> getFilesUrlByIdPA(String id, int type) {
        ArrayList<FilesPersAssignment> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA  WHERE type = " + String.valueOf(type) +
                    " AND pAid = '" + id + "'";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    FilesPersAssignment entity = new FilesPersAssignment();
                    entity.setFilePath(c.getString(c.getColumnIndex("filePath")));
                    // Only paths containing DocHelper.DOCUMENTS_ASS_FILES that no longer exist are
                    // cut to their last segment, e.g. "d/x/report.pdf" becomes "report.pdf"; other
                    // missing paths are kept as stored.
                    if(entity.getFilePath().contains(DocHelper.DOCUMENTS_ASS_FILES)){
                        File file = new File(entity.getFilePath());
                        if(!file.exists()) {
                            entity.setFilePath(entity.getFilePath().substring(entity.getFilePath().lastIndexOf("/") + 1));
                        }
                    }
                    entity.setExtID(c.getString(c.getColumnIndex("extID")));
                    entity.setpAid(c.getString(c.getColumnIndex("pAid")));
                    entity.setSent(c.getInt(c.getColumnIndex("sent")));
                    entity.setType(c.getInt(c.getColumnIndex("type")));
                    entity.setSentAzure(c.getInt(c.getColumnIndex("sentAzure")));
                    pAFilesList.add(entity);
                }
            }
            // Closes the cursor also when it came back empty.
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }

    /**
     * Returns the distinct file names, without directories, of type 0 rows for one assignment, in
     * first-seen order.
     */
    public static ArrayList<String> getFilesAddToPA(String id) {
        ArrayList<String> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA  WHERE type = 0" +
                            " AND pAid = '" + id + "' ";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String filePath = c.getString(c.getColumnIndex("filePath"));
                    // lastIndexOf gives -1 for a name with no "/", so substring(0) keeps the whole
                    // string.
                    filePath = filePath.substring(filePath.lastIndexOf("/")+1);
                    // List.contains is a linear scan, so deduplication costs grows with the square
                    // of the row count.
                    if(!pAFilesList.contains(filePath))
                        pAFilesList.add(filePath);
                }
            }
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }


    /**
     * Same as getFilesAddToPA but for type 1 rows: distinct bare names in first-seen order.
     */
    public static ArrayList<String> getFilesExecToPA(String id) {
        ArrayList<String> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA  WHERE type = 1" +
                    " AND pAid = '" + id + "'";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String filePath = c.getString(c.getColumnIndex("filePath"));
                    filePath = filePath.substring(filePath.lastIndexOf("/")+1);
                    if(!pAFilesList.contains(filePath))
                        pAFilesList.add(filePath);
                }
            }
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }


    /**
     * Picks rows whose path is missing on disk and does not contain the PA folder fragment, which
     * matches the bare names refreshPaCreteFiles stores for files not yet present. A stored full
     * path whose file was deleted contains the fragment and is left out.
     */
    public static ArrayList<FilesPersAssignment> getNotDownloadedFiles() {
        ArrayList<FilesPersAssignment> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    String filePath = c.getString(c.getColumnIndex("filePath"));
                    if(!new File(filePath).exists() && !filePath.contains(FileUtils.getPathForPA())) {
                        FilesPersAssignment entity = new FilesPersAssignment();
                        entity.setExtID(c.getString(c.getColumnIndex("extID")));
                        entity.setpAid(c.getString(c.getColumnIndex("pAid")));
                        entity.setFilePath(c.getString(c.getColumnIndex("filePath")));
                        entity.setSent(c.getInt(c.getColumnIndex("sent")));
                        entity.setType(c.getInt(c.getColumnIndex("type")));
                        entity.setSentAzure(c.getInt(c.getColumnIndex("sentAzure")));
                        pAFilesList.add(entity);
                    }
                }
            }
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }


    /**
     * GROUP BY filePath returns one row per distinct path; for the other, non-grouped columns
     * SQLite takes their values from one row of each group, so extID, pAid and flags come from
     * just one of the duplicates.
     */
    public static ArrayList<FilesPersAssignment> getFiles() {
        ArrayList<FilesPersAssignment> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA GROUP BY filePath";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    FilesPersAssignment entity = new FilesPersAssignment();
                    entity.setExtID(c.getString(c.getColumnIndex("extID")));
                    entity.setpAid(c.getString(c.getColumnIndex("pAid")));
                    entity.setFilePath(c.getString(c.getColumnIndex("filePath")));
                    entity.setSent(c.getInt(c.getColumnIndex("sent")));
                    entity.setType(c.getInt(c.getColumnIndex("type")));
                    entity.setSentAzure(c.getInt(c.getColumnIndex("sentAzure")));
                    pAFilesList.add(entity);
                }
            }
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }

    /**
     * Returns unsent rows (sent = 0) whose file exists; rows pointing at missing files are dropped
     * without notice.
     */
    public static ArrayList<FilesPersAssignment> getNotSendFilesForNewPA() {
        ArrayList<FilesPersAssignment> pAFilesList = new ArrayList();
        try {
            String query = "SELECT * FROM FilesPA  WHERE sent = 0";
            Cursor c = Db.getInstance().selectSQL(query);
            if (c != null && c.getCount() > 0) {
                for (int i = 0; i < c.getCount(); i++) {
                    c.moveToPosition(i);
                    FilesPersAssignment entity = new FilesPersAssignment();
                    entity.setExtID(c.getString(c.getColumnIndex("extID")));
                    entity.setpAid(c.getString(c.getColumnIndex("pAid")));
                    entity.setFilePath(c.getString(c.getColumnIndex("filePath")));
                    entity.setSent(c.getInt(c.getColumnIndex("sent")));
                    entity.setType(c.getInt(c.getColumnIndex("type")));
                    entity.setSentAzure(c.getInt(c.getColumnIndex("sentAzure")));
                    File file = new File(entity.getFilePath());
                    if(file.exists())
                      pAFilesList.add(entity);
                }
            }
            if(c != null)
                c.close();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
        return pAFilesList;
    }

    /**
     * Writes the new path to the row with this entity's extID; the entity's own filePath field is
     * left unchanged.
     */
    public void updatePathInDBCreate(String path) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("filePath", path);
            Db.getInstance().getWritableDatabase().update("FilesPA", cv, "extID = ?", new String[]{extID});

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * Removes only rows whose path and assignment both match exactly; the file on disk is not
     * touched.
     */
    public void deletePersonalAssignmentCreateFileCopy() {
        try {
            String query = "DELETE FROM FilesPA  where filePath = ? AND pAid = ?";
            Db.getInstance().execSQL(query, new Object[]{filePath, pAid});

        } catch (Exception e) {
         e.printStackTrace();
        }
    }

    /**
     * Deletes the file or folder at filePath first, then every row in any assignment whose path
     * contains filePath as a substring, e.g. "a.pdf" also matches "/s/data.pdf".
     */
    public void deletePersonalAssignmentCreateFile() {
        try {
            FileUtils.deleteFileorDir(filePath);
            String query = "DELETE FROM FilesPA  where filePath like '%' || ? || '%'";
            Db.getInstance().execSQL(query, new Object[]{filePath});

            Log.d("PA", "files deleted" + filePath);

        } catch (Exception e) {
         e.printStackTrace();
        }
    }


    /**
     * Synchronised on this instance only, so calls on different entities can run together; it sets
     * sent = 1 and stores the given path in azurePath for this extID, leaving sentAzure unchanged.
     */
    public synchronized void markFileSendToAzure(String filePath) {
        try {
            String query = "update FilesPA SET sent = 1, azurePath = ? where extID = ?";
            Db.getInstance().execSQL(query, new Object[]{filePath, extID});
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", ex);
        }
    }


    /**
     * Inserts a type 0 row with a fresh UUID, without setting sent or sentAzure.
     */
    public static void addNewFile(String pAId, String filePath) {
        try {
            Object[] args = {UUID.randomUUID().toString(), pAId, filePath, 0};
            Db.getInstance().execSQL("INSERT INTO  FilesPA (extID, pAid, filePath, type)  VALUES ( ?, ?, ?, ?) ", args);

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }


    /**
     * Inserts a type 1 row with a fresh UUID, then logs the name on the assignment.
     */
    public static void addNewFileExec(String id, String filePath) {
        try {
            Object[] args = {UUID.randomUUID().toString(), id, filePath, 1};
            Db.getInstance().execSQL("INSERT OR REPLACE INTO FilesPA (extID, pAid, filePath, type)  VALUES ( ?, ?, ?, ?) ", args);

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }

        // Runs outside the try, so the log entry is appended even when the insert failed.
        addExecLog(id, filePath);
    }


    /**
     * Appends the file name plus ";" to the assignment's execFileLog; COALESCE turns a null log
     * into "", so two calls give "a.jpg;b.jpg;". Repeated names are appended again.
     */
    public static void addExecLog(String id, String filePath) {
        try {
            String query = "update PersonalAssignments SET execFileLog = " +
                    " COALESCE(execFileLog, '') || ? || ';'" +
                    " where id = ?";
            Db.getInstance().execSQL(query, new Object[]{filePath.substring(filePath.lastIndexOf("/")+1), id});
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in pa log ex file", ex);
        }
    }


    // Files listed by the server are stored as already sent
    private static void addNewFileNotAlredyDownloaded(String pAId, String filePath, int type) {
        try {
            // Both sent and sentAzure are written as 1, with type passed through: 0 from the
            // create pass, 1 from the exec pass.
            Object[] args = {UUID.randomUUID().toString(), pAId, filePath, type, 1, 1};
            Db.getInstance().execSQL("INSERT OR REPLACE INTO FilesPA (extID, pAid, filePath, type, sent, sentAzure)  VALUES ( ?, ?, ?, ?, ?, ?) ", args);
        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }


    }


    /**
     * Returns LastAnswerFiles rows for one question item and ExtID whose begdate equals the
     * largest begdate for that pair, so only the latest batch comes back, newest first.
     */
    public static ArrayList<FilesPersAssignment> getLastAnswersFilesByAnswer(String questItemID, String extID) {
        ArrayList<FilesPersAssignment> list = new ArrayList();

        String query = "SELECT questItemId, FilePath, Load FROM LastAnswerFiles WHERE questItemId =  '" + questItemID
                + "' AND ExtID =  '" + extID + "' and  begdate>=(select max(begdate) FROM LastAnswerFiles where questItemId =  '" + questItemID
                + "' AND ExtID =  '" + extID + "' )  order by begDate desc ";

        try {
            Db oDb = Db.getInstance();
            Cursor oCursor = oDb.selectSQL(query);
            if (oCursor != null && oCursor.getCount() > 0) {
                for (int i = 0; i < oCursor.getCount(); i++) {
                    oCursor.moveToPosition(i);
                    FilesPersAssignment be = new FilesPersAssignment();
                    // The returned entities carry the given extID and questItemID, which the two
                    // update methods below use as their key.
                    be.setExtID(extID);
                    be.questItemID = questItemID;
                    be.setFilePath(oCursor.getString(oCursor.getColumnIndex("FilePath")));
                    // Same fallback as for assignment files: under
                    // DocHelper.DOCUMENTS_LAST_ANSWER_FILES, a missing path is cut to its file
                    // name.
                    if(be.getFilePath().contains(DocHelper.DOCUMENTS_LAST_ANSWER_FILES)){
                        File file = new File(be.getFilePath());
                        if(!file.exists())
                            be.setFilePath(be.getFilePath().substring(be.getFilePath().lastIndexOf("/") + 1));

                    }

                    // The Load column is carried in the sent field of these entities.
                    be.setSent(oCursor.getInt(oCursor.getColumnIndex("Load")));
                    list.add(be);
                }
            }
            if (oCursor != null)
                oCursor.close();
        } catch (Exception e) {
            // Exceptions are only printed, and the rows read so far are returned.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Updates FilePath in every LastAnswerFiles row with this ExtID and questItemId, including
     * rows with earlier begdates than those the reader returned.
     */
    public void updatePathLastAnswerFileInDBCreate(String path) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("FilePath", path);
            Db.getInstance().getWritableDatabase().update("LastAnswerFiles", cv, "ExtID = ?" + " AND " +
            "questItemId = ?", new String[]{extID, questItemID});

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * Sets Load = 1 on the same ExtID and questItemId rows, across all begdates.
     */
    public void setSyncLastAnswerFileInDBCreate() {
        try {
            ContentValues cv = new ContentValues();
            cv.put("Load", 1);
            Db.getInstance().getWritableDatabase().update("LastAnswerFiles", cv, "ExtID = ?" + " AND " +
                    "questItemId = ?", new String[]{extID, questItemID});

        } catch (Exception ex) {
            ErrorHandler.catchError(ex);
        }
    }

    /**
     * Returns true if any FilesPA row of the assignment points at a missing file; no cursor or no
     * rows gives false.
     */
    public static boolean chackPhotoByPAId(String pAId) {
        boolean error = false;
        String query = "select * from FilesPA where pAid = '" + pAId + "'";
        Cursor oCursor = Db.getInstance().selectSQL(query);

        if (oCursor != null && oCursor.getCount() > 0) {
            try {

                for (int i = 0; i < oCursor.getCount(); i++) {
                    oCursor.moveToPosition(i);
                    // The VisitID value is read and discarded.
                    oCursor.getString(oCursor.getColumnIndex("VisitID"));
                    String filePath = oCursor.getString(oCursor.getColumnIndex("FilePath"));
                    File file = new File(filePath);

                    if (!file.exists()) {
                        error = true;
                    }
                }
            } catch (Exception e) {
                // On an exception the message is shown as a toast and the flag keeps whatever it
                // held when the loop stopped.
                Toast.makeText(App.getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            } finally {
                if (oCursor != null)
                    oCursor.close();
            }
        }
        return error;
    }


    /**
     * For every unsent row, records a "file exist" or "error not found" line with the path,
     * assignment id and current time, tagged with the given extID; returns true if any file is
     * missing.
     */
    public static boolean sendPhotoLog(String extID) {
        boolean error = false;

        String query = "SELECT * FROM FilesPA  WHERE sent = 0";
        Cursor oCursor = Db.getInstance().selectSQL(query);

        if (oCursor != null && oCursor.getCount() > 0) {
            try {
                new SyncLogger();
                for (int i = 0; i < oCursor.getCount(); i++) {
                    oCursor.moveToPosition(i);
                    String paId = oCursor.getString(oCursor.getColumnIndex("pAid"));
                    String filePath = oCursor.getString(oCursor.getColumnIndex("filePath"));
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Each line is passed to FakeEvent.insertVisitFakePhotosFromRes with the
                        // current activity and a null second argument.
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), null, "file exist " + filePath + " in PersonalAssignmentID: " + paId + " " + Constants.DATE_TIME_FORMAT.format(new Date()), extID);
                    } else {
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), null, "error not found " + filePath + " in PersonalAssignmentID: " + paId + " " + Constants.DATE_TIME_FORMAT.format(new Date()), extID);

                        error = true;
                    }
                }
                if (oCursor != null)
                    oCursor.close();
            } catch (Exception e) {
                Toast.makeText(App.getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return error;
    }

    /**
     * Same logging as sendPhotoLog, but over all rows of one assignment regardless of their sent
     * flag.
     */
    public static boolean checkPhotoExistByPaID(String paId,String extID) {
        boolean error = false;

        String query = "SELECT * FROM FilesPA  WHERE pAid = '" + paId + "'";
        Cursor oCursor = Db.getInstance().selectSQL(query);

        if (oCursor != null && oCursor.getCount() > 0) {
            try {
                new SyncLogger();
                for (int i = 0; i < oCursor.getCount(); i++) {
                    oCursor.moveToPosition(i);
                    String filePath = oCursor.getString(oCursor.getColumnIndex("filePath"));
                    File file = new File(filePath);
                    if (file.exists()) {
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), null, "file exist " + filePath + " in PersonalAssignmentID: " + paId + " " + Constants.DATE_TIME_FORMAT.format(new Date()), extID);
                    } else {
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), null, "error not found " + filePath + " in PersonalAssignmentID: " + paId + " " + Constants.DATE_TIME_FORMAT.format(new Date()), extID);

                        error = true;
                    }
                }
                if (oCursor != null)
                    oCursor.close();
            } catch (Exception e) {
                Toast.makeText(App.getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return error;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public String getpAid() {
        return pAid;
    }

    public void setpAid(String pAid) {
        this.pAid = pAid;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * For entities from getLastAnswersFilesByAnswer this is the Load column, not FilesPA.sent.
     */
    public Integer getSent() {
        return sent;
    }

    public void setSent(Integer sent) {
        this.sent = sent;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Filled from the sentAzure column by the readers; none of the shown updates changes that
     * column.
     */
    public Integer getSentAzure() {
        return sentAzure;
    }

    public void setSentAzure(Integer sentAzure) {
        this.sentAzure = sentAzure;
    }
}
