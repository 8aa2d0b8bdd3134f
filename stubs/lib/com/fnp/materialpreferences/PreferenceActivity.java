// Stand-in for the material-preferences library (com.fnp.materialpreferences), which no registry
// here serves. Written from the app's calls (activities/PreferencesActivity): an activity that
// shows the preference fragment it is given.
package com.fnp.materialpreferences;

import android.app.Activity;

public class PreferenceActivity extends Activity {

    public void setPreferenceFragment(PreferenceFragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
