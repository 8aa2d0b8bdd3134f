/*
 * Checks the server for a newer app version and, if there is one, leads the user to update. As an
 * AsyncTask it may show a progress dialog in onPreExecute, fetches a version string in
 * doInBackground, then in onPostExecute compares the numeric parts of both strings and picks
 * either an in-app APK dialog or the store listing. The APK route first looks for an already
 * downloaded file for the new version and otherwise downloads through UpdateApkTask.
 * startDownloadApk shows its download progress in the same pd field the check used. The
 * beforeLogin flag changes the endpoint, HTTP method and auth header, and it skips several checks
 * that could otherwise hold back a prompt.
 */
package renbevio.app.com.renbevio.main.communication.updateVersion;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;

public class GetVersionCode extends AsyncTask<Void, String, String> {

    /**
     * Shared by the check dialog and the download progress dialog. onStartUpdate replaces it with
     * a new dialog, so later callbacks dismiss the download dialog, not the check dialog.
     */
    private ProgressDialog pd;
    private Context conx;
    private boolean beforeLogin;
    private boolean showDialogUpdate = false;
    private boolean showProgressDialog = false;

    /**
     * showDialogUpdate chooses the dialog over going straight to the store for prod/demo builds
     * after login. showProgressDialog controls the spinner and the already-latest toast.
     * beforeLogin selects the unauthenticated request.
     */
    public GetVersionCode(Context conx, boolean showDialogUpdate, boolean showProgressDialog, boolean beforeLogin) {
        this.conx = conx;
        this.showDialogUpdate = showDialogUpdate;
        this.showProgressDialog = showProgressDialog;
        this.beforeLogin = beforeLogin;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
        // dismisses it on its normal path.
        if (showProgressDialog) {
            pd = new ProgressDialog(conx);
            pd.setMessage(conx.getString(R.string.check_update));
            pd.setCancelable(false);
            pd.show();
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        // Stays empty unless a 200 response is read, so a failure or a non-OK status ends up as an
        // empty string in onPostExecute.
        String result = "";
        try {
            // Before login the request is a GET to a fixed endpoint with no token. After login it
            // is a POST to RestAddresses.INIT_GET_VERSION with the stored identity_token, which
            // defaults to an empty string.
            String linkU = beforeLogin ? "https://api.vendor.example/v1/questsync/api/version/android" : RestAddresses.INIT_GET_VERSION;

            HttpsURLConnection con = (HttpsURLConnection) new URL(linkU).openConnection();

            // Only the connect timeout is set; the read timeout keeps the connection default.
            con.setConnectTimeout(25000);
            if (!beforeLogin) {
                con.setRequestMethod("POST");
            } else {
                con.setRequestMethod("GET");
            }
            con.setUseCaches(false);
            con.setDoInput(true);
            if (!beforeLogin) {
                con.setDoOutput(true);
            }
            if (!beforeLogin) {
                con.setRequestProperty("AuthToken", SharedStorage.getString(conx, "identity_token", ""));
            }
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            con.connect();

            int responseCode = con.getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                String line = "";
                StringBuilder builder = new StringBuilder();
                InputStream inputStream = null;
                try {
                    inputStream = new BufferedInputStream(con.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    // Lines are joined with no separator, so a response body spread over several
                    // lines becomes one string.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    result = builder.toString();
                } catch (Exception ex) {
                    Log.i("RENBEVIO_log_update", "Error reading InputStream");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ex) {
                            Log.i("RENBEVIO_log_update", "Error closing InputStream");
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty result shows no prompt and no toast; only the dialog is closed.
            if (s != null && !s.isEmpty()) {
                String versionName = Api.getVersionName(conx);
                // Everything after the first underscore is kept. For example, "prod_2.1.5" becomes
                // "2.1.5". If the server string has no underscore, indexOf returns -1 and the
                // whole string is kept.
                String versions = versionName.substring(versionName.indexOf("_") + 1, versionName.length());
                String numberVers = s.substring(s.indexOf("_") + 1, s.length());

                // Dots are removed and the digits are read as one integer: local "2.1.5" becomes
                // 215 and server "2.1.6" becomes 216. Since 215 < 216, an update is offered.
                int versionsInt = Integer.parseInt(versions.replace(".", ""));
                int numberVersInt = Integer.parseInt(numberVers.replace(".", ""));

                if (versionsInt < numberVersInt) {
                    String flavor = versionName.substring(0, versionName.indexOf("_"));
                    // For prod and demo builds, the dialog is shown before login or when
                    // showDialogUpdate is set; otherwise the store opens directly. Builds of any
                    // other flavor always get the dialog.
                    if (flavor.equals("prod") || flavor.equals("demo")) {
                        if (beforeLogin) {
                            showGetNewVersion(numberVers);
                        } else {
                            if (showDialogUpdate) {
                                showGetNewVersion(numberVers);
                            } else {
                                getNewVersionMarket(conx);
                            }
                        }
                    } else {
                        showGetNewVersion(numberVers);
                    }

                } else {
                    // The already-latest toast only appears for checks the user can see: with the
                    // spinner shown, or before login.
                    if (showProgressDialog || beforeLogin) {
                        Toast.makeText(conx, R.string.lasted_version, Toast.LENGTH_LONG).show();
                    }
                }
            }
            if (pd != null) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app through a market: URI first, and opens the web store page only if no
     * activity can handle that URI. The toast shows in both cases.
     */
    public static void getNewVersionMarket(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        Toast.makeText(context, R.string.new_v_available, Toast.LENGTH_LONG).show();
    }

    private void showGetNewVersion(String numberVers) {
        final String title = conx.getString(R.string.av_new_v);
        final String mess = conx.getString(R.string.rec_to_update);
        MaterialDialog ad = new MaterialDialog(conx);
        ad.setTitle(title);
        ad.setMessage(mess);

        // The APK route is used when APK updates are enabled, when the stored is_prod_user flag is
        // false (it defaults to true), or before login. Otherwise every button leads to the store.
        boolean isToApk = LocalSettings.isEnableApkBlob() || !SharedStorage.getBoolean(conx, "is_prod_user", true) || beforeLogin;

        if (isToApk) {
            File apkDir = new File(Constants.APK_FILES_DIRECTORY);
            // File.list returns null when the directory is missing or unreadable, and then the
            // search is skipped.
            String[] apkFiles = apkDir.list();

            if (apkFiles != null) {

                try {
                    String fileUpdateName = UpdateApkTask.getFileUpdateName(numberVers);
                    conx.getPackageManager();
                    for (int i = 0; i < apkFiles.length; i++) {
                        final File f = new File(apkDir, apkFiles[i]);
                        // A downloaded file counts only if its absolute path equals the name
                        // UpdateApkTask builds for this version.
                        if (f.getAbsolutePath().equals(fileUpdateName)) {
                            long currentTime = Calendar.getInstance().getTimeInMillis();
                            long oldTime = SharedStorage.getLong(conx, "ask_update_time", 0);
                            // asked less than a day ago
                            boolean isOldUpdate = currentTime - oldTime < 86400000L;

                            // The install prompt is held back only when ask_update_end_work is
                            // non-empty, the last ask was under 24 hours ago, and this check is
                            // after login. For example, with that flag set and an ask 2 hours
                            // earlier, nothing is shown.
                            if (TextUtils.isEmpty(SharedStorage.getString(conx, "ask_update_end_work", ""))
                                || !isOldUpdate || beforeLogin) {
                                UpdateApkTask.showDialogInstall(conx, f.getAbsolutePath(), isOldUpdate, beforeLogin);
                                Toast.makeText(conx, R.string.new_v_available, Toast.LENGTH_LONG).show();
                            }
                            // Returns whether or not the prompt showed, so a matching file never
                            // leads to the download dialog. An exception in this search is
                            // swallowed and falls through to that dialog.
                            return;
                        }
                    }

                } catch (Exception ignored) {

                }

            }
        }

        // While the update service flag is set, no download dialog is shown, so a second download
        // cannot be started from here.
        if (SharedStorage.getBoolean(conx, "_update_service_start", false)) {
            return;
        }

        // With background renewal enabled on the APK route, the dialog gets two buttons: the
        // negative one downloads with a progress dialog, the positive one downloads in the
        // background.
        if (LocalSettings.isBlobBackgroundRenewal() && isToApk) {
            ad.setNegativeButton(conx.getString(R.string.update), v -> {
                if (isToApk) {
                    startDownloadApk(numberVers, false, false);
                } else {
                    getNewVersionMarket(conx);

                }
            });

            ad.setPositiveButton(conx.getString(R.string.update_background), v -> {
                if (isToApk) {
                    // A background download passes no listener, so this dialog is closed here
                    // because no progress dialog will replace it.
                    startDownloadApk(numberVers, true, false);
                    ad.dismiss();
                } else {
                    getNewVersionMarket(conx);

                }
            });
        } else {
            ad.setPositiveButton(conx.getString(R.string.update), v -> {
                if (isToApk) {
                    startDownloadApk(numberVers, false, false);
                } else {
                    getNewVersionMarket(conx);

                }
            });
        }

        // Touching outside never closes the dialog. After login the back button cannot cancel it
        // either; before login it can.
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        Toast.makeText(conx, R.string.new_v_available, Toast.LENGTH_LONG).show();
        if (!beforeLogin) {
            ad.getmAlertDialog().setCancelable(false);
        }

    }

    /**
     * Starts the download through the UpdateApkTask singleton. With isBackGround set, no callbacks
     * are registered and no progress is shown; otherwise the listener below drives pd.
     */
    public void startDownloadApk(String versions, boolean isBackGround, boolean isSimpleDownload) {
        UpdateApkTask.getInstance().startLoadUpdate(conx, versions, isSimpleDownload, isBackGround ? null : new UpdateApkTask.CallBackListener() {
            @Override
            public void onStartUpdate() {
                pd = new ProgressDialog(conx);
                pd.setMessage(conx.getString(R.string.new_version));
                pd.setIndeterminate(false);
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setCancelable(false);
                // Cancelling stops the upload service before closing the dialog.
                pd.setButton(DialogInterface.BUTTON_POSITIVE, conx.getString(R.string.canc), (dialog, which) -> {
                    UpdateApkTask.getInstance().stopServiceUpload(conx);
                    pd.dismiss();
                });
                pd.show();
            }

            @Override
            public void onProgressUpdate(int progress, int maxProgress) {
                pd.setIndeterminate(false);
                pd.setMax(maxProgress);
                pd.setProgress(progress);
            }

            @Override
            public void onErrorUpdate(String desc) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                ActivityUtils.showShortToast(conx, TextUtils.isEmpty(desc) ? conx.getString(R.string.error_download) : desc);
            }

            @Override
            public void onFinishUpdate(String apkPath) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // An empty path counts as a failed download. Otherwise the APK at that path is
                // passed straight to the installer.
                if (TextUtils.isEmpty(apkPath)) {
                    ActivityUtils.showShortToast(conx, conx.getString(R.string.error_download));
                } else {
                    ActivityUtils.showShortToast(conx, conx.getString(R.string.download_ok));
                    UpdateApkTask.installApk(conx, apkPath);
                }
            }

            @Override
            public void onCancel() {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }

        });

    }
}
