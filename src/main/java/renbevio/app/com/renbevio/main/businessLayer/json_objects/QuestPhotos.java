/*
 * Builds the photo part of an upload. Each Files record becomes a QuestPhotos carrying the file
 * name, date, series data, up to four shelf points and recognition flags read from the quest item.
 * Only photos whose file exists on disk are kept. They are attached to the answers from
 * QuestAnswers.getAllNewQuestAnswers whose ID equals the file's question answer id. The returned
 * list holds every new answer, and answers with no matching photo keep whatever photos value they
 * had.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestPhotos {

    @JsonProperty("id")
    private String id;
    @JsonProperty("formattedPhotoDateTime")
    private String formattedPhotoDateTime;
    @JsonProperty("direction")
    private int direction;
    @JsonProperty("series")
    private int series;
    @JsonProperty("seriesIndent")
    private double seriesIndent;
    @JsonProperty("serialNumber")
    private int serialNumber;
    @JsonProperty("isNeedDl")
    private boolean isNeedDL;
    @JsonProperty("isNeedIr")
    private boolean isNeedIR;
    @JsonProperty("isNeedCS")
    private boolean isNeedCS;
    /**
     * Has no JSON mapping; here it serves only to match a photo to its answer.
     */
    private String questAnswerId;
    @JsonProperty("questPhotoShelfArrange")
    private QuestPhotosShelfArrange photoPoints;

    private QuestPhotos() { }

    public static QuestAnswers.QuestAnswersList getSendDataFromFilesList(ArrayList<Files> filesL) {
        QuestPhotosList photosL = new QuestPhotosList();
        QuestAnswers.QuestAnswersList allNewQA =  QuestAnswers.getAllNewQuestAnswers();

        for (int i = 0; i < filesL.size(); i++) {
            QuestPhotos qP = new QuestPhotos();

            // The id is the file name after the last "/": "/data/p/abc.enc" gives "abc.enc".
            qP.id = filesL.get(i).getFilePath().substring
                    (filesL.get(i).getFilePath().lastIndexOf("/") + 1);
            qP.questAnswerId = filesL.get(i).getQuestionAnswerID();

            qP.formattedPhotoDateTime = filesL.get(i).getAddDate();
            qP.series = filesL.get(i).getSeries();
            qP.serialNumber = filesL.get(i).getSerialNumber();
            qP.seriesIndent = filesL.get(i).getSeriesIndent();
            qP.direction = filesL.get(i).getDirection();

            // points are stored as "x;y" pairs separated by commas
            String preparedPoints = filesL.get(i).getPoints();
            // Each of the first four comma-separated parts that is not empty becomes one x;y
            // coordinate: "1;2,3;4,5;6,7;8" gives four points, and "1;2,,5;6,7;8" gives three.
            // With fewer than four parts, or non-numeric values, the code throws; the catch prints
            // it, and photoPoints stays null.
            if (!TextUtils.isEmpty(preparedPoints)) {
                try {
                    String[] pointsArrayStr = preparedPoints.split(",");
                    List<QuestPhotosShelfArrange.Coordinate> coordinateList = new ArrayList<>();
                    if (!TextUtils.isEmpty(pointsArrayStr[0])) {
                        coordinateList.add(new QuestPhotosShelfArrange.Coordinate
                                (Integer.valueOf(pointsArrayStr[0].split(";")[0]),
                                        Integer.valueOf(pointsArrayStr[0].split(";")[1])));
                    }
                    if (!TextUtils.isEmpty(pointsArrayStr[1])) {
                        coordinateList.add(new QuestPhotosShelfArrange.Coordinate
                                (Integer.valueOf(pointsArrayStr[1].split(";")[0]),
                                        Integer.valueOf(pointsArrayStr[1].split(";")[1])));
                    }
                    if (!TextUtils.isEmpty(pointsArrayStr[2])) {
                        coordinateList.add(new QuestPhotosShelfArrange.Coordinate
                                (Integer.valueOf(pointsArrayStr[2].split(";")[0]),
                                        Integer.valueOf(pointsArrayStr[2].split(";")[1])));
                    }
                    if (!TextUtils.isEmpty(pointsArrayStr[3])) {
                        coordinateList.add(new QuestPhotosShelfArrange.Coordinate
                                (Integer.valueOf(pointsArrayStr[3].split(";")[0]),
                                        Integer.valueOf(pointsArrayStr[3].split(";")[1])));
                    }
                    qP.photoPoints = new QuestPhotosShelfArrange(coordinateList);
                } catch (Exception e) {e.printStackTrace();}
            }
            setImageReconValues(qP, filesL.get(i).getExtID());
            // The existence check uses the full path, and photos whose file is missing are dropped
            // from photosL.
            if (new File(filesL.get(i).getFilePath()).exists()) {
                photosL.add(qP);
            }
            // qP is already in photosL, so this rename also changes the listed object: "abc.enc"
            // becomes "abc.jpg".
            if (qP.id.endsWith(".enc")) { qP.id = qP.id.replace(".enc", ".jpg"); }
        }

        for (QuestAnswers questAnswer : allNewQA) {
            for (QuestPhotos photo : photosL) {
                if (questAnswer.getID().equals(photo.questAnswerId)) {
                    if (questAnswer.photos == null) {
                        questAnswer.photos = new QuestPhotosList();
                    }
                    questAnswer.photos.add(photo);
                }
            }
        }
        return allNewQA;
    }

    /**
     * Sets the three flags from the quest item linked to the file through QuestionID, where any
     * value above 0 counts as true. Only the first row is read, and with no row or an error all
     * three stay false.
     */
    private static void setImageReconValues(QuestPhotos qP, String externalFileId) {
        try {
            String query =
                    " SELECT file.ExtID, qi.isNeedDL, qi.isNeedIR, qi.isNeedCS "
                  + "   FROM Files file "
                  + "    JOIN QuestItems qi ON qi.iD = file.QuestionID "
                  + "    WHERE file.ExtID ="+DatabaseUtils.sqlEscapeString(externalFileId)+";";
            Cursor mCursor = Db.getInstance().selectSQL(query);
            if (mCursor != null && mCursor.getCount() > 0) {
                mCursor.moveToPosition(0);
                qP.isNeedDL = mCursor.getInt(mCursor.getColumnIndex("isNeedDL")) > 0;
                qP.isNeedIR = mCursor.getInt(mCursor.getColumnIndex("isNeedIR")) > 0;
                qP.isNeedCS = mCursor.getInt(mCursor.getColumnIndex("isNeedCS")) > 0;
            }
            if (mCursor != null) { mCursor.close(); }
        } catch (Exception e) {e.printStackTrace();}
    }

    static class QuestPhotosList extends ArrayList<QuestPhotos> { }
}
