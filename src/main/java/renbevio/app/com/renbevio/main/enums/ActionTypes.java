/*
 * Enumerates promo action kinds, each pairing a numeric id and a name string with one helper
 * instance that is created when the enum class loads. Every use of a constant therefore shares
 * that same helper. getById maps a stored numeric id back to its constant.
 */
package renbevio.app.com.renbevio.main.enums;

import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionBaseHelper;
import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionByNOfMGetBonusHelper;
import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionByNOfMUniqueGetBonusHelper;
import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionByNOfMUnitsGetBonusHelper;
import renbevio.app.com.renbevio.main.businessLayer.promo_actions.ActionByNofMUniqueGetDiscountForThemHelper;

public enum ActionTypes {

    BY_ALL_UNIQUE_GET_DISCOUNT(1, "BY_ALL_UNIQUE_GET_DISCOUNT", new ActionByNofMUniqueGetDiscountForThemHelper()),
    BY_ANY_N_OF_M_RECEIVE_BONUS(2, "BY_ANY_N_OF_M_RECEIVE_BONUS", new ActionByNOfMGetBonusHelper()),
    BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS(3, "BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS", new ActionByNOfMUniqueGetBonusHelper()),
    BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS(4, "BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS", new ActionByNOfMUnitsGetBonusHelper()),

    ;

    public int id;
    public String typeName;
    public ActionBaseHelper helper;

    ActionTypes(int id, String name, ActionBaseHelper helper) {
        this.id = id;
        this.typeName = name;
        this.helper = helper;
    }

    /**
     * Scans all four constants in turn; an id with no match, such as 0 or 9, yields
     * BY_ALL_UNIQUE_GET_DISCOUNT rather than null.
     */
    public static ActionTypes getById(int id) {
        for (ActionTypes a : ActionTypes.values())
            if (a.id == id)
                return a;

        return BY_ALL_UNIQUE_GET_DISCOUNT;

    }

}
