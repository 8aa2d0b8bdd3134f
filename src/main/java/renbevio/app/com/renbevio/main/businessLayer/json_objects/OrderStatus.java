/*
 * Carries an order header's external status parsed by Gson and writes it into the local
 * OrderHeaders table: getDocs lists the ids of headers already marked as sent, and updateStatus
 * stores one status back by header id.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import renbevio.app.com.renbevio.main.dataLayer.Db;

import java.util.ArrayList;

public class OrderStatus {
    private OrderStatus() {
    }

    public OrderStatus(String ID, String extStatus) {
        this.ID = ID;
        this.extStatus = extStatus;
    }

    public static ArrayList<String> getDocs() {
        ArrayList<String> ids = new ArrayList<>();
        Cursor res = Db.getInstance().selectSQL("SELECT ID FROM OrderHeaders  " +
                "WHERE Sent = 1");
        if (res != null && res.getCount() > 0) {
            for (int i = 0; i < res.getCount(); i++) {
                res.moveToPosition(i);
                ids.add(res.getString(res.getColumnIndex("ID")));
            }
        }
        if (res != null) {
            res.close();
        }
        // Empty list when no sent headers exist.
        return ids;
    }

    public static void updateStatus(OrderStatus status) {
        String queryUpdate = "UPDATE OrderHeaders SET ExtStatus = '%s' WHERE ID = '%s'";
        queryUpdate = String.format(queryUpdate,
                status.extStatus == null ? null : status.extStatus.replace("'", "''"),
                status.ID == null ? null : status.ID.replace("'", "''"));
        Db.getInstance().execSQL(queryUpdate);
    }

    /**
     * Gson reads the id from OrderHeaderId, orderHeaderId or orderheaderid, and writes it as
     * OrderHeaderId.
     */
    @SerializedName(alternate = {"orderHeaderId", "orderheaderid"}, value = "OrderHeaderId")
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getExtStatus() {
        return extStatus;
    }

    public void setExtStatus(String extStatus) {
        this.extStatus = extStatus;
    }

    /**
     * Written as extStatus; ExtStatus is also accepted when reading.
     */
    @SerializedName(alternate = "ExtStatus", value = "extStatus")
    private String extStatus;
}
