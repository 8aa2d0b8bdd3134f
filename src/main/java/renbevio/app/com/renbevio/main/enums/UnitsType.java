/*
 * Loads product units from the ProductUnits table into a lazily created singleton, giving each
 * unit a full, a short and a case label. get builds the instance on its first call, using the
 * shared app context. Later calls return that same object, so the list reflects the database as it
 * was at the first call. getById and getUnitsTypes then read that list.
 */
package renbevio.app.com.renbevio.main.enums;

import android.content.Context;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;

public class UnitsType {


    /**
     * One unit row: its database id plus the three label forms used for display.
     */
    public static class UnitType {
        public int id;
        public String fullLabel;
        public String shortLabel;
        public String caseLabel;

        public UnitType(int id, String fullLabel,String shortLabel, String caseLabel) {
            this.id = id;
            this.fullLabel = fullLabel;
            this.shortLabel = shortLabel;
            this.caseLabel = caseLabel;
        }
    }

    private UnitsType(Context c) {
        RenbevioCursorWrapper adbCursor = null;
        try {
            // Rows are added in the order the query returns them, so the first row returned
            // becomes getById's fallback entry.
            adbCursor = new RenbevioCursorWrapper("select * from ProductUnits pu;");

            if (adbCursor.moveToFirst()) {
                do {
                    int id = adbCursor.getInt("id");
                    String nameFull = adbCursor.getString("name");
                    String nameShort = adbCursor.getString("shortName");
                    // A unit with no localized case label reuses its full database name as its
                    // case form.
                    String nameCase = nameFull;

                    // Known unit ids get localized labels; others keep the database names
                    switch (id) {
                        case 5 : {
                            nameFull = c.getString(R.string.liter_full);
                            nameShort = c.getString(R.string.liter_short);
                            nameCase = c.getString(R.string.liter_case);
                            break;
                        }
                        case 1 : {
                            nameFull = c.getString(R.string.meter_full);
                            nameShort = c.getString(R.string.meter_short);
                            nameCase = c.getString(R.string.meter_case);
                            break;
                        }
                        case 6 : {
                            nameFull = c.getString(R.string.gram_full);
                            nameShort = c.getString(R.string.gram_short);
                            nameCase = c.getString(R.string.gram_case);
                            break;
                        }
                        case 3 : {
                            nameFull = c.getString(R.string.kilogram_full);
                            nameShort = c.getString(R.string.kilogram_short);
                            nameCase = c.getString(R.string.kilogram_case);
                            break;
                        }
                        case 4 : {
                            nameFull = c.getString(R.string.item_full);
                            nameShort = c.getString(R.string.item_short);
                            nameCase = c.getString(R.string.item_case);
                            break;
                        }
                        case 2 : {
                            nameFull = c.getString(R.string.centimeter_full);
                            nameShort = c.getString(R.string.centimeter_short);
                            nameCase = c.getString(R.string.centimeter_case);
                            break;
                        }
                    }

                    // Every row is added, whether it was localized or not. A failure part way
                    // through is printed and keeps the units added so far.
                    unitsTypes.add(new UnitType(id, nameFull, nameShort, nameCase));
                } while (adbCursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (adbCursor != null && !adbCursor.isClosed())
                adbCursor.close();
        }
    }

    private ArrayList<UnitType> unitsTypes = new ArrayList<>();
    private static UnitsType unitsType = null;

    /**
     * unitsType is assigned only here, so a load that failed leaves an empty list for every later
     * call.
     */
    public static UnitsType get(){
        if (unitsType == null) {
            unitsType = new UnitsType(RenbevioContext.getInstance().getContext());
        }
        return unitsType;
    }

    /**
     * Searches the list by id; an unknown id returns the first unit, and an empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public UnitType getById(int id) {
        for (UnitType u : unitsTypes)
            if (u.id == id)
                return u;

        return unitsTypes.get(0);
    }

    /**
     * Returns the internal list itself, so a caller that modifies it changes what getById sees.
     */
    public ArrayList<UnitType> getUnitsTypes() {
        return unitsTypes;
    }

}
