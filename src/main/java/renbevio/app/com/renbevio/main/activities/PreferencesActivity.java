/*
 * Shows the app's preference screen. Three grid size defaults are written into shared preferences
 * when absent, and then a fragment built from R.xml.preferences is shown. The fragment sets OK
 * button text on six text preferences, fills summaries for three of them, and gives all six a
 * shared listener that accepts only positive whole numbers. Changing "lang" opens a non-cancelable
 * dialog; its OK starts StartActivity through the context held in RenbevioContext and then runs
 * the app exit routine.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fnp.materialpreferences.PreferenceActivity;
import com.fnp.materialpreferences.PreferenceFragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.helpers.PreferencesH;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.LangSetter;

public class PreferencesActivity extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LangSetter.setLocale(this);

        // Each key is written only when missing, so values the user already set survive. Values
        // are stored as strings, for example an int 40 becomes "40", to match what the text
        // preferences read and write.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sharedPrefs.edit();
        if (sharedPrefs.getString("gridRowHeight", null) == null)
            ed.putString("gridRowHeight", "" + PreferencesH.gridRowHeight());
        if (sharedPrefs.getString("gridTextSize", null) == null)
            ed.putString("gridTextSize", "" + PreferencesH.gridHeaderTextSize());
        if (sharedPrefs.getString("gridValueTextSize", null) == null)
            ed.putString("gridValueTextSize", "" + PreferencesH.gridTextSize());
        // commit writes synchronously, so the defaults are in place before the fragment reads
        // them.
        ed.commit();

        setPreferenceFragment(new MyPreferenceFragment());
    }


    public static class MyPreferenceFragment extends PreferenceFragment {

        @Override
        public int addPreferencesFromResource() {
            return R.xml.preferences;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Every key used below must exist in R.xml.preferences as an EditTextPreference;
            // otherwise the cast or call throws here, outside any try.
            Preference headerRowRug = findPreference("gridHeaderRowHeight");
            ((EditTextPreference) headerRowRug).setPositiveButtonText(getString(R.string.ok));

            Preference gridTextSize = findPreference("gridTextSize");
            ((EditTextPreference) gridTextSize).setPositiveButtonText(getString(R.string.ok));

            Preference gridValueTextSize = findPreference("gridValueTextSize");
            ((EditTextPreference) gridValueTextSize).setPositiveButtonText(getString(R.string.ok));

            Preference flingVelocity = findPreference("gridFlingVelocity");
            ((EditTextPreference) flingVelocity).setPositiveButtonText(getString(R.string.ok));

            Preference keybSize = findPreference("quickKeybSize");
            ((EditTextPreference) keybSize).setPositiveButtonText(getString(R.string.ok));

            Preference gridRowHeight = findPreference("gridRowHeight");
            ((EditTextPreference) gridRowHeight).setPositiveButtonText(getString(R.string.ok));

            // Fills the summaries of three preferences from PreferencesH, using the same getters
            // that seeded their defaults in onCreate.
            PreferencesH.setToEditTextPreference((EditTextPreference) gridRowHeight, R.string.preferences_grid_row_height_summary, PreferencesH.gridRowHeight());
            PreferencesH.setToEditTextPreference((EditTextPreference) gridTextSize, R.string.preferences_grid_text_size_summary, PreferencesH.gridHeaderTextSize());
            PreferencesH.setToEditTextPreference((EditTextPreference) gridValueTextSize, R.string.preferences_grid_value_text_size_summary, PreferencesH.gridTextSize());

            // When LocalSettings.cefen() is true, the camera type setting is shown disabled.
            if (LocalSettings.cefen()) {
                findPreference("cameraType").setEnabled(false);
            }

            // The listener returns true, so the new language is saved at once; the restart happens
            // only when OK is pressed.
            findPreference("lang").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    new MaterialDialog.Builder(getActivity())
                            .cancelable(false)
                            .content(R.string.restart_app_on_lang)
                            .positiveText(getString(R.string.ok))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    try {
                                        // NEW_TASK is needed because the launch goes through the
                                        // context held in RenbevioContext rather than this
                                        // activity; CLEAR_TOP removes activities above an existing
                                        // StartActivity. The current user is passed along as
                                        // "userRenbevio".
                                        Intent activity = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
                                        activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
                                        RenbevioContext.getInstance().getContext().startActivity(activity);

                                        ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();


                                        // The cast assumes the RenbevioContext context is
                                        // StartActivity. A ClassCastException is caught below.
                                        DialogsFactory.onAppExit((StartActivity) RenbevioContext.getInstance().getContext());

                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                    }
                                }
                            }).show();
                    return true;
                }
            });

            try {
                headerRowRug.setOnPreferenceChangeListener(numberCheckListener);
                gridTextSize.setOnPreferenceChangeListener(numberCheckListener);
                gridValueTextSize.setOnPreferenceChangeListener(numberCheckListener);
                flingVelocity.setOnPreferenceChangeListener(numberCheckListener);
                keybSize.setOnPreferenceChangeListener(numberCheckListener);
                gridRowHeight.setOnPreferenceChangeListener(numberCheckListener);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        /**
         * Accepts only a non-empty, digits-only string that parses to an int above zero. For
         * example, "12" passes, while "0", "-5" and "" fail. "99999999999" passes the regex but
         * overflows parseInt and is rejected.
         */
        private boolean numberCheck(Object item) {
            if (!item.toString().equals("") && item.toString().matches("\\d*")) {
                try {
                    if (Integer.parseInt(item.toString()) > 0) {
                        return true;
                    }
                } catch (NumberFormatException exc) {
                    // Too large for an int, rejected below
                }
            }

            // Shows the rejected input followed by the incorrect_value text; returning false keeps
            // the previous stored value.
            Toast.makeText(getActivity(), item + getString(R.string.incorrect_value), Toast.LENGTH_SHORT).show();
            return false;
        }

        /**
         * Initialised when the fragment is constructed, so it already exists when
         * onActivityCreated attaches it to the six numeric preferences.
         */
        final Preference.OnPreferenceChangeListener numberCheckListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                return numberCheck(newValue);
            }
        };
    }
}
