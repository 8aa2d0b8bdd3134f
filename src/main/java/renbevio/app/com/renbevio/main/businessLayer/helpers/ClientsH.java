package renbevio.app.com.renbevio.main.businessLayer.helpers;

import renbevio.app.com.renbevio.main.dataLayer.Db;

/**
 * Helper class Clients
 */

public class ClientsH {

    public ClientsH() {

    }

    public static boolean haveClientsForTT(String ttExtId) {

        // Quotes are doubled so the value stays inside the SQL literal
        String safeTtExtId = ttExtId == null ? null : ttExtId.replace("'", "''");

        String SQL = "SELECT count(*) FROM Twins t \n" +
                "JOIN Clients cl ON cl.ExtID = t.ClientExtID AND t.TTExtID = '" + safeTtExtId + "' ORDER BY NAME; ";

        // Any positive count of Twins rows joined to a client for this TT means yes. A count of
        // zero means no.
        return Db.getInstance().getDataIntValue(SQL, 0) > 0;

    }

}
