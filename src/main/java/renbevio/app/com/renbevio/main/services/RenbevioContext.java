/*
 * Holds process-wide session state behind a lazily created singleton: the user, the current and
 * temporary client, point of sale and visit, timers, tokens and the active sync log. It also
 * drives the workday stage machine, an ordered list of four stage codes indexed by stage, whose
 * current code is published through setCodeOfSteps. initStagesFromDb picks the index from the
 * Stages table, and restoreStageByID revalidates a restored VISIT stage against the stored active
 * visit. Fragment switching goes through a static FragmentManager that must be set first, and
 * setContext must run before anything reads the context or the cached YES, NO and AUTO_COMMENT
 * strings.
 */
package renbevio.app.com.renbevio.main.services;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.activities.fragments.StepsFragment;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLogger;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class RenbevioContext {
    private static RenbevioContext renbevioContext;
    private Context _context = null;
    private UserRenbevio userRenbevio = null;
    /**
     * Maps stage ID to display name; filled by initStagesFromDb and read by getStageName.
     */
    private final Map<Integer, String> mapStages = new HashMap<Integer, String>();
    /**
     * An index into stages, not a stage code: after initStages, 0 is PREPARE_TO_ROUTE, 1 ROUTE, 2
     * VISIT and 3 FINISH_DAY.
     */
    private int stage = 0;
    private static FragmentManager renbevioFragmentManager;
    private String step = "";
    /**
     * Holds the stage code last published by the stage methods; showFragment sets it to FINISH_DAY
     * in type-2 mode.
     */
    private int codeOfSteps = 0;
    public String curItemExtId = "";
    public String prevItemExtId = "";
    private Clients current_client = null;
    private PointsOfSale currentPointOfSale = null;
    private Visits current_visit = null;
    private DataGrid.CellStyleCollection cellStyles = null;
    private Clients temp_client = null;
    private PointsOfSale temp_point = null;
    private Visits temp_visit = null;
    /**
     * timerVis is replaced through setTimerVisDown and visitTimer through setVisitTimer; each
     * setter cancels the timer it replaces.
     */
    private CountDownTimer timerVis;
    private Timer visitTimer;
    private List<PointsOfSale> selectedAdr;
    private String tokenForAzureForNewAssignment;
    private String tokenForAzureForBlob;
    private String tokenForAzureAssignForBlob;
    /**
     * The sync log in progress; sentCancelLoadByUser finishes it and then clears it.
     */
    private SyncLogger activeSync;
    private boolean isLoadActivityOpen = false;
    public CountDownTimer getTimerVisDown() {
        return timerVis;
    }

    /**
     * Cancels and drops any earlier countdown before storing the new one, so at most one countdown
     * is held. A failure while cancelling is ignored and the new timer is still stored; passing
     * null simply stops the current countdown.
     */
    public void setTimerVisDown(CountDownTimer timerDown) {
        try {
            if (this.timerVis != null) {
                this.timerVis.cancel();
                this.timerVis = null;
            }
        } catch (Exception ignored) {
        }
        this.timerVis = timerDown;
    }
    public PointsOfSale getCurrentPointOfSale() {
        return currentPointOfSale;
    }

    public void setCurrentPointOfSale(PointsOfSale currentPointOfSale) {
        this.currentPointOfSale = currentPointOfSale;
    }
    public Clients getCurrent_client() {
        return current_client;
    }

    /**
     * Replaces the instance, dropping every per-instance field, including stage, the current
     * visit, the cached styles and the tokens; static fields such as the fragment manager and the
     * cached strings stay as they are.
     */
    public static void reinit() {
        renbevioContext = new RenbevioContext();
    }

    /**
     * After this call the three token getters return null until their setters run again.
     */
    public void clearAzureKeys() {
        tokenForAzureForNewAssignment = null;

        tokenForAzureForBlob = null;

        tokenForAzureAssignForBlob = null;
    }

    public void setCurrent_client(Clients current_client) {
        this.current_client = current_client;
    }

    public Visits getCurrentVisit() {
        return current_visit;
    }

    public void setCurrent_visit(Visits current_visit) {
        this.current_visit = current_visit;
    }

    /**
     * The new visit becomes current even if saving it fails; the return value is whatever
     * Visits.saveVisitInDB reports.
     */
    public boolean startVisit(PointsOfSale pointsOfSale, int idRoute) {
        this.current_visit = new Visits(pointsOfSale, idRoute, false);
        // записываем это в БД
        return Visits.saveVisitInDB(this.current_visit);
    }

    public static FragmentManager getRenbevioFragmentManager() {
        return renbevioFragmentManager;
    }

    /**
     * The type picks the commit kind by the Constants.FRAGMENT_COMMIT_* names; 2 or any other
     * value is a plain commit.
     * setRenbevioFragmentManager must have been called first.
     */
    public static void showFragment(int id, Fragment f, String name, int type) {
        // In type-2 mode a RouteFragment is never shown: the stage code becomes FINISH_DAY and
        // LoadActivity is started for a result with the upload extra set to 1. This needs the
        // stored context to be an Activity.
        if (f instanceof RouteFragment && LocalSettings.getTypeVersion() == 2) {
            // при открытии маршрута в версии типа 2 вместо фрагмента запускаем загрузку
            RenbevioContext.getInstance().setCodeOfSteps(Constants.FINISH_DAY);
            Intent intent = new Intent(RenbevioContext.getInstance().getContext(), LoadActivity.class);
            intent.putExtra("load_activity_upload", 1);
            ((Activity) RenbevioContext.getInstance().getContext()).startActivityForResult(intent, StartActivity.REQUEST_LOAD_ACTIVITY);
            return;
        }

        // Every branch replaces whatever is in container id with f under tag name; they differ
        // only in the commit call. The commitNow variants run synchronously, and the state-loss
        // variants tolerate committing after the host has saved its state.
        switch (type) {
            case Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS:
                renbevioFragmentManager.beginTransaction().replace(id, f, name)
                        .commitAllowingStateLoss();
                break;
            default:
            case 2:
                renbevioFragmentManager.beginTransaction().replace(id, f, name).commit();
                break;
            case Constants.FRAGMENT_COMMIT_NOW:
                renbevioFragmentManager.beginTransaction().replace(id, f, name).commitNow();
                break;
            case Constants.FRAGMENT_COMMIT_NOW_ALLOWING_STATE_LOSS:
                renbevioFragmentManager.beginTransaction().replace(id, f, name).commitNowAllowingStateLoss();
                break;
        }
    }

    public static void setRenbevioFragmentManager(FragmentManager renbevioFragmentManager) {
        RenbevioContext.renbevioFragmentManager = renbevioFragmentManager;
    }

    public DataGrid.CellStyleCollection getStyles() {
        // Styles load from the database only on first use per instance, so after reinit they are
        // read again.
        if (cellStyles == null) {
            cellStyles = new DataGrid.CellStyleCollection();
            cellStyles.loadFromDatabase();
        }
        return cellStyles;
    }
    /**
     * Created lazily on first call; every caller shares the same instance until reinit replaces
     * it.
     */
    public static RenbevioContext getInstance() {
        if (renbevioContext == null) {
            renbevioContext = new RenbevioContext();
        }
        return renbevioContext;
    }

    /**
     * Localized yes, no and auto-answer strings cached by setContext; null until it has run once.
     */
    public static String NO;
    public static String YES;
    public static String AUTO_COMMENT;
    public Context getContext() {
        return _context;
    }

    /**
     * context must be non-null because its resources are read straight away; the strings are
     * static, so they survive reinit.
     */
    public void setContext(Context context) {
        this._context = context;
        RenbevioContext.NO = context.getResources().getString(R.string.no_key);
        RenbevioContext.YES = context.getResources().getString(R.string.yes_key);
        RenbevioContext.AUTO_COMMENT = context.getResources().getString(R.string.auto_answer);
    }

    public static LocalSettings getSettings() {
        return LocalSettings.getInstance();
    }

    private StepsFragment stepsFragment;

    public StepsFragment getStepsFragment() {
        return stepsFragment;
    }

    public void setStepsFragment(StepsFragment stepsFragment) {
        this.stepsFragment = stepsFragment;
    }
    private int pos;
    /**
     * pos is the step index later used by setCurrentStepDone, setCurrentStepNotDone and
     * getCurrentStep.
     */
    public void saveCurrentStepView(int position) {
        this.pos = position;
    }
    public int getCodeOfSteps() {
        return codeOfSteps;
    }

    public void setCodeOfSteps(int codeOfSteps) {
        this.codeOfSteps = codeOfSteps;
    }


    /**
     * Marks the saved step done in the adapter and then resets pos to 0, so a second call without
     * saveCurrentStepView acts on the first step. Errors are printed and swallowed.
     */
    public void setCurrentStepDone() {
        try {
            if (this.getStepsFragment() != null) {
                this.getStepsFragment().getAdapter().setStepState(pos);
            }
            pos = 0;
        } catch (Exception ignored){ ignored.printStackTrace(); }
    }

    /**
     * Unlike setCurrentStepDone, this keeps pos, so repeated calls affect the same step.
     */
    public void setCurrentStepNotDone() {
        try {
            if (this.getStepsFragment() != null) {
                this.getStepsFragment().getAdapter().setStepStateNotDone(pos);
            }
        } catch (Exception ignored){ ignored.printStackTrace(); }
    }

    /**
     * Returns null when no steps fragment is set or the lookup throws, for example when pos is
     * past the end of the step list.
     */
    public StepDrawerItem getCurrentStep() {
        try {
            if (this.getStepsFragment() != null) {
                return this.getStepsFragment().getAdapter().getStepList().get(pos);
            }
        } catch (Exception ignored){ ignored.printStackTrace(); }
        return null;
    }

    /**
     * Requires the stored context to be a StartActivity; otherwise the cast fails and the error is
     * only printed.
     */
    public void setPanelByStage() {
        try {
            DialogsFactory.setTopControlPanel((StartActivity) getInstance().getContext());
        } catch (Exception e){ e.printStackTrace(); }
    }

    private LinkedList<Integer> stages;
    /**
     * The order of insertion defines the indexes stored in stage, and every move method depends on
     * it. It is built lazily by the move methods and by restoreStageByID.
     */
    public void initStages() {
        stages = new LinkedList<>();

        stages.addLast(Constants.PREPARE_TO_ROUTE);
        stages.addLast(Constants.ROUTE);
        stages.addLast(Constants.VISIT);
        stages.addLast(Constants.FINISH_DAY);
    }

    @SuppressLint("Range")
    public void initStagesFromDb() {
        // The row position, not the ID, becomes stage, so the ID ordering after excluding IDs 4
        // and 16 decides which entry of stages is used.
        Cursor cursor = Db.getInstance().selectSQL("SELECT ID, Name, Done, InProgress FROM Stages WHERE ID IS NOT '4' AND ID IS NOT '16' ORDER BY ID ");
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    int idIndex = cursor.getColumnIndex("ID");
                    int nameIndex = cursor.getColumnIndex("Name");
                    int doneIndex = cursor.getColumnIndex("Done");
                    int progrIndex = cursor.getColumnIndex("InProgress");

                    // Each matching row overwrites stage, so the last match wins. With rows
                    // Done=1, Done=1, (Done=0, InProgress=1), (Done=0, InProgress=0), stage ends
                    // at 2, which is VISIT. If no row matches, stage keeps its previous value.
                    for (int pos = 0; pos < cursor.getCount(); pos++) {
                        cursor.moveToPosition(pos);

                        mapStages.put(cursor.getInt(idIndex), cursor.getString(nameIndex));
                        if (cursor.getInt(doneIndex) == 1) {
                            // если эиап уже выполнен, сдвигаемся на его индекс, что бы дальше работать со следующим
                            stage = pos;
                        }

                        if (cursor.getInt(doneIndex) != 1 && cursor.getInt(progrIndex) == 1) {
                            // если текущий индекс не выполнен, но он сейчас в работе, то выставляем текущее состояние
                            stage = pos;
                        }
                    }
                }
            } catch (Exception e) {
                ErrorHandler.catchError("Exception", e);
            } finally {
                cursor.close();
            }

            // Runs whenever the query returned a cursor, even one with no rows, and only after the
            // cursor has been closed.
            restoreStageByID();
        }
    }

    /**
     * Publishes the code at index stage; an index outside 0..3 makes get throw, which lands in the
     * catch, shows an error dialog and logs the error.
     */
    private void restoreStageByID() {
        try {
            if (stages == null) initStages();
            RenbevioContext.getInstance().setCodeOfSteps(stages.get(stage));

            // если включен этап с маршрутами, то проверяем на наличие активного визита
            if (stages.get(stage) == Constants.VISIT) {
                Visits activeVis = Visits.getActiveVisit();
                if (activeVis != null) {
                    // если активный визит есть, то восстанавливаем его вместе с маршрутом и торговой точкой
                    activeVis.setIdInRoute(Integer.valueOf(LocalSettings.getInstance().getStringSyncPreference("id_route", "-1")));

                    setCurrent_visit(activeVis);
                    setCurrentPointOfSale(new PointsOfSale(LocalSettings.getInstance().getStringSyncPreference("tt_extID", ""), Integer.valueOf(LocalSettings.getInstance().getStringSyncPreference("id_route", "-1"))));
                } else {
                    // если активного визита нет, сбрасываем этап и возвращаемся на предыдущий
                    Stages.markStageNotDone(Constants.VISIT);
                    Steps.resetStepsByStage(Constants.VISIT);
                    RenbevioContext.getInstance().moveToRouteStage();
                }
            }
        } catch (Exception e) {
            CustomDialog.show(RenbevioContext.getInstance().getContext(), "Error", "Ошибка при ввостановлении состояния");
            ErrorHandler.catchError("Exception in onCellLongPress", e);
        }
    }

    /**
     * Precondition: the current stage is below FINISH_DAY. From index 3 the increment to 4 makes
     * stages.get throw IndexOutOfBoundsException, after stage has already changed.
     */
    public void moveToNextStage() {
        if (stages == null) initStages();
        // переходим на слудеющий этап
        stage++;
        RenbevioContext.getInstance().setCodeOfSteps(stages.get(stage));
    }

    public void moveToRouteStage() {
        if (stages == null) initStages();
        // Jumps straight to index 1 (ROUTE) whatever the current stage is; moveToPrepareRoute does
        // the same for index 0.
        stage = 1;
        RenbevioContext.getInstance().setCodeOfSteps(stages.get(stage));
    }

    public void  moveToPrepareRoute() {
        if (stages == null) initStages();
        stage = 0;
        RenbevioContext.getInstance().setCodeOfSteps(stages.get(stage));
    }


    /**
     * Returns null for an unknown ID, or before initStagesFromDb has filled the map.
     */
    public String getStageName(int stageId) {
        return mapStages.get(stageId);
    }

    public String getCurStep() {
        return step;
    }

    public void setCurStep(String step) {
        this.step = step;
    }

    public UserRenbevio getUserRenbevio() {
        return userRenbevio;
    }

    public void setUserRenbevio(UserRenbevio userRenbevio) {
        this.userRenbevio = userRenbevio;
    }


    public Clients getTemp_client() {
        return this.temp_client;
    }
    public void setTemp_client(Clients temp_client) {
        this.temp_client = temp_client;

    }

    public PointsOfSale getTemp_address() {
        return this.temp_point;
    }

    public void setTemp_address(PointsOfSale temp_point) {
        this.temp_point = temp_point;
    }

    public Visits getTemp_visit() {
        return this.temp_visit;
    }
    public void setTemp_visit(Visits temp_visit) {
        this.temp_visit = temp_visit;

    }

    public Timer getVisitTimer() {
        // Reading the visit timer also cancels the countdown in timerVis, but leaves that field
        // set.
        if (timerVis != null) {
            timerVis.cancel();
        }
        return this.visitTimer;
    }

    public void setVisitTimer(Timer visitTimer) {
        // Cancels and drops the previous Timer before storing the new one, so the old one's
        // scheduled tasks stop; passing null just stops it.
        try {
            if (this.visitTimer != null) {
                this.visitTimer.cancel();
                this.visitTimer = null;
            }
        } catch (Exception ignored) {
        }
        this.visitTimer = visitTimer;
    }

    public List<PointsOfSale> getSelectedAdr() {
        return this.selectedAdr;
    }

    public void setSelectedAdr(List<PointsOfSale> selectedAdr) {
        this.selectedAdr = selectedAdr;
    }

    public String getTokenForAzure() {
        return this.tokenForAzureForNewAssignment;
    }

    public void setTokenForAzure(String tokenForAzure) {
        this.tokenForAzureForNewAssignment = tokenForAzure;
    }

    public String getTokenForAzureForBlob() {
        return this.tokenForAzureForBlob;
    }

    public void setTokenForAzureForBlob(String tokenForAzure) {
        this.tokenForAzureForBlob = tokenForAzure;
    }

    public String getTokenForAzureAssignForBlob() {
        return this.tokenForAzureAssignForBlob;
    }

    public void setTokenForAzureAssignForBlob(String tokenForAzure) {
        this.tokenForAzureAssignForBlob = tokenForAzure;
    }

    public SyncLogger getActiveSync() {
        return activeSync;
    }

    public boolean isLoadActivityOpen() {
        return isLoadActivityOpen;
    }

    public void setLoadActivityOpen(boolean isLoadActivityOpen) {
        this.isLoadActivityOpen = isLoadActivityOpen;
    }

    /**
     * Waits 1.5 s, then finishes the sync log with a user-cancel message, sends it and clears
     * activeSync. The condition is checked again after the delay, so a sync cleared in the
     * meantime is skipped; activeSync is cleared on failure too. The no-argument Handler binds to
     * the calling thread's Looper, so this must be called from a thread that has one.
     */
    public void sentCancelLoadByUser() {
        try {
            if (getActiveSync() != null) {

                new Handler().postDelayed(() -> {
                    try {
                        if (getActiveSync() != null && _context != null) {
                            getActiveSync().finishSyncLog(getContext(), "sync fail - sync cancel by USER", 0);
                            getActiveSync().sendSyncOneRecordAndMarkDb();
                            activeSync = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activeSync = null;
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActiveSync(SyncLogger activeSync) {
        this.activeSync = activeSync;
    }

    /**
     * Returns null on API 23 and above when READ_PHONE_STATE has not been granted; below 23 there
     * is no runtime check. The context must already be set.
     */
    public String getImeiDevice() {
        String imeiStr = null;
        /**
         * Получаем IMEI устройства, если есть разрешение READ_PHONE_STATE
         */
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23 && getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        imeiStr = telephonyManager.getDeviceId();
        return imeiStr;
    }

    public String getVersionOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Lists the activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, which are the
     * launchable entries visible to the package manager.
     */
    public  List<ResolveInfo> getInstalledAps() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getContext().getPackageManager().queryIntentActivities(intent, 0);
        return  pkgAppsList;
    }

}
