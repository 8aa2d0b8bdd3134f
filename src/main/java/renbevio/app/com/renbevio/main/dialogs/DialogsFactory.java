/*
 * Builds the app's confirmation dialogs, sets up the StartActivity action bar and menu for the
 * current stage, runs the visit timers, and shuts the app down. Shared state lives in the
 * RenbevioContext singleton: the stage code, the current point of sale, and the countdown and
 * over-limit timers that other code can cancel. During a visit, setTopControlPanel starts a
 * CountDownTimer for the time left at the point. When that countdown finishes, or when no time is
 * left, control moves to startTimerShowLimit, which shows how far the visit has run past its
 * limit.
 */
package renbevio.app.com.renbevio.main.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.StepsFragment;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.communication.SynchronizationLogicCreator;
import renbevio.app.com.renbevio.main.communication.SynchronizeLogicTask;
import renbevio.app.com.renbevio.main.communication.updateVersion.GetVersionCode;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.DbHelper;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers only; nothing is stored in the class itself, and every piece of state is read
 * from or written to RenbevioContext.
 */
public class DialogsFactory {

    /**
     * Shows a two-button exit confirmation with the step_exit icon; the button labels come from
     * the RenbevioContext context, while the header and message come from the given activity.
     */
    public static void exitDialog(final Activity act){
        CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[2];
        buttons[0] = new CustomDialog.CustomDialogButton(
                DialogInterface.BUTTON_POSITIVE,
                RenbevioContext.getInstance().getContext().getResources()
                        .getString(R.string.client_list_exitAppOk),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Database teardown runs before finish() so the activity is not closed
                        // while DbHelper still holds its resources.
                        DbHelper.onAppExit();
                        act.finish();
                    }
                });
        buttons[1] = new CustomDialog.CustomDialogButton(
                DialogInterface.BUTTON_NEGATIVE,
                RenbevioContext.getInstance().getContext().getResources()
                        .getString(R.string.client_list_exitAppCancel),
                new DialogInterface.OnClickListener() {
                    // The cancel listener is left empty, so choosing cancel runs no app code of
                    // its own.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        CustomDialog.show(act,act.getResources().getString(R.string.client_list_exitAppHeader),
                act.getResources().getString(R.string.client_list_exitAppMessage), R.drawable.step_exit, buttons);
    }

    /**
     * Offers either skipping the sync step or running a synchronization; the given message is
     * shown followed by the sync_more text.
     */
    public static void syncTimeDialog(final Context context, String message){
        CustomDialog.CustomDialogButton[] buttons = new CustomDialog.CustomDialogButton[2];
        buttons[0] = new CustomDialog.CustomDialogButton(
                DialogInterface.BUTTON_POSITIVE, context.getString(R.string.skip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Skip only marks the current step done in RenbevioContext and starts no network
                // work.
                RenbevioContext.getInstance().setCurrentStepDone();
            }
        });
        buttons[1] = new CustomDialog.CustomDialogButton(
                DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.sss), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The first and last flags depend only on the stage code: PREPARE_TO_ROUTE gives
                // first=true, FINISH_DAY gives last=true, and any other stage gives both false.
                boolean isFirstSync = RenbevioContext.getInstance().getCodeOfSteps() == Constants.PREPARE_TO_ROUTE;
                boolean isLastSync = RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY;
                // The RenbevioContext context must be a StartActivity, or this cast throws.
                SynchronizationLogicCreator.createSynchronizationDialog((StartActivity)RenbevioContext.getInstance().getContext(), SynchronizeLogicTask.SYNC_TYPE_NONE,
                        isFirstSync, isLastSync , null,null, RenbevioContext.getInstance().getContext().getResources().getString(R.string.sync_syncronize));
                // The version check runs only when Api reports a connection, and it starts right
                // after the sync dialog is created, not after the sync ends.
                if (Api.isOnline(RenbevioContext.getInstance().getContext())){
                    new GetVersionCode(RenbevioContext.getInstance().getContext(),
                            true, false, false).execute();
                }
            }
        });
        CustomDialog.show(context,context.getResources()
                .getString(R.string.sync), message + context.getString(R.string.sync_more), buttons);
    }

    /**
     * Sets the menu items, action bar custom view and header texts for the stage code held in
     * RenbevioContext. For a visit it also shows the step list and the visit timer.
     */
    public static void setTopControlPanel(final StartActivity act) {
        try {
            // Both header views are hidden first; only the VISIT branch shows them again, so in
            // every other stage they stay gone.
            act.getRenbevio_text_header_visit2().setVisibility(View.GONE);
            act.getTextClock().setVisibility(View.GONE);
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            // The theme's actionBarSize is turned into pixels and used for margins below; if the
            // attribute does not resolve, the height stays 0.
            if (act.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, act.getResources().getDisplayMetrics());
            }
            int codeOfSteps = RenbevioContext.getInstance().getCodeOfSteps();
            // Stage codes other than the four listed cases match no branch, so only the hiding
            // above and the check after the switch take effect.
            switch (codeOfSteps) {
                case Constants.VISIT:
                    // When obligatory steps are disabled and the item_by_cat preference is set,
                    // the by-category item is disabled and the by-q item enabled, so exactly one
                    // of the two can be picked.
                    if (LocalSettings.isDisableObligatorySteps()) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
                        if (prefs.getBoolean("item_by_cat", false)) {
                            act.getMenu().findItem(R.id.item_by_cat).setEnabled(false);
                            act.getMenu().findItem(R.id.item_by_q).setEnabled(true);
                        }
                    }
                    act.getMenu().findItem(R.id.action_visit_info_tt)
                            .setVisible(true);

                    LocalSettings.getTypeVersion();
                    if (!LocalSettings.isEnableObligatiryRoute()) {
                        act.getMenu().findItem(R.id.search_point_in_route_frag).setVisible(false);
                        act.getMenu().findItem(R.id.search_point_in_route_frag).collapseActionView();
                    }

                    // commitAllowingStateLoss lets the fragment swap go through even after the
                    // activity's state has been saved, where commit() would throw.
                    RenbevioContext.getRenbevioFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container_body,
                                    new StepsFragment(), "FRAGMENT_STEPS")
                            .commitAllowingStateLoss();

                    if (act.getSupportActionBar() != null) {
                        act.getSupportActionBar()
                                .setDisplayOptions(
                                        ActionBar.DISPLAY_SHOW_CUSTOM);
                        act.getSupportActionBar()
                                .setCustomView(
                                        R.layout.action_bar_header_visit);
                        View view = act.getSupportActionBar().getCustomView();
                        TextView renbevio_text_header_visit = (TextView)
                                view.findViewById(R.id.renbevio_text_header_visit);

                        //check for first step

                        boolean flag=true;

                        // The flag stays true unless the first visit step has the fixed ID and is
                        // not done yet. In that one case no timer is started. A failure while
                        // loading the steps leaves the flag true.
                        try{
                            LinkedList<StepDrawerItem> steps = Steps
                                    .initStepsByStageID(Constants.VISIT);

                            if (steps.size() > 0) {
                                if (steps.get(0) != null
                                        && steps.get(0).getStepId()
                                        .equalsIgnoreCase("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                                    if (!steps.get(0).isDone()) flag=false;
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }



                        if(LocalSettings.isEnableTimers()&&flag) {
                            final TextView tvTimer = act.getTextClock();

                            tvTimer.setTextColor(act.getResources().getColor(R.color.white));
                            // This fallback of 40 applies only in the timer branch, but it also
                            // changes the margins of the second header line set further down.
                            if (actionBarHeight == 0)
                                actionBarHeight = 40;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The left margin is a third of the bar height, for example 168 px
                            // gives 56 px.
                            lp.setMargins(actionBarHeight / 3, 0, 0, 0);
                            tvTimer.setLayoutParams(lp);

                            // With type version 2 the timer keeps counting but its view stays
                            // hidden.
                            if (LocalSettings.getTypeVersion() != 2) {
                                tvTimer.setVisibility(View.VISIBLE);
                            }

                            PointsOfSale pos = RenbevioContext.getInstance().getCurrentPointOfSale();
                            // A stored time of 0 or 15 is replaced by the point's time in TT. For
                            // example, timeOnPoint 15 with timeInTT 20 becomes 20. The change is
                            // made on the shared point-of-sale object, so later reads see it.
                            if(pos.getTimeOnPoint()==0 || pos.getTimeOnPoint()==15) {
                                pos.setTimeOnPoint(pos.getTimeInTT());
                            }

                            final int timeOnPointMinutes;
                            // Despite its name, the value is in milliseconds. 20 gives 20*60*1000
                            // = 1,200,000, and a value still 0 falls back to 15 minutes, which is
                            // 900,000.
                            if(pos.getTimeOnPoint()!=0) {
                                timeOnPointMinutes = pos.getTimeOnPoint() * 60 * 1000;
                            }
                            else{
                                timeOnPointMinutes = 15 * 60 * 1000;
                            }
                            // Convert.getCalculLimit turns the limit into the milliseconds to
                            // count down. If the result is zero or negative, the countdown is
                            // skipped and the over-limit display starts at once.
                            long timeMillis = Convert.getCalculLimit(timeOnPointMinutes);
                            if(timeMillis > 0) {
                                final SimpleDateFormat sdf = Constants.TIME_FORMAT;
                                // GMT makes a duration in milliseconds format as elapsed time with
                                // no local zone offset added. This zone change stays on the shared
                                // Constants.TIME_FORMAT instance.
                                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                                // The timer ticks once a second, and each tick rewrites the label
                                // with the remaining time.
                                CountDownTimer timerVisitDown = new CountDownTimer(timeMillis, 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        tvTimer.setText(act.getString(R.string.time_on_visit) + " " +
                                                sdf.format(millisUntilFinished));
                                    }

                                    public void onFinish() {
                                        // On finish, the timer stored in RenbevioContext is
                                        // cancelled before the over-limit timer starts.
                                        if (RenbevioContext.getInstance().getTimerVisDown() != null) {
                                            RenbevioContext.getInstance().getTimerVisDown().cancel();
                                        }
                                        startTimerShowLimit(act, tvTimer, timeOnPointMinutes);
                                    }

                                }.start();
                                // The countdown is stored so that a later call to
                                // setTopControlPanel, or other code, can cancel it.
                                RenbevioContext.getInstance().setTimerVisDown(timerVisitDown);
                            }
                            else{
                                // Any earlier countdown is cancelled so that its onFinish cannot
                                // later start a second over-limit timer.
                                if (RenbevioContext.getInstance().getTimerVisDown() != null) {
                                    RenbevioContext.getInstance().getTimerVisDown().cancel();
                                }
                                startTimerShowLimit(act, tvTimer, timeOnPointMinutes);
                            }
                        }


                        // The first header line shows the route date from
                        // Convert.getSqlDateFromCalendar. For type version 2 it is overwritten
                        // just below with the point's name.
                        renbevio_text_header_visit
                                .setText(String.format(
                                        act.getString(R.string.route_on),
                                        Convert.getSqlDateFromCalendar()));
                        final TextView renbevio_text_header_visit2 = act.getRenbevio_text_header_visit2();
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The bottom margin is a fifth of the bar height, for example 168 px gives
                        // 33 px. If the height stayed 0, both margins are 0.
                        lp.setMargins(actionBarHeight / 3, 0, 0, actionBarHeight / 5);
                        renbevio_text_header_visit2.setLayoutParams(lp);
                        renbevio_text_header_visit2.setVisibility(View.VISIBLE);
                        // Type version 2 splits the name and street address over the two header
                        // lines. Other versions fill the visit_in template on the second line with
                        // both values.
                        if (LocalSettings.getTypeVersion()==2) {
                            renbevio_text_header_visit
                                    .setText(
                                            RenbevioContext.getInstance().getCurrentPointOfSale().getName()

                                    );
                            renbevio_text_header_visit2
                                    .setText(
                                            RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress()

                                    );
                        } else {
                            renbevio_text_header_visit2
                                    .setText(
                                            String.format(
                                                    act.getString(R.string.visit_in),
                                                    RenbevioContext.getInstance().getCurrentPointOfSale()
                                                            .getName(),
                                                    RenbevioContext.getInstance().getCurrentPointOfSale()
                                                            .getStreetAddress()
                                            )
                                    );
                        }
                        // Tapping the second header line brings back the steps fragment. The
                        // isFinishing check stops a fragment transaction from being started on an
                        // activity that is closing.
                        renbevio_text_header_visit2.setOnClickListener(view1 -> {
                            if (!act.isFinishing()) {
                                RenbevioContext.getRenbevioFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.container_body,
                                                new StepsFragment(), "FRAGMENT_STEPS")
                                        .commitAllowingStateLoss();
                            }
                        });
                    }
                    act.setTitle("");
                    break;

                // ROUTE, PREPARE_TO_ROUTE and FINISH_DAY share one setup: the visit menu items are
                // hidden and the plain action bar header is shown.
                case Constants.ROUTE:
                case Constants.PREPARE_TO_ROUTE:
                case Constants.FINISH_DAY:



                    act.getMenu().findItem(R.id.action_visit_info_tt)
                            .setVisible(false);
                    act.getMenu().findItem(R.id.visit_menu)
                            .setVisible(false);

                    // This hides the search item in all three stages; the check after the switch
                    // shows it again for ROUTE only.
                    if (!LocalSettings.isEnableObligatiryRoute()) {
                        act.getMenu().findItem(R.id.search_point_in_route_frag).setVisible(false);
                    }


                    if (act.getSupportActionBar() != null) {
                        act.getSupportActionBar()
                                .setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                        act.getSupportActionBar()
                                .setCustomView(R.layout.action_bar_header);
                    }
                    act.setTitle("");
                    break;
            }
            // Net effect when the obligatory route is disabled: the point search is visible during
            // ROUTE and hidden in the other stages handled above.
            if(!LocalSettings.isEnableObligatiryRoute()) {
                if (codeOfSteps == Constants.ROUTE){
                    act.getMenu().findItem(R.id.search_point_in_route_frag).setVisible(true);
                }
            }
        } catch (Exception e) {
            // Any exception stops the setup partway, so the menu and headers can be left partly
            // configured.
            e.printStackTrace();
        }
    }


    /*
    * Closes the database and terminates the app process.
    * */

    public static void onAppExit(final Activity activity) {


        // The database part runs only when a Db instance exists. endTransaction is called before
        // DbHelper.onAppExit so that the teardown does not happen inside an open transaction.
        try {
            if(Db.getInstance()!=null) {
                Db.getInstance().endTransaction();
                DbHelper.onAppExit();
            }
            // finishAffinity closes this activity and the ones below it in the same task before
            // the process ends.
            ActivityCompat.finishAffinity(activity);
            System.exit(0);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same shutdown as onAppExit, but it accepts any Context. Activity-only calls run behind
     * instanceof checks, so an application context skips them and goes straight to ending the
     * process.
     */
    public static void onAppExitByContext(final Context activity) {


        try {
            if(Db.getInstance()!=null) {
                Db.getInstance().endTransaction();
                DbHelper.onAppExit();
            }

            if (activity instanceof Activity)
                ActivityCompat.finishAffinity((Activity) activity);
            // Errors in any shutdown step are only printed, and the method returns normally.
            System.exit(0);
            if (activity instanceof Activity)
                ((Activity) activity).finish();
            android.os.Process.killProcess(android.os.Process.myPid());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * java.util.Timer runs on a background thread, so text updates are posted to the UI thread.
     * The first run is after 1 s and then every 1 s. The Timer is stored in RenbevioContext, and it
     * keeps running after the stage changes but only updates the text while the stage code is 8.
     */
    private static void startTimerShowLimit(final StartActivity act, final TextView tvTimer, final long timeOnPointMinutes){
        // Errors while creating or scheduling the timer are printed and leave the label as it was.
        try {
            // The pink text color marks that the visit has gone past its limit.
            tvTimer.setTextColor(act.getResources().getColor(R.color.background_pink));

            Timer timerVisit = new Timer();
            // The Timer is stored before it is scheduled, so it can be reached through
            // RenbevioContext from its first run.
            RenbevioContext.getInstance().setVisitTimer(timerVisit);
            timerVisit.schedule(new TimerTask() {
                @Override
                public void run() {
                    act.runOnUiThread(() -> {


                        try {
                            // The stage is read again on each run, so leaving the visit stops the
                            // label updates without stopping the timer.
                            int stageID = RenbevioContext.getInstance().getCodeOfSteps();
                            switch (stageID) {
                                case Constants.VISIT:
                                    // Convert.getDiffInMils gives the time past the limit. That
                                    // value is split into whole minutes and the seconds left over:
                                    // for example, 125,000 ms gives 2 minutes and 125 − 120 = 5
                                    // seconds.
                                    long diffInMils = Convert.getDiffInMils(timeOnPointMinutes);
                                    String tmpString= String.format(act.getString(R.string.time_over_visit),
                                            TimeUnit.MILLISECONDS.toMinutes(diffInMils),
                                            TimeUnit.MILLISECONDS.toSeconds(diffInMils) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit
                                                            .MILLISECONDS.toMinutes(diffInMils))
                                    );
                                    // The text is set inside runOnUiThread because the view may
                                    // only be changed on the UI thread.
                                    tvTimer.setText(tmpString);
                                    break;
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    });
                }
            }, 1000, 1000);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
