package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import java.util.Locale;

import renbevio.app.com.renbevio.R;

/**
 * The app's language: the one chosen in the settings, else the device's.
 */
public class LangSetter {

    public static String getLocaleApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_key_lang), Locale.getDefault().getLanguage());
    }

    public static void setLocale(Context context) {
        Locale locale = new Locale(getLocaleApp(context));
        Locale.setDefault(locale);
        updateResources(context.getResources(), locale);
        updateResources(context.getApplicationContext().getResources(), locale);
    }

    private static void updateResources(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
