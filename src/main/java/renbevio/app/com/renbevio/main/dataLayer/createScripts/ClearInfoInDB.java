/*
 * Removes everything stored for one visit from the local database. One SQL script covers the visit
 * row and each dependent table keyed by the visit id. Detail rows are deleted before the header
 * rows their subqueries look up. The caller's id is quoted into the script, and the whole text
 * goes to CreateDatabaseScript.execScript.
 */
package renbevio.app.com.renbevio.main.dataLayer.createScripts;

import renbevio.app.com.renbevio.main.dataLayer.Db;

public final class ClearInfoInDB {
    /**
     * Placeholder marking every spot in the script where the visit id is inserted.
     */
    private static final String VISIT_ID = "$";

    public static void clearAllInfoAboutVisit(String visitId) {
        String clearScript = "DELETE FROM Visits WHERE ID = '" + VISIT_ID + "';" +
                "DELETE FROM OrderItems " +
                    "WHERE OrderItems.OrderHeaderID IN " +
                        "(SELECT OrderHeaders.ID" +
                        "        FROM OrderHeaders" +
                            "            WHERE OrderHeaders.VisitID = '" + VISIT_ID + "');" +
                "DELETE FROM OrderHeaders WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM QuestAnswers WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM StepsLogs WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM BatLog WHERE visit_id = '" + VISIT_ID + "';" +
                "DELETE FROM RemnantDocumentsDetails WHERE RemnantDocID IN (SELECT id FROM RemnantDocuments WHERE VisitID = '" + VISIT_ID + "');" +
                "DELETE FROM RemnantDocuments WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM ReturnDocumentsDetails WHERE ReturnDocID IN (SELECT id FROM ReturnDocuments WHERE VisitID = '" + VISIT_ID + "');" +
                "DELETE FROM ReturnDocuments WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM Payments WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM Files WHERE VisitID = '" + VISIT_ID + "';" +
                "DELETE FROM FakeEvent WHERE visitId = '" + VISIT_ID + "';";

        // Each "$" in the template is replaced once, and the inserted id is not rescanned. Single
        // quotes are doubled for SQL literals, so an id of ab'c becomes 'ab''c'.
        clearScript = clearScript.replace(VISIT_ID, visitId.replace("'", "''"));
        CreateDatabaseScript.execScript(Db.getInstance().getWritableDatabase(), clearScript);
    }
}
