// Stand-in for the material-preferences library (com.fnp.materialpreferences), which no registry
// here serves. Written from the app's calls (activities/PreferencesActivity): a platform
// PreferenceFragment that loads the preference XML whose id addPreferencesFromResource() returns.
package com.fnp.materialpreferences;

import android.os.Bundle;

public abstract class PreferenceFragment extends android.preference.PreferenceFragment {

    public abstract int addPreferencesFromResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(addPreferencesFromResource());
    }
}
