/*
 * Runs database upgrades one version at a time, mapping each version number to a script in
 * MigrateScripts and collecting any error text the scripts return or throw. If anything was
 * collected, a blocking dialog offers two actions. The first backs up the database to external
 * storage; the second wipes the cache and the database and restarts at StartActivity, keeping the
 * identity token. The negative button stays disabled until a backup finishes.
 */
package renbevio.app.com.renbevio.main.dataLayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Archivator;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MigrateLogic {

    /**
     * Equals the highest case in migrations; a version with no case returns "" and does nothing.
     */
    public final static int DATABASE_VERSION = 905;


    /**
     * Returns the script's error text for one target version; versions without a case, such as 781
     * or 903, return "" and change nothing.
     */
    private static String migrations(SQLiteDatabase db, int version) {

        switch (version) {
            case 777:
                return MigrateScripts.upgradeVersion_2_40_0(db);
            case 778:
                return MigrateScripts.upgradeVersion_2_40_1(db);
            case 779:
                return MigrateScripts.upgradeVersion_2_40_2(db);
            case 780:
                return MigrateScripts.upgradeVersion_2_40_3(db);
            case 782:
                return MigrateScripts.upgradeVersion_2_40_4(db);
            case 783:
                return MigrateScripts.upgradeVersion_2_40_5(db);
            case 792:
                return MigrateScripts.upgradeVersion_2_41_0(db);
            case 794:
                return MigrateScripts.upgradeVersion_2_41_1(db);
            case 795:
                return MigrateScripts.upgradeVersion_2_41_2(db);
            case 801:
                return MigrateScripts.upgradeVersion_2_43_0(db);
            case 802:
                return MigrateScripts.upgradeVersion_2_45_0(db);
            case 803:
                return MigrateScripts.upgradeVersion_2_45_1(db);
            case 804:
                return MigrateScripts.upgradeVersion_2_46_0(db);
            case 805:
                return MigrateScripts.upgradeVersion_2_46_1(db);
            case 806:
                return MigrateScripts.upgradeVersion_2_47_0(db);
            case 807:
                return MigrateScripts.upgradeVersion_2_47_1(db);
            case 811:
                return MigrateScripts.upgradeVersion_2_48_0(db);
            case 818:
                return MigrateScripts.upgradeVersion_2_48_1(db);
            case 819:
                return MigrateScripts.upgradeVersion_2_49_0(db);
            case 820:
                return MigrateScripts.upgradeVersion_2_49_1(db);
            case 821:
                return MigrateScripts.upgradeVersion_2_50_0(db);
            case 822:
                return MigrateScripts.upgradeVersion_2_50_1(db);
            case 827:
                return MigrateScripts.upgradeVersion_2_51_0(db);
            case 883:
                return MigrateScripts.upgradeVersion_2_51_1(db);
            case 895:
                return MigrateScripts.upgradeVersion_2_54_0(db);
            case 896:
                return MigrateScripts.upgradeVersion_2_54_1(db);
            case 897:
                return MigrateScripts.upgradeVersion_2_55_0(db);
            case 899:
                return MigrateScripts.upgradeVersion_2_58_0(db);
            case 900:
                return MigrateScripts.upgradeVersion_900(db);
            case 901:
                return MigrateScripts.upgradeVersion_901(db);
            case 902:
                return MigrateScripts.upgradeVersion_902(db);
            case 904:
                return MigrateScripts.upgradeVersion_904(db);
            case 905:
                return MigrateScripts.upgradeVersion_905(db);
            default:
                return "";
        }

    }


    /**
     * Example: with oldVersion 902 and newVersion 905, the loop pre-increments and runs 903 (no
     * case), 904 and 905. Nothing runs when newVersion is less than or equal to oldVersion.
     */
    public static void onUpgradeLogic(SQLiteDatabase db, int oldVersion, int newVersion) {

        StringBuilder errorMessage = new StringBuilder();

        if(newVersion > oldVersion) {
            while (++oldVersion <= newVersion) {
                System.out.println("MIGRATION - " + oldVersion);
                // виконуємо міграції наступні
                try {
                    errorMessage.append(migrations(db, oldVersion));
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage.append(e.toString());
                }

                Log.d("onUpgrade", "DataBase up ALTER");
            }
        }
        // Empty text means every step returned "" without throwing, so no dialog appears.
        if(!TextUtils.isEmpty(errorMessage)){
            showErrorDialog(errorMessage);
        }
    }


    /**
     * The context held by RenbevioContext must be an Activity, or this cast throws.
     * autoDismiss(false) keeps the dialog open after either button.
     */
    public static void showErrorDialog(final StringBuilder errorMessage){
        final Activity activity = (Activity) RenbevioContext.getInstance().getContext();
        new MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.dialog_error_update_title))
                .content(errorMessage)
                .positiveText(activity.getString(R.string.dialog_error_update_pos))
                .negativeText(activity.getString(R.string.dialog_error_update_neg))
                .cancelable(false)
                .autoDismiss(false)
                .onPositive((dialog, which) -> {
                    // With autoDismiss false the dialog stays open; each press shows a spinner and
                    // runs one backup on a new single-thread executor.
                    final SpotsDialog dialogSpot = new SpotsDialog(activity, activity.getString(R.string.dialog_error_update_res_cop));
                    dialogSpot.setCancelable(false);
                    dialogSpot.show();
                    final Handler mainHandler = new Handler(Looper.getMainLooper());

                    // The shutdown() call below only stops new tasks; the submitted backup still
                    // runs to the end.
                    ExecutorService executer = Executors.newSingleThreadExecutor();
                    executer.execute(() -> {

                        // The backup runs between setFilesMarkBackup and setFilesMarkBackupBack;
                        // zipFile gets the open database's path and a fixed .bak path under
                        // external storage.
                        Files.setFilesMarkBackup();
                        Archivator.zipFile(Db.getInstance().getWritableDatabase().getPath(),
                                Environment.getExternalStorageDirectory() + "/.filese" + "/DataBase" + "/renbevio_backup_fromUpdate.bak", true);
                        Files.setFilesMarkBackupBack();

                        // UI changes must run on the main thread, so the result is posted there:
                        // the spinner closes and the negative button becomes enabled.
                        mainHandler.post(() -> {
                            if(dialogSpot.isShowing())
                                dialogSpot.dismiss();
                            dialog.getActionButton(DialogAction.NEGATIVE).setEnabled(true);
                        });
                    });
                    executer.shutdown();
                })
                .onNegative((dialog, which) -> {
                    try {
                        // The token is read before the cache and the database are deleted and
                        // written back afterwards, so it survives the reset.
                        String token = SharedStorage.getString(RenbevioContext.getInstance().getContext(), "identity_token", "");
                        DocHelper.deleteDirectory(activity.getCacheDir());
                        activity.deleteDatabase("renbevio.db");
                        // CLEAR_TOP with NEW_TASK restarts at StartActivity; the extras mark the
                        // restart as coming from this dialog and carry the current user.
                        Intent intent = new Intent(activity, StartActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fromDialogUpdate", true);
                        intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
                        SharedStorage.setString(activity, "identity_token", token);

                        // Started from App.getCurrentActivity(), then
                        // DialogsFactory.onAppExit(activity) is called; any exception is printed
                        // and the dialog stays open.
                        App.getCurrentActivity().startActivity(intent);

                        DialogsFactory.onAppExit(activity);
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                })
                .show()
                .getActionButton(DialogAction.NEGATIVE).setEnabled(false);
    }

    /**
     * From KitKat on, clears the app data through ActivityManager; on older versions runs "pm
     * clear" for the package. Exceptions are printed, not rethrown.
     */
    private static void clearAppData(Activity activity) {
        try {
            // clearing app data
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager)activity.getSystemService(Activity.ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {
                String packageName = activity.getPackageName();
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear "+packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
