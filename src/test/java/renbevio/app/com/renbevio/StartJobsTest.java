package renbevio.app.com.renbevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import renbevio.app.com.renbevio.main.activities.LoginActivity;
import renbevio.app.com.renbevio.main.activities.PreferencesActivity;
import renbevio.app.com.renbevio.main.activities.ShowErrorActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.SharedStorage;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, login, main screen and its shell screens, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() {
        AppStart.freshProcess();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Fragment body(Activity start) {
        return ((FragmentActivity) start).getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses Log in and waits for the dialog that answers it. */
    private static Dialog refusedLogin(Activity login, String name, String password) {
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.input_login_la)).setText(name);
        ((EditText) login.findViewById(R.id.input_password_la)).setText(password);
        login.findViewById(R.id.btn_login_la).performClick();
        AppStart.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theAppStartsAndKnowsTheScreenInFront() {
        Activity login = AppStart.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(login instanceof LoginActivity);
        assertSame(login, App.getCurrentActivity());
    }

    @Test
    public void loginOnlineOpensTheMainScreenWithTheUser() {
        Activity start = AppStart.start(backend);
        assertTrue(start instanceof StartActivity);
        assertEquals("agent", RenbevioContext.getInstance().getUserRenbevio().getLogin());
        assertEquals("Anna Petrova", RenbevioContext.getInstance().getUserRenbevio().getUserName());
    }

    @Test
    public void theMainScreenTurnedListensForTheNetworkOnce() {
        Activity start = AppStart.start(backend);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        int listening = network.getNetworkCallbacks().size();
        AppStart.recreate(start);
        assertEquals(listening, network.getNetworkCallbacks().size());
    }

    @Test
    public void theLoginKeepsNoPlainPasswordOnTheDevice() {
        AppStart.start(backend);
        String kept = DatabaseUtils.stringForQuery(Db.getInstance().getReadableDatabase(), "SELECT Password FROM Users", null);
        assertFalse(kept.contains("Field-Pass-2024"));
        // not asked to save it, the login screen keeps no password either
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app()).getString("Password", ""));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheThirdShowsTheCaptcha() {
        Activity login = AppStart.launch();
        Dialog first = refusedLogin(login, "agent", "wrong");
        assertEquals(app().getString(R.string.login_error_password),
                ((TextView) first.findViewById(android.R.id.message)).getText().toString());
        first.dismiss();
        refusedLogin(login, "agent", "wrong").dismiss();
        Dialog third = refusedLogin(login, "agent", "wrong");
        assertEquals(3, ((LoginActivity) login).countIncorectAuthorization);
        assertTrue(third.isShowing());
        assertEquals(app().getString(R.string.login_captcha_title), shadowOf(third).getTitle().toString());
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
        // the digits shown typed back, the right password logs in
        android.widget.LinearLayout captcha = (android.widget.LinearLayout) shadowOf((AlertDialog) third).getView();
        ((EditText) captcha.getChildAt(1)).setText(((TextView) captcha.getChildAt(0)).getText());
        ((AlertDialog) third).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(third.isShowing());
        assertTrue(AppStart.logIn(login, "agent", "Field-Pass-2024") instanceof StartActivity);
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.textViewInfo).performClick();
        Activity about = AppStart.next(login);
        assertEquals(BuildConfig.VERSION_NAME, text(about, R.id.textViewAboutVersion));
    }

    @Test
    public void onlyFiveTapsWithinTwoSecondsCheckForAnUpdate() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.textViewInfo).performClick();
        Activity about = AppStart.next(login);
        View screen = about.findViewById(R.id.context_container);
        for (int i = 0; i < 4; i++) {
            screen.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        screen.performClick();
        assertEquals(null, ShadowToast.getLatestToast());
        for (int i = 0; i < 4; i++) {
            screen.performClick();
        }
        assertEquals("5 click - update check", ShadowToast.getTextOfLatestToast());
        AppStart.idleUntil(() -> about.getString(R.string.lasted_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void contactSupportOpensTheCountryChoiceAndTheMailForm() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.textViewInfoWork).performClick();
        Activity countries = AppStart.next(login);
        countries.findViewById(R.id.textViewUa).performClick();
        Activity mail = AppStart.next(countries);
        ((EditText) mail.findViewById(R.id.input_text_mess)).setText("The app asks for an update");
        ((EditText) mail.findViewById(R.id.input_send_name)).setText("Anna");
        ((EditText) mail.findViewById(R.id.input_phone_send)).setText("+372 5550 1000");
        ((EditText) mail.findViewById(R.id.input_company)).setText("Northwind Trade");
        mail.findViewById(R.id.send_mail).performClick();
        Intent chooser = shadowOf(mail).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("contact@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("The app asks for an update"));
    }

    @Test
    public void otherCountriesHaveOnePhoneAndViberNeedsItsApp() {
        Activity login = AppStart.launch();
        login.findViewById(R.id.textViewInfoWork).performClick();
        Activity countries = AppStart.next(login);
        countries.findViewById(R.id.textViewInfoBy).performClick();
        Activity contact = AppStart.next(countries);
        assertEquals(View.VISIBLE, contact.findViewById(R.id.ip_phone_1).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.ip_phone_2).getVisibility());
        assertEquals(View.GONE, contact.findViewById(R.id.ip_phone_3).getVisibility());
        contact.findViewById(R.id.ip_telegram).performClick();
        assertEquals("https://t.me/demoSupport_bot", shadowOf(contact).getNextStartedActivity().getDataString());
        // no app on this device opens the Viber link
        shadowOf((android.app.Application) app()).checkActivities(true);
        contact.findViewById(R.id.ip_viber).performClick();
        assertEquals(app().getString(R.string.viber_no_inst), ShadowToast.getTextOfLatestToast());
    }

    public static android.preference.PreferenceFragment settings() {
        Activity settings = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (android.preference.PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void settingsKeepAGridSizeAndRefuseABadOne() {
        AppStart.start(backend);
        android.preference.PreferenceFragment settings = settings();
        android.preference.EditTextPreference rowHeight =
                (android.preference.EditTextPreference) settings.findPreference("gridRowHeight");
        assertFalse(rowHeight.getOnPreferenceChangeListener().onPreferenceChange(rowHeight, "0"));
        assertTrue(rowHeight.getOnPreferenceChangeListener().onPreferenceChange(rowHeight, "55"));
        rowHeight.setText("55");
        assertEquals("55", PreferenceManager.getDefaultSharedPreferences(app()).getString("gridRowHeight", ""));
        // the scanner size, tapped in the list, keeps a size that fits the screen
        android.preference.DialogPreference scanner = (android.preference.DialogPreference) settings.findPreference("sizeCameraScanner");
        ListView list = settings.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == scanner) {
                list.performItemClick(null, i, i);
            }
        }
        AlertDialog size = (AlertDialog) scanner.getDialog();
        ((EditText) size.findViewById(R.id.etWidth)).setText("200");
        ((EditText) size.findViewById(R.id.etHeight)).setText("300");
        size.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(size.isShowing());
        assertEquals(300, SharedStorage.getInteger(app(), "size_camera_scanner_height", 0));
    }

    @Test
    public void noPointForTheReportModeOffersExitAndTheSupportLink() {
        AppStart.start(backend);
        Intent intent = new Intent(app(), ShowErrorActivity.class)
                .putExtra(ShowErrorActivity.SHOW_ERROR_ACTIVITY_TYPE_ERROR, ShowErrorActivity.ERROR_NO_SALE_POINTS)
                .putExtra(ShowErrorActivity.SHOW_ERROR_ACTIVITY_TITLE, app().getString(R.string.reporting_is_not_necessary));
        Activity error = AppStart.build(intent);
        assertEquals(app().getString(R.string.reporting_is_not_necessary), text(error, R.id.title));
        assertEquals(View.VISIBLE, error.findViewById(R.id.btn_exit).getVisibility());
        assertEquals(View.GONE, error.findViewById(R.id.btn_sync).getVisibility());
        TextView link = error.findViewById(R.id.text_view_info_work);
        assertEquals(View.VISIBLE, link.getVisibility());
        assertTrue((link.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        link.performClick();
        assertEquals("renbevio.app.com.renbevio.main.activities.FeedbackActivity",
                shadowOf(error).getNextStartedActivity().getComponent().getClassName());
    }
}
