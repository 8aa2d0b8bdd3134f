/*
 * Converts fixed grid sizes from density-independent units to pixels using the current activity's
 * display density, and fills in an EditTextPreference's default value and summary.
 */
package renbevio.app.com.renbevio.main.businessLayer.helpers;

import android.preference.EditTextPreference;

import renbevio.app.com.renbevio.main.clean.App;

public class PreferencesH {

    public static int gridRowHeight(){
        float scale = App.getCurrentActivity().getResources().getDisplayMetrics().density;
        // With density 2.0, 13.333 gives 26.67, which rounds to 27 pixels.
        return Math.round(13.3333333333f * scale);
    }

    public static int gridHeaderTextSize(){
        float scale = App.getCurrentActivity().getResources().getDisplayMetrics().density;
        return Math.round(10f * scale);
    }

    public static int gridTextSize(){
        float scale = App.getCurrentActivity().getResources().getDisplayMetrics().density;
        return Math.round(10f * scale);
    }

    public static void setToEditTextPreference(EditTextPreference editTextPreference,final int strID, int defaultVal){
        editTextPreference.setDefaultValue(defaultVal);
        // Every "%%" in the string resource is replaced, so "%% sec" with a default of 5 becomes
        // "5 sec".
        editTextPreference.setSummary(
                App.getCurrentActivity().getString(strID).replace("%%",defaultVal + "")
        );
    }
}
