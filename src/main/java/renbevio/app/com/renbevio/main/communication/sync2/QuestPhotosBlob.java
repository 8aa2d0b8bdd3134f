/*
 * Attaches a visit's photo files to its unsent answers for sending. getSendDataFromFilesList loads
 * the answers through QuestAnswersBlob.getAllNewQuestAnswers, which also deletes empty answers
 * that have no photo. It then turns each Files entry into a blob: the id comes from the file name,
 * the metadata is copied, the shelf points are parsed, and three flags are read from the file's
 * question item. Only files that exist on disk are kept. Each kept photo is appended to the photos
 * list of the answer whose ID equals its questAnswerId, and a photo that matches no answer is not
 * returned.
 */
package renbevio.app.com.renbevio.main.communication.sync2;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * When reading this type, Jackson ignores unknown properties; the Gson annotations set the names
 * used for writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestPhotosBlob{

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("questAnswerId")
    private String questAnswerId;

    @Expose
    @SerializedName("formattedPhotoDateTime")
    private String formattedPhotoDateTime;

    @Expose
    @SerializedName("series")
    private int series;

    @Expose
    @SerializedName("serialNumber")
    private int serialNumber;

    @Expose
    @SerializedName("seriesIndent")
    private double seriesIndent;

    @Expose
    @SerializedName("direction")
    private int direction;

    /**
     * Serialized as questPhotoShelfArrange; stays null when the file has no points or they fail to
     * parse.
     */
    @Expose
    @SerializedName("questPhotoShelfArrange")
    private QuestPhotosShelfArrangeBlob photoPoints;

    /**
     * This flag and the two below stay false when no matching Files and QuestItems row is found.
     */
    @Expose
    @SerializedName("isNeedDl")
    private boolean isNeedDL;

    @Expose
    @SerializedName("isNeedIr")
    private boolean isNeedIR;

    @Expose
    @SerializedName("isNeedCS")
    private boolean isNeedCS;

    private QuestPhotosBlob(){}

    /**
     * Each photo is compared against every answer, so the matching costs answers times photos
     * comparisons.
     */
    static QuestAnswersBlob.QuestAnswersBlobList getSendDataFromFilesList(ArrayList<Files> files, String mVisitID) {

        QuestPhotosBlob.QuestPhotosBlobList photoList = new QuestPhotosBlob.QuestPhotosBlobList();
        QuestPhotosBlob photoBlob;

        QuestAnswersBlob.QuestAnswersBlobList answBlobList = QuestAnswersBlob.getAllNewQuestAnswers(mVisitID);

        for (int j = 0; j < files.size(); j++) {
            photoBlob = new QuestPhotosBlob();

            // The id is the text after the last '/', for example "/d/p/abc.enc" gives "abc.enc";
            // with no '/', lastIndexOf returns -1 and the whole path is used.
            photoBlob.id = files.get(j).getFilePath().substring(files.get(j).getFilePath().lastIndexOf("/") + 1);
            photoBlob.questAnswerId = files.get(j).getQuestionAnswerID();
            photoBlob.formattedPhotoDateTime = files.get(j).getAddDate();
            photoBlob.series = files.get(j).getSeries();
            photoBlob.serialNumber = files.get(j).getSerialNumber();
            photoBlob.seriesIndent = files.get(j).getSeriesIndent();
            photoBlob.direction = files.get(j).getDirection();
            String points = files.get(j).getPoints();

            if(!TextUtils.isEmpty(points)) {
                try {
                    // The points are read as four comma-separated "x;y" pairs, for example
                    // "10;20,30;20,30;40,10;40" yields four coordinates, and an empty pair is
                    // skipped. Fewer than four pairs or a non-integer throws, which is caught and
                    // leaves photoPoints null.
                    String[] pointsSplit = points.split(",");
                    List<QuestPhotosShelfArrangeBlob.Coordinate> coordinates = new ArrayList<>();

                    if (!TextUtils.isEmpty(pointsSplit[0])) {
                        coordinates.add(new QuestPhotosShelfArrangeBlob.Coordinate(Integer.valueOf(pointsSplit[0].split(";")[0]),
                                Integer.valueOf(pointsSplit[0].split(";")[1])));
                    }

                    if (!TextUtils.isEmpty(pointsSplit[1])) {
                        coordinates.add(new QuestPhotosShelfArrangeBlob.Coordinate(Integer.valueOf(pointsSplit[1].split(";")[0]),
                                Integer.valueOf(pointsSplit[1].split(";")[1])));
                    }

                    if (!TextUtils.isEmpty(pointsSplit[2])) {
                        coordinates.add(new QuestPhotosShelfArrangeBlob.Coordinate(Integer.valueOf(pointsSplit[2].split(";")[0]),
                                Integer.valueOf(pointsSplit[2].split(";")[1])));
                    }

                    if (!TextUtils.isEmpty(pointsSplit[3])) {
                        coordinates.add(new QuestPhotosShelfArrangeBlob.Coordinate(Integer.valueOf(pointsSplit[3].split(";")[0]),
                                Integer.valueOf(pointsSplit[3].split(";")[1])));
                    }

                    photoBlob.photoPoints = new QuestPhotosShelfArrangeBlob(coordinates);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Runs before the existence check, so the flag query also runs for files that are
            // dropped next.
            setImageReconValues(photoBlob, files.get(j).getExtID());

            File acf = new File(files.get(j).getFilePath());

            // A file missing on disk is not sent.
            if (acf.exists()) {
                photoList.add(photoBlob);
            }

            //заменяем расширение .enc на .jpg
            if (photoBlob.id.endsWith(".enc")) {
                // The blob is already in photoList, and this changes that same object, so the sent
                // id ends in ".jpg". replace swaps every ".enc" in the id, not only the suffix.
                photoBlob.id = photoBlob.id.replace(".enc", ".jpg");
            }

        }


        QuestAnswersBlob questAnswersBlob;
        QuestPhotosBlob photosBlob;

        for(int i = 0; i < answBlobList.size(); i++){

            questAnswersBlob = answBlobList.get(i);
            for(int j = 0; j < photoList.size(); j++){
                photosBlob = photoList.get(j);
                if(questAnswersBlob.getId().equals(photosBlob.questAnswerId)){
                    // Created lazily, so answers without matching photos keep photos null.
                    if(questAnswersBlob.photos == null){
                        questAnswersBlob.photos = new QuestPhotosBlob.QuestPhotosBlobList();
                    }
                    questAnswersBlob.photos.add(photosBlob);
                }
            }
        }

        return answBlobList;
    }

    /**
     * Reads the question item of the Files row with this ExtID and sets each flag when its column
     * is above 0, using only the first row. Any exception is printed and ignored, leaving the
     * flags unchanged.
     */
    private static void setImageReconValues(QuestPhotosBlob photosBlob, String extID){
        String sSQLgetUKS = " SELECT file.ExtID, qi.isNeedDL, qi.isNeedIR, qi.isNeedCS " +
                "    FROM Files file " +
                "    JOIN QuestItems qi ON qi.iD = file.QuestionID " +
                "    WHERE file.ExtID =" + DatabaseUtils.sqlEscapeString(String.valueOf(extID)) + ";";

        try {
            Cursor cursor = Db.getInstance().selectSQL(sSQLgetUKS);

            if(cursor != null && cursor.getCount() > 0){
                cursor.moveToPosition(0);

                photosBlob.isNeedDL = cursor.getInt(cursor.getColumnIndex("isNeedDL")) > 0;
                photosBlob.isNeedIR = cursor.getInt(cursor.getColumnIndex("isNeedIR")) > 0;
                photosBlob.isNeedCS = cursor.getInt(cursor.getColumnIndex("isNeedCS")) > 0;

            }

            if(cursor != null)
                cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    static class QuestPhotosBlobList extends ArrayList<QuestPhotosBlob>{}
}
