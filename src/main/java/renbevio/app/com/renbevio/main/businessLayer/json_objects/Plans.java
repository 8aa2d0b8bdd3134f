/*
 * Loads every row of the local Plans table into memory as read-only plan records. initPlans is the
 * only way to get instances, because the constructor and all setters are private. Callers
 * therefore receive a snapshot filled row by row from the database and can only read it through
 * the getters. The query runs through the shared Db instance, each row becomes one Plans object,
 * and the cursor is closed whether reading succeeds or fails.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.database.Cursor;

import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.LinkedList;

public class Plans {
    private String extID;
    private String Name;
    private String EmployeeExtID;
    private String BegDate;
    private String EndDate;
    private Integer WorkDays;
    private Double Amount;
    private Double FactAmount;
    private String ProductExtID;
    private String TTExtID;

    /**
     * Private, so objects come only from initPlans with their fields set from a database row.
     */
    private Plans(){};

    /**
     * Returns plans in cursor order, and the result is never null. A null cursor or an empty table
     * gives an empty list. If reading a row throws, the rows already added are kept and the
     * remaining rows are skipped.
     */
    public static LinkedList<Plans> initPlans(){
        LinkedList<Plans> plansList = new LinkedList<>();
        String SQL = "SELECT * FROM Plans ";
        Cursor cursor = Db.getInstance().selectSQL(SQL);
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if (count > 0) {
                    // Column indexes are looked up once before the loop rather than for every row.
                    int colID = cursor.getColumnIndex("ExtID");
                    int colName = cursor.getColumnIndex("Name");
                    int colEmployeeExtID = cursor.getColumnIndex("EmployeeExtID");
                    int colBegDate = cursor.getColumnIndex("BegDate");
                    int colEndDate = cursor.getColumnIndex("EndDate");
                    int colWorkDays = cursor.getColumnIndex("WorkDays");
                    int colPlanUnitID = cursor.getColumnIndex("PlanUnitID");
                    int colAmount = cursor.getColumnIndex("Amount");
                    int colFactAmount = cursor.getColumnIndex("FactAmount");
                    int colProductExtID = cursor.getColumnIndex("ProductExtID");
                    int colTTExtID = cursor.getColumnIndex("TTExtID");

                    for (int i = 0; i < count; i++) {
                        cursor.moveToPosition(i);
                        Plans plans = new Plans();
                        plans.setExtID(cursor.getString(colID));
                        plans.setName(cursor.getString(colName));
                        plans.setEmployeeExtID(cursor.getString(colEmployeeExtID));
                        plans.setBegDate(cursor.getString(colBegDate));
                        plans.setEndDate(cursor.getString(colEndDate));
                        // WorkDays, Amount and FactAmount are read as primitives and then boxed,
                        // so objects built here never hold null in those fields.
                        plans.setWorkDays(cursor.getInt(colWorkDays));
                        plans.setProductExtID(cursor.getString(colPlanUnitID));
                        plans.setAmount(cursor.getDouble(colAmount));
                        plans.setFactAmount(cursor.getDouble(colFactAmount));
                        plans.setProductExtID(cursor.getString(colProductExtID));
                        plans.setTTExtID(cursor.getString(colTTExtID));

                        plansList.addLast(plans);
                    }
                }
            } catch (Exception e) {
                // Errors go to ErrorHandler instead of propagating, so a caller cannot tell a
                // failed read from a short table.
                ErrorHandler.catchError("Exception", e);
            } finally {
                // Runs on both the normal and the failing path, so an opened cursor is always
                // released.
                cursor.close();
            }
        }
        return plansList;
    }

    public String getExtID() {
        return extID;
    }

    private void setExtID(String extID) {
        this.extID = extID;
    }

    public String getName() {
        return Name;
    }

    private void setName(String name) {
        Name = name;
    }

    public String getEmployeeExtID() {
        return EmployeeExtID;
    }

    public Integer getWorkDays() {
        return WorkDays;
    }

    private void setWorkDays(Integer workDays) {
        WorkDays = workDays;
    }

    private void setEmployeeExtID(String employeeExtID) {
        EmployeeExtID = employeeExtID;
    }

    public String getBegDate() {
        return BegDate;
    }

    private void setBegDate(String begDate) {
        BegDate = begDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    private void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public Double getAmount() {
        return Amount;
    }

    private void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getFactAmount() {
        return FactAmount;
    }

    private void setFactAmount(Double factAmount) {
        FactAmount = factAmount;
    }

    public String getProductExtID() {
        return ProductExtID;
    }

    private void setProductExtID(String productExtID) {
        ProductExtID = productExtID;
    }

    public String getTTExtID() {
        return TTExtID;
    }

    private void setTTExtID(String TTExtID) {
        this.TTExtID = TTExtID;
    }
}
