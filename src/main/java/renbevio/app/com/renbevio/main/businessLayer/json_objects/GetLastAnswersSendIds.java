/*
 * Builds the list of quest item and point pairs whose last answers are to be requested. Both
 * methods read QuestItems twice: items tied to a point give one pair each, and items with an empty
 * point id are expanded to one pair per point. getAllLastAnswerToServ expands over all route
 * points from SalerRoutes. getAllLastAnswerToPointsAdded keeps only pairs for the given new points
 * and expands over those. Jackson serializes each pair as questItemId and ttExtId.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Model GetLastAnswersSendIds
 */
public class GetLastAnswersSendIds {
    @JsonProperty("questItemId")
    private String questItemId;
    @JsonProperty("ttExtId")
    private String ttId;




    public static GetLastAnswersSendIdsList getAllLastAnswerToServ(){
        GetLastAnswersSendIdsList sendIdsList = new GetLastAnswersSendIdsList();

        try {
            // In SQLite, IS NOT compares NULL safely, so items whose tTExtID is NULL are included
            // here with a null point, while the later = '' query skips them.
            String sql = "SELECT DISTINCT qi.iD as questItemId, qi.tTExtID as ttExtId FROM QuestItems qi " +
                    "WHERE qi.tTExtID IS NOT '';";
            Cursor cursor = Db.getInstance().selectSQL(sql);

            if (cursor != null && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    GetLastAnswersSendIds sendItem = new GetLastAnswersSendIds();


                    sendItem.questItemId = cursor.getString(cursor.getColumnIndex("questItemId"));
                    sendItem.ttId  = cursor.getString(cursor.getColumnIndex("ttExtId"));

                    sendIdsList.add(sendItem);
                }
            }
            // The first cursor is closed before the same variable is reused for the second query.
            if (cursor!=null) cursor.close();

            // Route point ids are fetched once and reused for every point-less item.
            ArrayList<String> pointIds = SalerRoutes.getAllPointsRouteIds();

            // quest items without a point apply to every route point
            sql = "SELECT DISTINCT qi.iD as questItemId, qi.tTExtID as ttExtId FROM QuestItems qi " +
                    " WHERE qi.tTExtID = '';";
            cursor = Db.getInstance().selectSQL(sql);

            if (cursor != null && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String questItemId =cursor.getString(cursor.getColumnIndex("questItemId"));

                    // Each point-less item yields one pair per route point: 3 such items and 4
                    // route points give 12 pairs.
                    for (int j = 0; j < pointIds.size(); j++) {
                        GetLastAnswersSendIds sendItem = new GetLastAnswersSendIds();
                        sendItem.questItemId = questItemId;
                        sendItem.ttId = pointIds.get(j);

                        sendIdsList.add(sendItem);
                    }
                }
            }
            if (cursor!=null) cursor.close();
        }catch (Exception ex){
            // Errors are printed, and the pairs gathered before the failure are still returned.
            ex.printStackTrace();
        }

        return sendIdsList;
    }

    public static GetLastAnswersSendIdsList getAllLastAnswerToPointsAdded(ArrayList<String> newPoints){
        GetLastAnswersSendIdsList sendIdsList = new GetLastAnswersSendIdsList();
        try {
            String sql = "SELECT DISTINCT qi.iD as questItemId, qi.tTExtID as ttExtId FROM QuestItems qi " +
                    "WHERE qi.tTExtID IS NOT '';";

            Cursor cursor = Db.getInstance().selectSQL(sql);

            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String tt_id = cursor.getString(cursor.getColumnIndex("ttExtId"));
                    // Point-bound items are kept only when their point is in newPoints.
                    if (newPoints.contains(tt_id)) {
                        GetLastAnswersSendIds sendItem = new GetLastAnswersSendIds();
                        sendItem.questItemId = cursor.getString(cursor.getColumnIndex("questItemId"));
                        sendItem.ttId = tt_id;
                        sendIdsList.add(sendItem);
                    }
                }
            }

            if (cursor!=null) cursor.close();

            sql = "SELECT DISTINCT qi.iD as questItemId, qi.tTExtID as ttExtId FROM QuestItems qi " +
                    " WHERE qi.tTExtID = '';";

            cursor = Db.getInstance().selectSQL(sql);

            if (cursor != null && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String questItemId =cursor.getString(cursor.getColumnIndex("questItemId"));

                    // The same expansion as above, but over newPoints only: 2 point-less items and
                    // 3 new points give 6 pairs.
                    for (int j = 0; j < newPoints.size(); j++) {
                        GetLastAnswersSendIds sendItem = new GetLastAnswersSendIds();
                        sendItem.questItemId = questItemId;
                        sendItem.ttId = newPoints.get(j);

                        sendIdsList.add(sendItem);
                    }
                }
            }

            if (cursor != null) cursor.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // With an empty newPoints the result is empty, since nothing passes the filter and nothing
        // is expanded.
        return sendIdsList;
    }


    /**
     * Concrete list type for these pairs.
     */
    public static class GetLastAnswersSendIdsList extends ArrayList<GetLastAnswersSendIds> {
    }


}
