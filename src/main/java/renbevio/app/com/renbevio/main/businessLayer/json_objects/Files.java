/*
 * Keeps the records of the Files table, which link photo files on the device to a visit, a
 * question and a question answer, and reads, counts, inserts, updates and deletes them through the
 * Db singleton. New rows come from addNewFile, called on an instance built with the public
 * constructor; it uses the current visit from RenbevioContext, or '-1' when no visit is current.
 * The unsent-file loaders rebuild Files objects from rows with Sent = 0 and drop rows whose file
 * is gone from disk. They compare each file's MD5 with its stored FileDescr and pass mismatches to
 * FakeEvent, followed by a single sendAllFakeRecordAndMarkDb call. Other methods flip the Sent,
 * SentAzure and resCopy flags or return path lists, where a path may carry its Points text after
 * the "/%%%%%%/" separator.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.model.CameraResult;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.MD5Checksum;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * Each instance mirrors one Files row. Objects built by the loaders hold only the columns their
 * query selected; unselected fields keep Java defaults: null for boxed and reference fields, 0 for
 * primitives.
 */
public class Files {

    /**
     * Row key. addNewFile fills it with a random UUID, and markFileSendToAzure updates the row
     * that has this value.
     */
    private String ExtID;

    /**
     * Path of the file on the device. The loaders test it with File.exists, and the path-based
     * queries match it exactly.
     */
    private String FilePath;

    /**
     * The unsent loaders compare this with the MD5 checksum of the file on disk; a value
     * containing "photo" is exempt from that check.
     */
    private String FileDescr;

    private String QuestionAnswerID;

    /**
     * 0/1 flag. markFileSendToAzure sets it to 1, and getCountInAzurePhotos counts the rows where
     * it is 1.
     */
    private Integer SentAzure;

    /**
     * 0 marks a row that is still to be sent. The loaders and counters filter on Sent = 0, and
     * markFilesUrgSend sets it to 1.
     */
    private Integer Sent;

    private Integer TypeID;

    private String AddDate;

    /**
     * '-1' marks a row stored while no visit was current; the Urg methods select and delete those
     * rows.
     */
    private String VisitID;

    private String QuestionID;

    private boolean isNeedIr;
    private boolean isNeedCs;
    private boolean isNeedDl;
    /**
     * Copy of the resCopy column. 0 routes a changed file to FakeEvent.insertVisitFakePhotos and
     * any other value to insertVisitFakePhotosFromRes; setFilesMarkBackup and
     * setFilesMarkBackupBack set it on every row.
     */
    private int resCopy;

    /**
     * Corner data taken from CameraResult.getCorners at insert time; the URL lists append it after
     * "/%%%%%%/".
     */
    private String Points;
    /**
     * Series number shared by the photos of one series; it is stored as 0 when addNewFile gets no
     * CameraResult. SerialNumber below orders photos inside a series.
     */
    private int Series;
    private int SerialNumber;
    private double SeriesIndent;
    private int Direction;

    /**
     * Used only by the loaders in this class, which fill the fields straight from cursor columns.
     */
    private Files(){

    }

    /**
     * Sets only the description and the path, and the description comes first. addNewFile later
     * writes FilePath but takes the stored description from its own parameter.
     */
    public Files (String FileDescr, String FilePath){
        this.FilePath = FilePath;
        this.FileDescr = FileDescr;
    }

    public String getExtID() {
        return ExtID;
    }

    /**
     * Turns any value into an SQL string literal: sqlEscapeString wraps it in single quotes and
     * doubles any inner quote, so O'Neil becomes 'O''Neil'. String.valueOf maps null to the text
     * null, so a null id is compared with that four-letter text and not with SQL NULL.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Lists the paths of all files for one question in one visit, ordered by AddDate, then Series,
     * then SerialNumber, all ascending. With isNeedPoints each entry is path + "/%%%%%%/" +
     * Points, and a null Points is appended as the text null. Files on disk are not checked. Any
     * exception goes to ErrorHandler, and the entries gathered so far are returned.
     */
    public static ArrayList<String> getFilesUrlByVisitQuestionID(String QuestionID, String VisitID, boolean isNeedPoints){
        ArrayList<String> filesNames = new ArrayList<String>();
        try {
            String findAllFilesQuery = "SELECT FilePath, Points  FROM Files  " +
                    "WHERE QuestionID = " + quote(QuestionID) + " " +
                    "AND visitID = "+quote(VisitID)+" " +
            "ORDER BY AddDate, Series, SerialNumber  " +
                    "ASC";

            Cursor cursor = Db.getInstance().selectSQL(findAllFilesQuery);

            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String ss = cursor.getString(cursor.getColumnIndex("Points"));
                    filesNames.add(cursor.getString(cursor.getColumnIndex("FilePath")) + (isNeedPoints?"/%%%%%%/" + ss:""));
                }
            }

            if (cursor != null)
                cursor.close();

