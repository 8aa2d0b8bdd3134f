package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Random;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActLoginBinding;
import renbevio.app.com.renbevio.databinding.ActivityLoginBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.communication.LoginTaskByIdentService;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.Api;

/**
 * The launcher: logs in online through the identity service, or offline against the user saved
 * by the last online login, and opens StartActivity with the user.
 */
public class LoginActivity extends RenbevioActivity {

    private static final String PREF_LOGIN = "Login";
    private static final String PREF_PASSWORD = "Password";
    private static final String PREF_SAVE_PASSWORD = "SavePassword";

    /**
     * Wrong passwords in a row, counted by LoginTaskByIdentService; from the third on a captcha
     * must be solved before the next try.
     */
    public int countIncorectAuthorization = 0;

    private ActLoginBinding binding;
    private boolean captchaSolved = true;
    private String captchaCode;
    private CancellationSignal fingerprintCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLoginBinding activityBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(activityBinding.getRoot());
        binding = activityBinding.include;

        RestAddresses.initServerAddress(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        binding.inputLoginLa.setText(prefs.getString(PREF_LOGIN, ""));
        boolean savePassword = prefs.getBoolean(PREF_SAVE_PASSWORD, false);
        binding.checkBoxSavePass.setChecked(savePassword);
        if (savePassword) {
            binding.inputPasswordLa.setText(prefs.getString(PREF_PASSWORD, ""));
        }

        binding.btnLoginLa.setOnClickListener(v -> login());
        binding.textViewInfo.setOnClickListener(v -> startActivity(new Intent(this, AboutFromLoginActivity.class)));
        binding.textViewInfoWork.setOnClickListener(v -> startActivity(new Intent(this, ChooseCountryActivity.class)));
        initFingerprint(prefs);
    }

    @Override
    protected void onDestroy() {
        if (fingerprintCancel != null) {
            fingerprintCancel.cancel();
            fingerprintCancel = null;
        }
        super.onDestroy();
    }

    private void login() {
        final String login = binding.inputLoginLa.getText().toString().trim();
        final String password = binding.inputPasswordLa.getText().toString();
        binding.inputLoginLaCont.setError(TextUtils.isEmpty(login) ? getString(R.string.login_empty_field) : null);
        binding.inputPasswordLaCont.setError(TextUtils.isEmpty(password) ? getString(R.string.login_empty_field) : null);
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            return;
        }
        if (!captchaSolved) {
            showRecapture();
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PREF_SAVE_PASSWORD, binding.checkBoxSavePass.isChecked()).apply();

        if (!Api.isOnline(this)) {
            loginOffline(login, password);
            return;
        }
        new LoginTaskByIdentService(this, new LoginTaskByIdentService.CallBackListener() {
            @Override
            public void onError(String message) {
                if (message.equals(getString(R.string.ofline_work))) {
                    loginOffline(login, password);
                } else {
                    CustomDialog.show(LoginActivity.this, getString(R.string.dialog_base_warning), message);
                }
            }

            @Override
            public void onSuccess(String message) {
                countIncorectAuthorization = 0;
                UserRenbevio user = new Gson().fromJson(message, UserRenbevio.class);
                user.setLogin(login);
                user.setPassword(password);
                startStartActivity(user);
            }
        }).execute(login, password);
    }

    /**
     * Without the network the user saved by the last online login may come in with the same
     * login and password.
     */
    private void loginOffline(String login, String password) {
        UserRenbevio user = UserRenbevio.getUseFromDb(this, password, login);
        if (user.getLogin() != null) {
            startStartActivity(user);
        } else {
            CustomDialog.show(this, getString(R.string.dialog_base_warning), getString(R.string.login_error_offline));
        }
    }

    private void startStartActivity(UserRenbevio user) {
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra(StartActivity.START_ACTIVITY_PARAM_USER, user);
        startActivity(intent);
        finish();
    }

    /**
     * The body of the TrustedLogin request: the JSON bytes in Base64.
     */
    public String getLoginResponse(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Asks for the digits shown before the next login is tried.
     */
    public void showRecapture() {
        captchaSolved = false;
        captchaCode = String.valueOf(1000 + new Random().nextInt(9000));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView code = new TextView(this);
        code.setTextSize(32);
        code.setText(captchaCode);
        final EditText input = new EditText(this);
        input.setHint(R.string.login_captcha_hint);
        layout.addView(code);
        layout.addView(input);

        final MaterialDialog dialog = new MaterialDialog(this)
                .setTitle(R.string.login_captcha_title)
                .setView(layout);
        dialog.setPositiveButton(getString(R.string.ok), v -> {
            if (captchaCode.equals(input.getText().toString().trim())) {
                captchaSolved = true;
                dialog.dismiss();
            } else {
                input.setError(getString(R.string.login_captcha_wrong));
            }
        });
        dialog.show();
    }

    /**
     * With a saved password and an enrolled fingerprint, a touch of the sensor logs in.
     */
    private void initFingerprint(final SharedPreferences prefs) {
        binding.imageViewFinger.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !prefs.getBoolean(PREF_SAVE_PASSWORD, false)
                || TextUtils.isEmpty(prefs.getString(PREF_PASSWORD, ""))) {
            return;
        }
        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
        try {
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()
                    || !fingerprintManager.hasEnrolledFingerprints()) {
                return;
            }
        } catch (SecurityException e) {
            return;
        }
        binding.imageViewFinger.setVisibility(View.VISIBLE);
        fingerprintCancel = new CancellationSignal();
        fingerprintManager.authenticate(null, fingerprintCancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                binding.inputPasswordLa.setText(prefs.getString(PREF_PASSWORD, ""));
                login();
            }
        }, null);
    }
}