            Log.d("RENBEVIO_log", "get file list result" + filesNames.size());
        }catch (Exception e){
            ErrorHandler.catchError(e);
        }

        return filesNames;
    }

    /**
     * Returns one Files per distinct FilePath, newest AddDate first, whatever the Sent value and
     * whether or not the file still exists. GROUP BY keeps one row per path, so duplicate rows
     * give a single object. resCopy, Points and the series fields are not selected and stay 0 or
     * null. Exceptions from the query or the cursor are not caught here.
     */
    public static ArrayList<Files> getAllFiles(){
        ArrayList<Files> AllNotSendFiles = new ArrayList<Files>();
        Cursor cursor = Db.getInstance().selectSQL("SELECT ExtID, FilePath, SentAzure, FileDescr, QuestionAnswerID, Sent, TypeID, AddDate, VisitID, QuestionID  FROM Files GROUP BY FilePath Order by AddDate desc");

        if (cursor!=null && cursor.getCount()>0) {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Files tmpFile = new Files();
                tmpFile.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                tmpFile.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                tmpFile.FileDescr = cursor.getString(cursor.getColumnIndex("FileDescr"));
                tmpFile.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));
                tmpFile.TypeID = cursor.getInt(cursor.getColumnIndex("TypeID"));
                tmpFile.AddDate = cursor.getString(cursor.getColumnIndex("AddDate"));
                tmpFile.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
                tmpFile.QuestionID = cursor.getString(cursor.getColumnIndex("QuestionID"));
                tmpFile.QuestionAnswerID = cursor.getString(cursor.getColumnIndex("QuestionAnswerID"));
                tmpFile.SentAzure = cursor.getInt(cursor.getColumnIndex("SentAzure"));
                AllNotSendFiles.add(tmpFile);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return AllNotSendFiles;
    }



    /**
     * Loads every unsent file (Sent = 0) that has a matching QuestAnswers row, one per FilePath,
     * and returns only those whose file exists on disk. A file can have an MD5 that differs from
     * its FileDescr. When FileDescr lacks "photo" and context is not null, such a file triggers a
     * changed-files dialog, shown at most once, and its name is recorded through FakeEvent. After
     * the loop one sendAllFakeRecordAndMarkDb call covers all records. If any file was missing, a
     * second warning dialog follows.
     */
    public static ArrayList<Files> getAllNotSendFiles(Context context){
        ArrayList<Files> AllNotSendFiles = new ArrayList<Files>();
        // The inner JOIN leaves out files whose QuestionAnswerID has no QuestAnswers row. LastMod
        // is selected but not read below.
        Cursor cursor = Db.getInstance().selectSQL("SELECT file.ExtID, file.LastMod, file.FilePath, file.FileDescr, file.QuestionAnswerID, file.SentAzure,   file.Sent, file.TypeID, file.AddDate, file.VisitID, file.QuestionID, file.resCopy,  file.Points,   file.Series, file.SerialNumber, file.SeriesIndent, file.Direction   FROM Files file JOIN QuestAnswers qa ON qa.ID = file.QuestionAnswerID  WHERE file.Sent = 0 GROUP BY file.FilePath");

        // Counts rows whose file is missing; after the loop it is copied into tmpNumWrong to
        // decide on the warning dialog.
        int ikol = 0;
        int tmpNumWrong = 0;
        // Becomes true only after a dialog has actually been shown, so a failed show lets the next
        // mismatched file try again; one successful dialog covers all later mismatches.
        boolean isNeedShowDialog = false;
        // Set once at least one fake-photo insert has been attempted, so the send call runs once
        // after the loop and not once per file.
        boolean isNeedFakePhotos = false;

        if (cursor!=null && cursor.getCount()>0) {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Files tmpFile = new Files();
                tmpFile.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                tmpFile.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));

                // The File object is built before the remaining columns are read so that the
                // existence check below can use it.
                File fileIn = new File(tmpFile.FilePath);
                tmpFile.FileDescr = cursor.getString(cursor.getColumnIndex("FileDescr"));
                tmpFile.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));
                tmpFile.TypeID = cursor.getInt(cursor.getColumnIndex("TypeID"));
                tmpFile.AddDate = cursor.getString(cursor.getColumnIndex("AddDate"));
                tmpFile.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
                tmpFile.QuestionID = cursor.getString(cursor.getColumnIndex("QuestionID"));
                tmpFile.QuestionAnswerID = cursor.getString(cursor.getColumnIndex("QuestionAnswerID"));
                tmpFile.SentAzure = cursor.getInt(cursor.getColumnIndex("SentAzure"));
                tmpFile.resCopy = cursor.getInt(cursor.getColumnIndex("resCopy"));

                tmpFile.Points = cursor.getString(cursor.getColumnIndex("Points"));
                tmpFile.Series = cursor.getInt(cursor.getColumnIndex("Series"));
                tmpFile.SerialNumber = cursor.getInt(cursor.getColumnIndex("SerialNumber"));
                tmpFile.SeriesIndent = cursor.getDouble(cursor.getColumnIndex("SeriesIndent"));
                tmpFile.Direction = cursor.getInt(cursor.getColumnIndex("Direction"));

                if (fileIn.exists()) {
                    AllNotSendFiles.add(tmpFile);
                    // append photo modify
                    try {
                        // A failure in getMD5Checksum, or a null FileDescr, lands in the outer
                        // catch, which only prints the stack trace. The file stays in the result
                        // because it was added just before.
                        if (!tmpFile.FileDescr.equals(MD5Checksum.getMD5Checksum(fileIn))) {
                            if (!tmpFile.getFileDescr().contains("photo") && context != null){
                                if (!isNeedShowDialog){
                                    try {
                                        new MaterialDialog.Builder(context)
                                                .title(RenbevioContext.getInstance().getContext().getString(R.string.exc_err))
                                                .content(RenbevioContext.getInstance().getContext().getString(R.string.files_chang))
                                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                                .show();
                                        isNeedShowDialog = true;
                                    }catch (Exception e){
                                        //error show no eaccess from non activity
                                    }
                                }
                                try {
                                    // resCopy picks which FakeEvent insert records the changed
                                    // file. A failure in that insert is swallowed, so the loop
                                    // goes on.
                                    if (tmpFile.resCopy == 0 ){
                                        // Keeps the text after the last '/', so
                                        // "/storage/pics/a1.jpg" gives "a1.jpg". With no '/', the
                                        // index is -1 + 1 = 0 and the whole path is kept.
                                        String fileNameWithoutPath = tmpFile.FilePath.substring(tmpFile.FilePath.lastIndexOf("/") + 1);
                                        FakeEvent.insertVisitFakePhotos(context, tmpFile.VisitID, fileNameWithoutPath);
                                    }else {
                                        String fileNameWithoutPath = tmpFile.FilePath.substring(tmpFile.FilePath.lastIndexOf("/") + 1);
                                        FakeEvent.insertVisitFakePhotosFromRes(context, tmpFile.VisitID, fileNameWithoutPath);
                                    }
                                }catch (Exception e){
                                    //FakeEvent db error
                                }
                                // Set even if the insert above threw, so the send step after the
                                // loop still runs.
                                isNeedFakePhotos = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end append photo modify



                }else {
                    ikol++;
                }
            }

            // Runs after every row has been processed, so all records from this pass go out in one
            // call.
            if (isNeedFakePhotos){
                FakeEvent.sendAllFakeRecordAndMarkDb();
            }

        }

        tmpNumWrong =ikol;

        if (cursor != null) {
            cursor.close();
        }

        // warn about photos whose files are missing
        if (context!=null && tmpNumWrong > 0){
            // Showing the dialog needs a context that can display windows. If it cannot, the
            // exception is swallowed and the list is still returned.
            try {
                new MaterialDialog.Builder(context)
                        .title(context.getResources().getString(R.string.gps_warning))
                        .content(context.getResources().getString(R.string.sync_warning_photos))
                        .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                        .show();
            }catch (Exception e){
                //error show no eaccess from non activity
            }
        }
        // end show dialog

        return AllNotSendFiles;
    }

    /**
     * Does the same loading, MD5 check, FakeEvent handling and missing-file warning as
     * getAllNotSendFiles, but only for rows whose VisitID equals visitId, which is escaped with
     * quote. Files of other visits are neither returned nor checked.
     */
    public static ArrayList<Files> getAllNotSendFilesByVisit(Context context, String visitId){
        ArrayList<Files> AllNotSendFiles = new ArrayList<Files>();
        // VisitID is selected twice, and both copies hold file.VisitID, so either column index
        // gives the same value.
        String sql = "SELECT file.ExtID, file.LastMod, file.VisitID, file.FilePath, file.FileDescr, file.QuestionAnswerID, file.SentAzure,   file.Sent, file.TypeID, file.AddDate, file.VisitID, file.QuestionID, file.resCopy, file.Points,   file.Series, file.SerialNumber, file.SeriesIndent, file.Direction   FROM Files file JOIN QuestAnswers qa ON qa.ID = file.QuestionAnswerID  WHERE file.Sent = 0 AND file.VisitID = "+quote(visitId)+"  GROUP BY file.FilePath";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        int ikol = 0;
        int tmpNumWrong = 0;
        boolean isNeedShowDialog = false;
        boolean isNeedFakePhotos = false;

        if (cursor!=null && cursor.getCount()>0) {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Files tmpFile = new Files();
                tmpFile.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                tmpFile.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));

                File fileIn = new File(tmpFile.FilePath);
                tmpFile.FileDescr = cursor.getString(cursor.getColumnIndex("FileDescr"));
                tmpFile.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));
                tmpFile.TypeID = cursor.getInt(cursor.getColumnIndex("TypeID"));
                tmpFile.AddDate = cursor.getString(cursor.getColumnIndex("AddDate"));
                tmpFile.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
                tmpFile.QuestionID = cursor.getString(cursor.getColumnIndex("QuestionID"));
                tmpFile.QuestionAnswerID = cursor.getString(cursor.getColumnIndex("QuestionAnswerID"));
                tmpFile.SentAzure = cursor.getInt(cursor.getColumnIndex("SentAzure"));
                tmpFile.resCopy = cursor.getInt(cursor.getColumnIndex("resCopy"));

                tmpFile.Points = cursor.getString(cursor.getColumnIndex("Points"));
                tmpFile.Series = cursor.getInt(cursor.getColumnIndex("Series"));
                tmpFile.SerialNumber = cursor.getInt(cursor.getColumnIndex("SerialNumber"));
                tmpFile.SeriesIndent = cursor.getDouble(cursor.getColumnIndex("SeriesIndent"));
                tmpFile.Direction = cursor.getInt(cursor.getColumnIndex("Direction"));

                if (fileIn.exists()) {
                    AllNotSendFiles.add(tmpFile);
                    // append photo modify
                    try {
                        // Same MD5 rule as in getAllNotSendFiles: only a mismatch whose FileDescr
                        // lacks "photo", with a non-null context, reaches FakeEvent.
                        if (!tmpFile.FileDescr.equals(MD5Checksum.getMD5Checksum(fileIn))) {
                            if (!tmpFile.getFileDescr().contains("photo") && context != null){
                                if (!isNeedShowDialog){
                                    try {
                                        new MaterialDialog.Builder(context)
                                                .title(RenbevioContext.getInstance().getContext().getString(R.string.exc_err))
                                                .content(RenbevioContext.getInstance().getContext().getString(R.string.files_chang))
                                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                                .show();
                                        isNeedShowDialog = true;
                                    }catch (Exception e){
                                        //error show no eaccess from non activity
                                    }
                                }
                                try {
                                    if (tmpFile.resCopy == 0 ){
                                        String fileNameWithoutPath = tmpFile.FilePath.substring(tmpFile.FilePath.lastIndexOf("/") + 1);
                                        FakeEvent.insertVisitFakePhotos(context, tmpFile.VisitID, fileNameWithoutPath);
                                    }else {
                                        String fileNameWithoutPath = tmpFile.FilePath.substring(tmpFile.FilePath.lastIndexOf("/") + 1);
                                        FakeEvent.insertVisitFakePhotosFromRes(context, tmpFile.VisitID, fileNameWithoutPath);
                                    }
                                }catch (Exception e){
                                    //FakeEvent db error
                                }
                                // Set whether or not the FakeEvent insert succeeded, so the send
                                // after the loop still happens.
                                isNeedFakePhotos = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end append photo modify



                }else {
                    ikol++;
                }
            }

            // One send for the whole visit, made after all mismatches have been recorded.
            if (isNeedFakePhotos){
                FakeEvent.sendAllFakeRecordAndMarkDb();
            }

        }

        tmpNumWrong =ikol;

        if (cursor != null) {
            cursor.close();
        }

        // warn about photos whose files are missing
        if (context!=null && tmpNumWrong > 0){
            // Shown when at least one row of this visit pointed at a missing file.
            try {
                new MaterialDialog.Builder(context)
                        .title(context.getResources().getString(R.string.gps_warning))
                        .content(context.getResources().getString(R.string.sync_warning_photos))
                        .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                        .show();
            }catch (Exception e){
                //error show no eaccess from non activity
            }
        }
        // end show dialog

        return AllNotSendFiles;
    }


    /**
     * Marks every unsent row stored without a visit ('-1') as sent in one UPDATE; rows of real
     * visits are untouched. Errors go to ErrorHandler.
     */
    public static void markFilesUrgSend(){
        try {
            String q1 = "update Files SET Sent = 1 where Sent = 0 and VisitID='-1'";
            Db.getInstance().execSQL(q1);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
    }

    /**
     * Package-private. Sets QuestionID to questID on every row whose QuestionID contains questID
     * anywhere, so with questID "q7" a row holding "old_q7_x" becomes "q7". LIKE also treats % and
     * _ inside questID as wildcards. Errors are only printed.
     */
    static void updateQuestIDInDb(String questID){
        try {
            String sql = "UPDATE Files SET QuestionID =? WHERE QuestionID LIKE ?";
            Object[] aValues = { questID, "%" + questID + "%" };
            Db.getInstance().execSQL(sql,aValues);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Audits unsent files of obligatory questions in unsent answers. For each path it writes a
     * FakeEvent entry tagged with source saying whether the file exists, and it returns true if at
     * least one file is missing. Rows without a matching QuestAnswers or QuestItems row drop out,
     * because the WHERE tests fail on the NULLs the LEFT JOINs produce there. An exception shows
     * its message in a Toast on App.getCurrentActivity and ends the loop early.
     */
    public static boolean addObligatoryPhotoLog(String source){
        // QuestAnswers is joined on VisitID, not on the answer id, so one file can match several
        // answers; GROUP BY fi.FilePath reduces that to one row per path.
        Cursor cursor = Db.getInstance().selectSQL("select qa.id, qa.sent, qi.name, fi.QuestionID, qi.questHeaderID, qa.VisitId, fi.FilePath from Files fi  left JOIN QuestAnswers qa ON qa.VisitID = fi.VisitID  left JOIN QuestItems qi on qi.iD = fi.QuestionID where qi.obligatoryFlag = 1 and qa.Sent = 0 and fi.Sent = 0 group by fi.FilePath");
        boolean isThereAre = false;
        if (cursor!=null && cursor.getCount()>0) {
            try {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String visitIdC = cursor.getString(cursor.getColumnIndex("VisitID"));
                    String toM = cursor.getString(cursor.getColumnIndex("FilePath"));
                    String headerId = cursor.getString(cursor.getColumnIndex("questHeaderID"));
                    String questionId = cursor.getString(cursor.getColumnIndex("QuestionID"));

                    File photoFile = new File(toM);
                    if (photoFile.exists()) {
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), visitIdC, "file exist "+toM, source);
                    }else{
                        // The missing-file entry carries the visit, header and question ids plus
                        // the current time formatted with Constants.DATE_TIME_FORMAT.
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), visitIdC, "error not found " + toM + " in visitID: " + visitIdC + ", questHeaderID: " + headerId + ", questionID: " + questionId + " "+ Constants.DATE_TIME_FORMAT.format(new Date()), source);
                        isThereAre = true;
                    }
                }
                if (cursor != null)
                    cursor.close();
            }catch (Exception e){
                Toast.makeText(App.getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }


        // This second close covers a cursor that was not closed inside the try, which happens with
        // an empty result or an exception before the close.
        if (cursor != null)
            cursor.close();
        return isThereAre;

    }

    /**
     * Per-visit form of addObligatoryPhotoLog that writes the same FakeEvent entries and also
     * returns a message for the user. Each missing file adds its question name and header name,
     * formatted with R.string.in_header_question, to a comma-separated list, so two missing files
     * give "first, second". A non-empty list is wrapped in
     * R.string.dialog_message_no_exist_photo_file. With nothing missing, or after an exception,
     * the empty string is returned.
     */
    public static String addObligatoryPhotoLogByVisitId(String source, String visitId){
        String toShow = "";
        // QuestHeaders is joined so that the header name is available; the aliases NameQuestion
        // and NameQuestHeader are the column names the loop reads.
        String sql = "select qa.id, qa.sent, qi.name as NameQuestion, fi.QuestionID, qi.questHeaderID, qa.VisitId, fi.FilePath, qh.Name as NameQuestHeader from Files fi  left JOIN QuestAnswers qa ON qa.VisitID = fi.VisitID  left JOIN QuestItems qi on qi.iD = fi.QuestionID  left JOIN QuestHeaders qh on qh.ID = qi.questHeaderID  where qi.obligatoryFlag = 1 and qa.Sent = 0 and fi.Sent = 0 and fi.VisitID = "+quote(visitId)+" group by fi.FilePath";
        Cursor cursor = Db.getInstance().selectSQL(sql);

        if (cursor!=null && cursor.getCount()>0) {
            try {
                String resToShow = "";
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String visitIdC = cursor.getString(cursor.getColumnIndex("VisitID"));
                    String toM = cursor.getString(cursor.getColumnIndex("FilePath"));
                    String headerId = cursor.getString(cursor.getColumnIndex("questHeaderID"));
                    String questionId = cursor.getString(cursor.getColumnIndex("QuestionID"));

                    File photoFile = new File(toM);
                    if (photoFile.exists()) {
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), visitIdC, "file exist "+toM, source);
                    }else{
                        FakeEvent.insertVisitFakePhotosFromRes(App.getCurrentActivity(), visitIdC, "error not found " + toM + " in visitID: " + visitIdC + ", questHeaderID: " + headerId + ", questionID: " + questionId + " "+ Constants.DATE_TIME_FORMAT.format(new Date()), source);
                        String nameQ = cursor.getString(cursor.getColumnIndex("NameQuestion"));
                        String nameH = cursor.getString(cursor.getColumnIndex("NameQuestHeader"));
                        String tmp = String.format(App.getCurrentActivity().getString(R.string.in_header_question), nameQ, nameH);
                        // The first entry goes in as it is; each later one is prefixed with ", ".
                        resToShow += resToShow.isEmpty() ? tmp : ", " + tmp;
                    }
                }
                if (!resToShow.isEmpty())
                    toShow =  String.format(App.getCurrentActivity().getString(R.string.dialog_message_no_exist_photo_file), resToShow);

                if (cursor != null)
                    cursor.close();
            }catch (Exception e){
                Toast.makeText(App.getCurrentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        if (cursor != null)
            cursor.close();
        return toShow;
    }



        /**
         * Loads unsent files that belong to no visit, matched either by their own VisitID '-1' or
         * by an answer whose visitId is '-1', one per FilePath, and keeps only files present on
         * disk. The MD5 check still shows the changed-files dialog once. No FakeEvent records are
         * written, and missing files are dropped without a warning.
         */
        public static ArrayList<Files> getAllNotSendFilesForUrg(Context context){
        ArrayList<Files> AllNotSendFiles = new ArrayList<Files>();
        // The OR lets a file qualify when either the file row or its answer carries the '-1' visit
        // id.
        Cursor cursor = Db.getInstance().selectSQL("SELECT file.ExtID, file.LastMod, file.VisitID, file.FilePath, file.FileDescr, file.QuestionAnswerID, file.SentAzure,   file.Sent, file.TypeID, file.AddDate, file.VisitID, file.QuestionID, file.resCopy, file.Points,   file.Series, file.SerialNumber, file.SeriesIndent, file.Direction   FROM Files file JOIN QuestAnswers qa ON qa.ID = file.QuestionAnswerID  WHERE file.Sent = 0 AND (file.VisitID = '-1' OR qa.visitId ='-1') GROUP BY file.FilePath");

        boolean isNeedShowDialog = false;

        if (cursor!=null && cursor.getCount()>0) {

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Files tmpFile = new Files();
                tmpFile.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                tmpFile.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));

                File fileIn = new File(tmpFile.FilePath);
                tmpFile.FileDescr = cursor.getString(cursor.getColumnIndex("FileDescr"));
                tmpFile.Sent = cursor.getInt(cursor.getColumnIndex("Sent"));
                tmpFile.TypeID = cursor.getInt(cursor.getColumnIndex("TypeID"));
                tmpFile.AddDate = cursor.getString(cursor.getColumnIndex("AddDate"));
                tmpFile.VisitID = cursor.getString(cursor.getColumnIndex("VisitID"));
                tmpFile.QuestionID = cursor.getString(cursor.getColumnIndex("QuestionID"));
                tmpFile.QuestionAnswerID = cursor.getString(cursor.getColumnIndex("QuestionAnswerID"));
                tmpFile.SentAzure = cursor.getInt(cursor.getColumnIndex("SentAzure"));
                tmpFile.resCopy = cursor.getInt(cursor.getColumnIndex("resCopy"));

                tmpFile.Points = cursor.getString(cursor.getColumnIndex("Points"));
                tmpFile.Series = cursor.getInt(cursor.getColumnIndex("Series"));
                tmpFile.SerialNumber = cursor.getInt(cursor.getColumnIndex("SerialNumber"));
                tmpFile.SeriesIndent = cursor.getDouble(cursor.getColumnIndex("SeriesIndent"));
                tmpFile.Direction = cursor.getInt(cursor.getColumnIndex("Direction"));

                if (fileIn.exists()) {
                    AllNotSendFiles.add(tmpFile);
                    // append photo modify
                    try {
                        if (!tmpFile.FileDescr.equals(MD5Checksum.getMD5Checksum(fileIn))) {
                            if (!tmpFile.getFileDescr().contains("photo") && context != null) {
                                if (!isNeedShowDialog) {
                                    try {
                                        new MaterialDialog.Builder(context)
                                                .title(RenbevioContext.getInstance().getContext().getString(R.string.exc_err))
                                                .content(RenbevioContext.getInstance().getContext().getString(R.string.files_chang))
                                                .positiveText(RenbevioContext.getInstance().getContext().getString(R.string.ok))
                                                .show();
                                        isNeedShowDialog = true;
                                    } catch (Exception e) {
                                        //error show no eaccess from non activity
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // end append photo modify
                }
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return AllNotSendFiles;
    }

    /**
     * Sets SentAzure = 1 on the row whose ExtID equals this object's ExtID. The object must come
     * from a loader or have had setExtID called; a null key matches no row in SQL. synchronized
     * locks only this instance. Errors go to ErrorHandler.
     */
    public synchronized void markFileSendToAzure() {
        try {
            String q1 = "update Files SET SentAzure = 1  where ExtID = ?";
            Object[] aValues = { ExtID };
            Db.getInstance().execSQL(q1, aValues);
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in SynchronizeLogicTask::markEntitiesSent", e);
        }
    }

    /**
     * Sets resCopy = 1 on every row of both Files and Visits; after that the unsent loaders route
     * changed files to FakeEvent.insertVisitFakePhotosFromRes. If the first UPDATE throws, the
     * Visits update is skipped.
     */
    public static void setFilesMarkBackup(){
        try {
            String q1 = "update Files SET resCopy = 1";
            Db.getInstance().execSQL(q1);
            q1 = "update Visits SET resCopy = 1";
            Db.getInstance().execSQL(q1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets resCopy to 0 on every row of Files and Visits, so changed files go to
     * FakeEvent.insertVisitFakePhotos again. As in setFilesMarkBackup, a failure in the Files
     * update skips the Visits update.
     */
    public static void setFilesMarkBackupBack(){
        try {
            String q1 = "update Files SET resCopy = 0";
            Db.getInstance().execSQL(q1);
            q1 = "update Visits SET resCopy = 0";
            Db.getInstance().execSQL(q1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }



    /**
     * Number of rows with Sent = 0, read from column 0 of the count query; returns 0 when
     * selectSQL returns null. getCountOfNotSendPhotos and getCountOfNotSendFilesPhotos run the
     * same query.
     */
    public static int getCountOfNotSent() {
        String query = "SELECT count(*) FROM Files WHERE Sent = 0;";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Returns objects with only ExtID and FilePath set, for the rows of one answer whose file
     * exists on disk. An error on a row is printed and that row is skipped.
     */
    public static ArrayList<Files> getFilesOfPhotosByAnswID(String AnswID) {

        ArrayList<Files> result = new ArrayList<>();
        String query = "SELECT ExtID, FilePath FROM Files WHERE  QuestionAnswerID = " + quote(AnswID) + ";";
        Cursor cursor = Db.getInstance().selectSQL(query);

        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    cursor.moveToPosition(i);
                    Files tmpQuest = new Files();
                    tmpQuest.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                    tmpQuest.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                    File fileIn = new File(tmpQuest.FilePath);
                    if (fileIn.exists()) {
                        result.add(tmpQuest);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null)
            cursor.close();

        return result;
    }

    /**
     * Returns the paths of existing files in the current visit whose question belongs to
     * questHeaderID, one per ExtID. A current visit must be set, because its id is read with no
     * null check. The WHERE test on qi.questHeaderID drops files whose question has no QuestItems
     * row, despite the LEFT JOIN.
     */
    public static ArrayList<String> getFilesByQheader(String questHeaderID) {
        ArrayList<String> result = new ArrayList<>();
        String query = "SELECT f.ExtID, f.FilePath, qi.questHeaderID FROM Files f " +
                " LEFT JOIN  QuestItems qi " +
                " ON f.QuestionID = qi.ID " +
                " WHERE f.VisitID = " + quote(RenbevioContext.getInstance().getCurrentVisit().getId()) + " AND " +
                "  qi.questHeaderID = " + quote(questHeaderID) + " " +
                " GROUP by f.ExtID;";

        Cursor cursor = Db.getInstance().selectSQL(query);

        if (cursor != null && cursor.getCount() > 0) {
            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    cursor.moveToPosition(i);
                    Files tmpQuest = new Files();
                    tmpQuest.ExtID = cursor.getString(cursor.getColumnIndex("ExtID"));
                    tmpQuest.FilePath = cursor.getString(cursor.getColumnIndex("FilePath"));
                    File fileIn = new File(tmpQuest.FilePath);
                    if (fileIn.exists()) {
                        result.add(tmpQuest.FilePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursor != null)
            cursor.close();

        return result;
    }

    /**
     * Counts the rows for questID in the current visit without checking files on disk; it needs a
     * current visit.
     */
    public static int getCountOfPhotosByQuestAndVisit(String questID) {
        String query = "SELECT COUNT(*) FROM Files WHERE VisitID = " + quote(RenbevioContext.getInstance().getCurrentVisit().getId()) + " AND QuestionID = " + quote(questID) + ";";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }
    /**
     * Counterpart of getCountOfPhotosByQuestAndVisit for rows stored without a visit, matched by
     * VisitID '-1'.
     */
    public static int getCountOfPhotosByQuestAndVisitUrg(String questID) {
        String query = "SELECT COUNT(*) FROM Files WHERE VisitID = '-1' AND QuestionID = " + quote(questID) + ";";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Counts the rows tied to answerID in the current visit; it also needs a current visit.
     */
    public static int getCountOfPhotosByAnswerVisit(String answerID) {
        String query = "SELECT COUNT(*) FROM Files WHERE VisitID = " + quote(RenbevioContext.getInstance().getCurrentVisit().getId()) + " AND QuestionAnswerID = " + quote(answerID) + ";";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    public static int getCountOfNotSendPhotos() {
        String query = "SELECT COUNT(*) FROM Files WHERE Sent = 0;";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Counts every row. Unlike the other counters, it catches query errors, prints them and
     * returns 0.
     */
    public static int getCountOfPhotos() {
        int count = 0;
        try {
            String query = "SELECT COUNT(*) FROM Files; ";
            Cursor cursor = Db.getInstance().selectSQL(query);
            if (cursor != null) {
                count = cursor.getInt(0);
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return count;
    }

    public static int getCountOfNotSendFilesPhotos() {
        String query = "SELECT COUNT(*) FROM Files WHERE Sent = 0;";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Counts the rows marked by markFileSendToAzure, whatever their Sent value.
     */
    public static int getCountInAzurePhotos() {
        String query = "SELECT COUNT(*) FROM Files WHERE SentAzure = 1 ;";
        Cursor cursor = Db.getInstance().selectSQL(query);
        int count = 0;

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }





    /**
     * Inserts a row for this object's FilePath with a fresh UUID as ExtID and the current time,
     * formatted by Convert, as AddDate. Sent, TypeID and LastMod are 0, and VisitID is the current
     * visit's id or "-1" when none is set. description goes into FileDescr, the column the unsent
     * loaders later compare with the file's MD5. A null cameraResult gives Points null,
     * SeriesIndent 0.0, and Direction, Series and SerialNumber 0. SentAzure and resCopy are not
     * listed, so they take the table defaults. On error nothing is written, and the error is
     * reported to ErrorHandler and logged.
     */
    public void addNewFile(String questID, String AnswID, String description, CameraResult cameraResult) {
        try {
            String extId = UUID.randomUUID().toString();
            String date=Convert.getSqlDateTimeFromCalendarWithT(Calendar.getInstance());
            String query = "INSERT INTO  Files (ExtID, FilePath, FileDescr, QuestionAnswerID, Sent, TypeID, AddDate, VisitID, QuestionID, LastMod, Points, SeriesIndent, Direction, Series, SerialNumber)  VALUES ( ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

            Object[] aValuesLoc = {extId, this.FilePath, description, AnswID, 0, 0, date, RenbevioContext.getInstance().getCurrentVisit()!=null ? RenbevioContext.getInstance().getCurrentVisit().getId() : "-1", questID, 0, cameraResult==null?null:cameraResult.getCorners(), cameraResult==null?0.0:cameraResult.getSeriesIndent(), cameraResult==null?0:cameraResult.getDirection(), cameraResult==null?0:cameraResult.getSeries(), cameraResult==null?0:cameraResult.getSerialNumber()};

            Db.getInstance().execSQL(query, aValuesLoc);
            // The log reads the visit id, so it is written only when a visit is current.
            if (RenbevioContext.getInstance().getCurrentVisit()!=null)
                Log.d("RENBEVIO_log", "new file write questionID " + questID + " questionAnswerID " + AnswID + " visitid "+RenbevioContext.getInstance().getCurrentVisit().getId());


        } catch (Exception e) {
            ErrorHandler.catchError(e);
            Log.e("RENBEVIO_log", "new file write  " + e.toString());
        }


    }


    public void setExtID(String extID) {
        ExtID = extID;
    }

    public void setFileDescr(String fileDescr) {
        FileDescr = fileDescr;
    }

    public String getQuestionAnswerID() {
        return QuestionAnswerID;
    }

    public void setQuestionAnswerID(String questionAnswerID) {
        QuestionAnswerID = questionAnswerID;
    }

    public Integer getSentAzure() {
        return SentAzure;
    }

    public void setSentAzure(Integer sentAzure) {
        this.SentAzure = sentAzure;
    }

    public Integer getSent() {
        return Sent;
    }

    public void setSent(Integer sent) {
        this.Sent = sent;
    }

    public Integer getTypeID() {
        return TypeID;
    }

    public void setTypeID(Integer typeID) {
        this.TypeID = typeID;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        this.AddDate = addDate;
    }

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        this.QuestionID = questionID;
    }

    public String getVisitID() {
        return VisitID;
    }

    public void setVisitID(String visitID) {
        this.VisitID = visitID;
    }

    /**
     * Deletes every row with exactly this path; the file on disk is not touched.
     */
    public static void deleteFileFromDbByUrl(String toM){
        try{
            String sql = "DELETE FROM Files WHERE FilePath = ?";
            Object[] aValues = { toM };
            Db.getInstance().execSQL(sql, aValues);
        }catch (Exception e){
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Deletes only visit-less ('-1') rows whose answer has urg_id equal to UrgID; rows of real
     * visits stay even if their answer matches.
     */
    public static void deleteFilesPhotosByUrg(String UrgID){
        try {
            String sql = "DELETE From Files WHERE VisitID = '-1' and QuestionAnswerID  in (select ID from QuestAnswers where urg_id = ?)";
            Object[] aValues = { UrgID };
            Db.getInstance().execSQL(sql, aValues);
        }catch (Exception e){
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Returns the highest Series value stored for the question and visit, read from column 0;
     * returns 0 when selectSQL returns null.
     */
    public static int getNumSerialPhotoByByVisitQuestionID(String QuestionID, String VisitID){
        String query = "SELECT MAX(Series) FROM Files " +
                "WHERE QuestionID = " + quote(QuestionID) + " " +
                "AND visitID = "+quote(VisitID);

        int count = 0;
        Cursor cursor = Db.getInstance().selectSQL(query);

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the Series of the row with this path; if several rows share the path, only one value
     * is read.
     */
    public static int getNumSeriesPhotoByUrl(String fileUrl){
        String query = "SELECT Series FROM Files " +
                "WHERE FilePath ="+quote(fileUrl);

        int count = 0;
        Cursor cursor = Db.getInstance().selectSQL(query);

        if(cursor != null) {
            count = cursor.getInt(0);
            cursor.close();
        }
        return count;

    }

    /**
     * Given the path of one photo, lists every photo in the same series for the same question and
     * visit, ordered by FilePath, each as path + "/%%%%%%/" + Points. A first query looks up the
     * series, question and visit for that path. The second query runs only when both ids are
     * non-empty and Series > 0, so a photo stored without a CameraResult (Series 0) yields an
     * empty list.
     */
    public static ArrayList<String> getFilesSeriesPhotoUrlByUrlOneOfThem(String fileUrl){
        ArrayList<String> filesNames = new ArrayList<String>();

        String firstQuery = "SELECT Series, QuestionID, VisitID FROM Files " +
                "WHERE FilePath ="+quote(fileUrl);
        Cursor firstCursor =  Db.getInstance().selectSQL(firstQuery);

        String QuestionID  = null;
        String VisitID = null;
        int Series = 0;

        if(firstCursor != null) {
            Series = firstCursor.getInt(0);
            QuestionID = firstCursor.getString(1);
            VisitID = firstCursor.getString(2);

            firstCursor.close();
        }

        if (!TextUtils.isEmpty(VisitID) && !TextUtils.isEmpty(QuestionID) && Series > 0)
        try {
            String findAllFilesQuery = "SELECT FilePath, Points  FROM Files  " +
                    "WHERE QuestionID = " + quote(QuestionID) + " " +
                    "AND visitID = "+quote(VisitID)+" " +
                    "AND Series = '"+Series+"' " +
                    "ORDER BY FilePath " +
                    "ASC";

            Cursor cursor = Db.getInstance().selectSQL(findAllFilesQuery);

            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String ss = cursor.getString(cursor.getColumnIndex("Points"));
                    filesNames.add(cursor.getString(cursor.getColumnIndex("FilePath")) + "/%%%%%%/" + ss);
                }
            }

            if (cursor != null)
                cursor.close();

            Log.d("RENBEVIO_log", "get file list result" + filesNames.size());
        }catch (Exception e){
            ErrorHandler.catchError(e);
        }

        return filesNames;
    }


    public String getPoints() {
        return Points;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public int getSeries() {
        return Series;
    }

    public void setSeries(int series) {
        Series = series;
    }

    public int getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        SerialNumber = serialNumber;
    }

    public double getSeriesIndent() {
        return SeriesIndent;
    }

    public void setSeriesIndent(double seriesIndent) {
        SeriesIndent = seriesIndent;
    }

    public int getDirection() {
        return Direction;
    }

    public void setDirection(int direction) {
        Direction = direction;
    }

    /**
     * Private; the unsent loaders use it for the "photo" exemption check.
     */
    private String getFileDescr() {
        return FileDescr;
    }
}
