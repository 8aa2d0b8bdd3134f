/*
 * Shows the ordered steps of the current stage as list rows and handles taps on them, including
 * finishing the stage or the visit. The stage comes from RenbevioContext.getCodeOfSteps. getView
 * paints each row from the item's enabled, done and final flags. In the VISIT stage with
 * obligatory steps disabled, it also recomputes which steps are enabled and uses setClicker; in
 * every other case taps go through setClickerNotVisit. A tap on a non-final step stores its
 * position under "step_fragment_current_step" and starts it through StagesHelper. A tap on the
 * final step goes through showFinishStage, which may first check questionnaire answers, then
 * showFinish, which either closes the visit through onFinishVisit or closes the stage and moves
 * the app on. The list passed to the constructor is kept and changed in place, so the caller and
 * getStepList see every flag change.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.QSaleDocs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FakeEvent;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.communication.SendUserData;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.dialogs.SelectVisitEndReasonsDialog;
import renbevio.app.com.renbevio.main.gps.GPSHelper;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.BackupRuntime;
import renbevio.app.com.renbevio.main.utils.Connectivity;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.DeviceUtils;
import renbevio.app.com.renbevio.main.utils.GPS;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

/**
 * Loops below stop at stepList.size() - 1 and never look at the last element, so the code relies
 * on the final (finish) step being last in the list.
 */
public class StepsAdapter extends BaseAdapter {


    /**
     * Used to inflate rows, read colours and strings, and build the dialogs shown from click
     * handlers.
     */
    private final Context context;
    /**
     * Order is display order: the row counter shows index + 1, and marking one step done enables
     * the step at the next index.
     */
    private final LinkedList<StepDrawerItem> stepList;

    public StepsAdapter(Context context, LinkedList<StepDrawerItem> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    @Override
    public int getCount() {
        return stepList.size();
    }

    @Override
    public Object getItem(int position) {
        return stepList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Together with getItemViewType returning IGNORE_ITEM_VIEW_TYPE, rows are never recycled.
        // No convertView from another position is therefore ever handed back.
        return 1;
    }

    /**
     * indexOf returns the first index whose item is equal, so with distinct items the id equals
     * position; duplicates would all get the id of the first copy.
     */
    @Override
    public long getItemId(int position) {
        return stepList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Rows are not recycled across positions (see getViewTypeCount), so a fresh row is
        // inflated whenever convertView is null.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means layout params on the root of step_row are not
            // applied; if no inflater is available, row stays null and null is returned.
            if (inflater != null) row = inflater.inflate(R.layout.step_row, null);
        }
        if (row != null) {
            try {
                final StepDrawerItem item = stepList.get(position);
                // Recomputes enabling on each bind for VISIT: the final step starts disabled and
                // the rest enabled. Then, while the DD8758F4 step is present and not done, every
                // other non-final step is disabled. Example: [DD8758F4 undone, A, B, Final] gives
                // DD8758F4 enabled (isContainGPSAndItNotDone re-enables it) and A, B and Final
                // disabled. Final may be re-enabled further down.
                if (LocalSettings.isDisableObligatorySteps()) {
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                        if (item.isFinal()) {
                            item.setEnabled(false);
                        } else {
                            item.setEnabled(true);
                        }
                        if (!item.isFinal() && !item.getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                            // isContainGPSAndItNotDone returns false while the DD8758F4 step is
                            // undone, and as a side effect sets that step enabled.
                            if (!isContainGPSAndItNotDone()) {
                                item.setEnabled(false);
                            }
                        }
                    }
                }
                // Runs on every row bind, so the current stage is marked in progress each time the
                // list is drawn.
                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                final Button itemName = row.findViewById(R.id.step_button);
                final TextView itemCount = row.findViewById(R.id.step_number);
                final TextView itemCount2 = row.findViewById(R.id.step_number2);
                final ImageView imageView = row.findViewById(R.id.step_ico_imageView);

                setIcoForStep(item, imageView);

                final View line1 = row.findViewById(R.id.line_1_steps);
                final View line2 = row.findViewById(R.id.line_2_steps);
                // The counter is 1-based: position 0 shows "1".
                itemCount.setText(String.valueOf(position + 1));
                itemName.setText(item.getStepName());

                // Base colours from the enabled flag; the done state and the VISIT checks below
                // may paint over them.
                if (item.isEnabled()) {
                    itemCount.setBackgroundResource(R.drawable.counter_bg_enable);
                    itemName.setTextColor(context.getResources().getColor(R.color.blue_semi_transparent));
                } else {
                    itemName.setTextColor(context.getResources().getColor(R.color.card_shadow_1));
                    itemCount.setBackgroundResource(R.drawable.counter_bg_no_active);
                }

                // A done step replaces the number with a check drawable on the second counter and
                // uses the accent colour.
                if (item.isDone()) {
                    itemCount.setBackgroundResource(R.drawable.counter_bg_border);
                    itemCount2.setBackgroundResource(R.drawable.ic_done_wh_24dp);
                    itemCount.setText("");

                    itemName.setTextColor(context.getResources().getColor(R.color.accent));
                    if (!item.isFinal()) {
                        // Enables the following step as a side effect of binding, which only
                        // affects rows bound after this one.
                        stepList.get(position + 1).setEnabled(true);
                    }
                } else {
                    // Clears a check drawable that a previous binding of this row may have left.
                    itemCount2.setBackgroundResource(0);
                }

                // Connector lines: the final row hides its lower line and the first row hides its
                // upper line, so the chain has no loose ends.
                if (item.isFinal()) {
                    line2.setVisibility(View.GONE);
                }

                if (position == 0) {
                    line1.setVisibility(View.GONE);
                }

                // Chooses the tap handler: setClicker only for the VISIT stage with obligatory
                // steps disabled, setClickerNotVisit otherwise.
                if (LocalSettings.isDisableObligatorySteps()) {
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                        setClicker(itemCount, item, position);
                        setClicker(itemCount2, item, position);
                        setClicker(itemName, item, position);
                        setClicker(imageView, item, position);
                        if (item.isFinal()) {
                            // The final row is shown enabled only when isDoneAllRSteps passes and
                            // the list has more than one step. Example: [DD8758F4 done, plain step
                            // undone, Final] qualifies, because undone steps with no quest header,
                            // not questType 2 and not one of the two checked ids, do not block.
                            if (isDoneAllRSteps() && stepList.size() > 1) {
                                itemCount.setBackgroundResource(R.drawable.counter_bg_enable);
                                itemName.setTextColor(context.getResources().getColor(R.color.blue_semi_transparent));
                                item.setEnabled(true);
                            } else {
                                itemName.setTextColor(context.getResources().getColor(R.color.card_shadow_1));
                                itemCount.setBackgroundResource(R.drawable.counter_bg_no_active);
                            }
                        } else {
                            // For an enabled, undone questionnaire step of questType 2, a true
                            // result from QuestItems.getRequestITems paints the pink
                            // counter_bg_done look; otherwise the enabled look is reapplied.
                            if (item.isEnabled() && !item.isDone() && !item.getQuestHeaderID().isEmpty() && item.getQuestType().equals(2)) {
                                if (QuestItems.getRequestITems(item.getQuestHeaderID())) {
                                    itemCount.setBackgroundResource(R.drawable.counter_bg_done);
                                    itemName.setTextColor(context.getResources().getColor(R.color.pink));
                                } else {
                                    if (item.isEnabled()) {
                                        itemCount.setBackgroundResource(R.drawable.counter_bg_enable);
                                        itemName.setTextColor(context.getResources().getColor(R.color.blue_semi_transparent));
                                    }
                                }
                            }
                            // Same highlighting for questType 3, applied to the one header id
                            // 0EBC83F2-DA7E-41AA-B59F-D852E9D88788 only, using
                            // getRequestITemsPGSuper.
                            if (item.isEnabled() && !item.isDone() && !item.getQuestHeaderID().isEmpty() && item.getQuestType().equals(3) && item.getQuestHeaderID().equals("0EBC83F2-DA7E-41AA-B59F-D852E9D88788")) {
                                if (QuestItems.getRequestITemsPGSuper(item.getQuestHeaderID())) {
                                    itemCount.setBackgroundResource(R.drawable.counter_bg_done);
                                    itemName.setTextColor(context.getResources().getColor(R.color.pink));
                                } else {
                                    if (item.isEnabled()) {
                                        itemCount.setBackgroundResource(R.drawable.counter_bg_enable);
                                        itemName.setTextColor(context.getResources().getColor(R.color.blue_semi_transparent));
                                    }
                                }
                            }
                            // The enabled 192FE79B step turns pink while it is present in the
                            // non-final part of the list and not done. That is when
                            // isContainPAAndItNotDone returns false, and the call also sets that
                            // step enabled.
                            if (item.isEnabled() && item.getStepId().equals("192FE79B-8E86-4317-9D63-7001DCB0F355")) {
                                if (!isContainPAAndItNotDone()) {
                                    itemCount.setBackgroundResource(R.drawable.counter_bg_done);
                                    itemName.setTextColor(context.getResources().getColor(R.color.pink));
                                }
                            }
                        }
                    } else {
                        setClickerNotVisit(itemCount, item, position);
                        setClickerNotVisit(itemCount2, item, position);
                        setClickerNotVisit(itemName, item, position);
                        setClickerNotVisit(imageView, item, position);
                    }
                } else {
                    setClickerNotVisit(itemCount, item, position);
                    setClickerNotVisit(itemCount2, item, position);
                    setClickerNotVisit(itemName, item, position);
                    setClickerNotVisit(imageView, item, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return row;
    }

    /**
     * Returns false if any item before the last is undone. An empty or one-item list returns true
     * because the loop body never runs.
     */
    private boolean isAllStepsDone() { //check all elements, except final step(finish visit)
        boolean b = true;
        for (int i = 0; i < stepList.size() - 1; i++) {
            if (!stepList.get(i).isDone()) {
                b = false;
            }
        }
        return b;
    }

    /**
     * Scans the items before the last for id 192FE79B-8E86-4317-9D63-7001DCB0F355. It returns
     * false and enables that item when it is found undone, and returns true when it is absent or
     * done.
     */
    private boolean isContainPAAndItNotDone() {
        boolean b = true;
        for (int i = 0; i < stepList.size() - 1; i++) {
            if (stepList.get(i).getStepId().equals("192FE79B-8E86-4317-9D63-7001DCB0F355")) {
                if (!stepList.get(i).isDone()) {
                    stepList.get(i).setEnabled(true);
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Same scan as isContainPAAndItNotDone, but for id DD8758F4-91AF-443F-93F3-256EC1A20D57.
     */
    private boolean isContainGPSAndItNotDone() {
        boolean b = true;
        for (int i = 0; i < stepList.size() - 1; i++) {
            if (stepList.get(i).getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                if (!stepList.get(i).isDone()) {
                    stepList.get(i).setEnabled(true);
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Unlike isAllStepsDone, only some undone steps block. These are questType 2 steps with a
     * quest header for which getRequestITems is true, and the 192FE79B and DD8758F4 steps. Any
     * other undone step is ignored.
     */
    private boolean isDoneAllRSteps() { //check all elements, except final step(finish visit)
        boolean b = true;
        for (int i = 0; i < stepList.size() - 1; i++) {
            if (!stepList.get(i).isDone() && !stepList.get(i).getQuestHeaderID().isEmpty() && stepList.get(i).getQuestType().equals(2)) {
                if (QuestItems.getRequestITems(stepList.get(i).getQuestHeaderID())) {
                    b = false;
                }
            }
            if (!stepList.get(i).isDone() && stepList.get(i).getStepId().equals("192FE79B-8E86-4317-9D63-7001DCB0F355")) {
                b = false;
            }
            if (!stepList.get(i).isDone() && stepList.get(i).getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                b = false;
            }
        }
        return b;
    }

    /**
     * Returns false when an item before the last has id 192FE79B-8E86-4317-9D63-7001DCB0F355, and
     * true when none does.
     */
    public boolean isContainPAStep() {
        boolean b = true;
        for (int i = 0; i < stepList.size() - 1; i++) {
            if (stepList.get(i).getStepId().equals("192FE79B-8E86-4317-9D63-7001DCB0F355")) {
                b = false;
            }
        }
        return b;
    }

    /**
     * Tap handler used outside the VISIT-with-obligatory-steps-disabled case. With more than one
     * step, taps on disabled items do nothing. With a single step, only a final item reacts, by
     * opening the finish flow whether or not it is enabled.
     */
    private void setClickerNotVisit(View itemCount, final StepDrawerItem item, final int position) {
        itemCount.setOnClickListener(v -> {
            if (stepList.size() > 1) {
                if (item.isEnabled()) {
                    if (!item.isFinal()) {
                        if (item.getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                            if (item.isDone()) {
                                // A done DD8758F4 step cannot be reopened once the step after it
                                // is also done; the toast is shown and the tap ends.
                                if (!item.isFinal() && stepList.get(position + 1).isDone()) {
                                    Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.gps_done_warning, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                    // && binds tighter than ||, so this reads (position == 0 && !done) || final.
                    // The inner check then starts only the undone first step; a final item falls
                    // through to the finish checks below.
                    if (position == 0 && !item.isDone() || item.isFinal()) {
                        if (!item.isFinal() && !item.isDone()) {
                            SharedStorage.setInteger(v.getContext(), "step_fragment_current_step", position);
                            StagesHelper.startStepByID(item);
                            RenbevioContext.getInstance().saveCurrentStepView(position);
                        }
                    } else {
                        // Reopening the step that RenbevioContext holds as current skips
                        // saveCurrentStepView. Any other step goes through showGoToStep, which
                        // saves it.
                        if (item.getStepId().equals(RenbevioContext.getInstance().getCurStep())) {
                            SharedStorage.setInteger(v.getContext(), "step_fragment_current_step", position);
                            StagesHelper.startStepByID(item);
                        } else {
                            showGoToStep(position);
                        }
                    }
                    // The final step opens the finish flow only when every earlier step is done;
                    // otherwise the dialog below lists nothing and just warns.
                    if (item.isFinal() && isAllStepsDone()) {
                        showFinishStage(item);
                    }

                    if (item.isFinal() && !isAllStepsDone()) {

                        new MaterialDialog.Builder(context)
                                .title(context.getString(R.string.warnning))
                                .content(context.getString(R.string.not_done_steps))
                                .positiveText(context.getString(R.string.ok))
                                .show();
                    }
                }
            } else {
                if (item.isFinal()) {
                    showFinishStage(item);
                }
            }
        });
    }

    /**
     * VISIT-mode tap handler. A done DD8758F4 step always refuses with the toast, whatever the
     * next step's state. The final step goes straight to showFinishStage because getView has
     * already decided whether it is enabled.
     */
    private void setClicker(View itemCount, final StepDrawerItem item, final int position) {
        itemCount.setOnClickListener(v -> {
            if (stepList.size() > 1) {
                if (item.isEnabled()) {
                    if (!item.isFinal()) {
                        if (item.getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                            if (item.isDone()) {
                                if (!item.isFinal()) {
                                    Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.gps_done_warning, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                    if (position == 0 && !item.isDone() || item.isFinal()) {
                        if (!item.isFinal() && !item.isDone()) {
                            SharedStorage.setInteger(v.getContext(), "step_fragment_current_step", position);
                            StagesHelper.startStepByID(item);
                            RenbevioContext.getInstance().saveCurrentStepView(position);
                        }
                    } else {
                        if (item.getStepId().equals(RenbevioContext.getInstance().getCurStep())) {
                            // Unlike setClickerNotVisit, reopening the current step also saves it
                            // as the current step view.
                            RenbevioContext.getInstance().saveCurrentStepView(position);
                            SharedStorage.setInteger(v.getContext(), "step_fragment_current_step", position);
                            StagesHelper.startStepByID(item);
                        } else {
                            showGoToStep(position);
                        }
                    }
                    if (item.isFinal()) {
                        showFinishStage(item);
                    }
                }
            } else {
                if (item.isFinal()) {
                    showFinishStage(item);
                }
            }
        });
    }


    /**
     * Marks a step done in memory, in Steps and in StepsLogs, then redraws and enables the next
     * step unless this item is the last one. Last is compared by reference with getLast. An
     * out-of-range position is caught by the outer try and only printed.
     */
    public void setStepState(int position) {
        try {
            stepList.get(position).setDone(true);
            Steps.markStepDone(stepList.get(position).getStepId());
            StepsLogs.finishLogStep(stepList.get(position).getStepId());
            notifyDataSetChanged();
            if (stepList.get(position) != stepList.getLast()) {
                stepList.get(position + 1).setEnabled(true);
            }

            // When the first step is DD8758F4, the top control panel is refreshed. This needs the
            // context in RenbevioContext to be a StartActivity; a failed cast is caught separately
            // so the step still counts as done.
            if (position == 0 && stepList.get(position).getStepId().equals("DD8758F4-91AF-443F-93F3-256EC1A20D57")) {
                try {
                    DialogsFactory.setTopControlPanel(((StartActivity) RenbevioContext.getInstance().getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Undoes setStepState only partly: it clears done in memory and in Steps and redraws. It
     * writes no log entry and leaves the next step's enabled flag as it is.
     */
    public void setStepStateNotDone(int position) {
        try {
            stepList.get(position).setDone(false);
            Steps.markStepNotDone(stepList.get(position).getStepId());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the position both in RenbevioContext and in SharedStorage before starting the step, so
     * the current step can be restored later.
     */
    private void showGoToStep(int position) {
        try {
            RenbevioContext.getInstance().saveCurrentStepView(position);
            SharedStorage.setInteger(context, "step_fragment_current_step", position);
            StagesHelper.startStepByID(stepList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFinishStage(final StepDrawerItem item) {
        // With the answer check enabled, counts answered items per questionnaire header of the
        // current outlet. An item counts when its answer text is non-empty or it has at least one
        // photo. Headers of type 16 load their items through the equipment variant.
        if (LocalSettings.isEnableCheckNoanswer()) {
            // проверка заполненности вопросов анкет
            LinkedList<StepDrawerItem> headerList = Steps.getHeadersInTT();

            ArrayList<ItemForDialog> fillingItems = new ArrayList<>();
            boolean answered = true;

            for (int i = 0; i < headerList.size(); i++) {

                String qID = headerList.get(i).getQuestHeaderID();
                QuestItems.QuestItemsList qits;
                if (QuestHeaders.getHederTypeID(qID) == 16) {
                    qits = QuestItems.getQuestItemsByCurrentTTorChannelEqip(qID, null, 0, false);
                } else {
                    qits = QuestItems.questItemsByCurrentTTorChannel(qID, null);
                }

                int qCount = qits.size();
                int aCount = 0;

                for (QuestItems qit : qits) {
                    QuestAnswers qa = QuestAnswers.findAnswerByVisitAndQuest(qit.iD);
                    if (qa != null && (!qa.getAnswer().isEmpty() || Files.getCountOfPhotosByAnswerVisit(qa.getID()) > 0)) aCount++;
                }
                // Only partly answered headers (0 < answered < total) are listed, shown as
                // "answered/total". Example: 3 items with 1 answered gives "1/3"; 2 items with 0
                // answered is not listed.
                if (qCount != aCount && aCount != 0) {
                    ItemForDialog item1 = new ItemForDialog();
                    item1.name = headerList.get(i).getStepName();
                    item1.namesCounters = aCount + "/" + qCount;
                    fillingItems.add(item1);
                }
                // Any header with a gap clears answered, but the reset below turns it back on when
                // nothing was listed. So headers with no answers at all never block finishing on
                // their own.
                if (qCount != aCount) {//check for questions
                    answered = false;
                }

            }
            if (fillingItems.size() == 0) {
                answered = true;
            }
            if (!answered) {
                // Warning dialog that cannot be cancelled: positive goes on to showFinish despite
                // the gaps, negative only closes it. Both labels depend on
                // LocalSettings.getTypeVersion() == 2.
                MaterialDialog mb = new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.heder_dialog))
                        .customView(R.layout.end_visit_warning, false)
                        .positiveText((LocalSettings.getTypeVersion() == 2) ? context.getString(R.string.send_report) : context.getString(R.string.fin_vis))
                        .cancelable(false)
                        .negativeText((LocalSettings.getTypeVersion() == 2) ? context.getString(R.string.to_report) : context.getString(R.string.to_visit))
                        .onPositive((dialog, which) -> {
                            try {
                                showFinish(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                // The custom view exists only after show(), so the list of partly answered headers
                // is attached here; a failure leaves the dialog without the list.
                View view = mb.getCustomView();
                if (view != null) {
                    try {
                        ListView lvFinish = view.findViewById(R.id.list_view_finish_dialog_warn);
                        FinishVisitAdapterHeaders adapter = new FinishVisitAdapterHeaders(context, fillingItems);
                        if (fillingItems.size() > 0) {
                            lvFinish.setAdapter(adapter);
                            lvFinish.setDivider(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                showFinish(item);
            }
        } else {
            showFinish(item);
        }
    }

    /**
     * VISIT stage: Files.addObligatoryPhotoLogByVisitId returns a message. A non-empty message
     * asks yes/no before continuing; an empty one finishes at once. Any other stage: asks for
     * confirmation naming the stage, then closes it.
     */
    private void showFinish(StepDrawerItem item) {
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
            String errorMes = Files.addObligatoryPhotoLogByVisitId("Finish visit", RenbevioContext.getInstance().getCurrentVisit().getId());
            if (!TextUtils.isEmpty(errorMes)) {
                renbevio.app.com.renbevio.main.dialogs.MaterialDialog myAlertDialog = new renbevio.app.com.renbevio.main.dialogs.MaterialDialog(RenbevioContext.getInstance().getContext());
                myAlertDialog.setTitle(RenbevioContext.getInstance().getContext().getResources().getString(R.string.stage));
                myAlertDialog.setMessage(errorMes);
                myAlertDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.no_key),
                        v -> {
                            try {
                                myAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                myAlertDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.yes_key),
                        v -> {
                            FakeEvent.insertVisitFakePhotosFromRes(
                                    App.getCurrentActivity(),
                                    RenbevioContext.getInstance().getCurrentVisit().getId(),
                                    "user press continue in message about error not found photo file. Free memory: " + DeviceUtils.getAvailableExternalMemorySize() + " " + Constants.DATE_TIME_FORMAT.format(new Date()),
                                    "Finish visit"
                            );
                            onFinishVisit();
                        });
                myAlertDialog.show();
            } else {
                onFinishVisit();
            }
        } else {

            final renbevio.app.com.renbevio.main.dialogs.MaterialDialog alertDialog = new renbevio.app.com.renbevio.main.dialogs.MaterialDialog(RenbevioContext.getInstance().getContext());
            alertDialog.setTitle(RenbevioContext.getInstance().getContext().getResources().getString(R.string.stage));
            alertDialog.setMessage(RenbevioContext.getInstance().getContext().getResources().getString(R.string.stage_finish) +
                    RenbevioContext.getInstance().getStageName(RenbevioContext.getInstance().getCodeOfSteps()) +
                    RenbevioContext.getInstance().getContext().getResources().getString(R.string.stage_finish_end));

            alertDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_cancel), v -> {
                try {
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            alertDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), v -> {
                // When the finish-distance check is enabled, an installed mock-location package or
                // a failed validateFakeGPS closes the dialog and aborts without marking the stage
                // done. Only the validateFakeGPS case also records a fake-GPS event.
                boolean isError = false;
                if (LocalSettings.isEnableDistanceGPScheckInFinishVisit()) {
                    if (GPSHelper.isMockLocationEnabledByPackeges(RenbevioContext.getInstance().getContext())) {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                        alertDialog.dismiss();
                        return;
                    }
                    isError = (!GPS.validateFakeGPS(RenbevioContext.getInstance().getContext()));
                    if (isError) {
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG).show();
                        FakeEvent.insertGPSFakeEvent(RenbevioContext.getInstance().getContext());
                        alertDialog.dismiss();
                        return;
                    }
                }
                // The stage is marked done before branching; the branches then move the app to the
                // next stage.
                Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
                try {
                    // End of day: stops the day timer flag and hides its view, resets all stages
                    // and steps, and moves back to prepare-route. It clears "sync_confirmed", pops
                    // the whole fragment back stack and starts LoadActivity for an upload with
                    // dashboard, expecting a result.
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
                        PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext())
                                .edit().putBoolean("DayTimerRun", false).apply();
                        TextView tvDayTimer = ((StartActivity) RenbevioContext.getInstance().getContext()).getTvDayTimer();
                        if (tvDayTimer != null) {
                            tvDayTimer.setVisibility(View.GONE);
                        }
                        alertDialog.dismiss();
                        Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.all_done, Toast.LENGTH_LONG).show();

                        Stages.resetStages();
                        Steps.resetAllSteps();

                        RenbevioContext.getInstance().moveToPrepareRoute();
                        Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);

                        SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", false);
                        RenbevioContext.getRenbevioFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        Intent intent = new Intent(RenbevioContext.getInstance().getContext(), LoadActivity.class);
                        intent.putExtra("load_activity_upload", LoadActivity.TYPE_UPLOAD_WITH_DASBOARD);
                        ((Activity) RenbevioContext.getInstance().getContext()).startActivityForResult(intent, StartActivity.REQUEST_LOAD_ACTIVITY);
                        RenbevioContext.getInstance().setPanelByStage();
                    } else {
                        switch (RenbevioContext.getInstance().getCodeOfSteps()) {
                            case Constants.VISIT:
                                alertDialog.dismiss();

                                if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                                    // Marks the outlet visited in the route; this is skipped only
                                    // if there is no current visit.
                                    SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(), RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());
                                }

                                boolean isNonVisit = false;
                                // A non-visit is flagged only for type version 1, and only when
                                // all three hold. The visit has no orders, bit 0 of its visit type
                                // is set, and Steps.ifConsistOrder is true. Example: visit type 5
                                // (binary 101) keeps the flag, 4 clears it.
                                if (LocalSettings.getTypeVersion() == 1) { // check for non visit

                                    isNonVisit = (!QSaleDocs.findOrdersByVisit(RenbevioContext.getInstance().getCurrentVisit()));
                                    isNonVisit &= ((RenbevioContext.getInstance().getCurrentVisit().getVisitTypeMS() & 1) != 0);
                                    isNonVisit &= Steps.ifConsistOrder();
                                }

                                if (isNonVisit) {
                                    // The reason dialog's callback finishes the visit later; the
                                    // stage switch below does not wait for it and runs right away.
                                    SelectVisitEndReasonsDialog.show(context, reason -> {
                                        RenbevioContext.getInstance().getCurrentVisit().finishVisitWthReason(RenbevioContext.getInstance().getCurrentVisit(), reason);
                                        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                            RenbevioContext.getInstance().getVisitTimer().cancel();
                                        }
                                    });
                                } else {
                                    RenbevioContext.getInstance().getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
                                    if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                                        RenbevioContext.getInstance().getVisitTimer().cancel();
                                    }
                                }
                                // Resetting the VISIT stage and its steps lets the next visit
                                // start from an undone first step; then the route screen is shown.
                                Stages.markStageNotDone(Constants.VISIT);//важно
                                Steps.resetStepsByStage(Constants.VISIT);
                                RenbevioContext.getInstance().moveToRouteStage();
                                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT);
                                RenbevioContext.getInstance().setPanelByStage();
                                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                alertDialog.dismiss();
                                if (LocalSettings.isEnableBackupData()) {
                                    final BackupRuntime backupRuntime = new BackupRuntime();
                                    backupRuntime.createBackup();
                                }
                                break;

                            // Leaving prepare-route moves the app to the route stage and shows the
                            // route fragment.
                            case Constants.PREPARE_TO_ROUTE:
                                RenbevioContext.getInstance().moveToRouteStage();
                                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT);
                                RenbevioContext.getInstance().setPanelByStage();
                                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                alertDialog.dismiss();
                                break;

                            case Constants.ROUTE:
                                alertDialog.dismiss();
                                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT);
                                Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());
                                break;
                        }
                    }
                    // Clears the current step id after every branch, so the next stage does not
                    // match taps against an old step.
                    RenbevioContext.getInstance().setCurStep("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Sets the visit finish time, redraws and stops the visit timer. With the finish-distance
     * check enabled, it only starts GPS checking, after confirming real location, GPS on and
     * airplane mode off, and shows a warning instead when one fails. Otherwise it finishes the
     * visit here and moves to the route stage.
     */
    private void onFinishVisit() {
        RenbevioContext.getInstance().getCurrentVisit().finishTimeSet(RenbevioContext.getInstance().getCurrentVisit());
        notifyDataSetChanged();
        if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
            RenbevioContext.getInstance().getVisitTimer().cancel();
        }
        if (LocalSettings.isEnableDistanceGPScheckInFinishVisit()) {
            if (GPS.validateFakeGPS(RenbevioContext.getInstance().getContext())) {
                if (GPSHelper.checkGpsStatus(context)) {
                    // An AIRPLANE_MODE_ON value of 0 means airplane mode is off; 0 is also the
                    // default when the setting cannot be read.
                    if (Settings.System.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 0) {
                        // The check interval is read from preferences as a string with default
                        // "3". A value that is not a number would make parseInt throw, and nothing
                        // here catches it.
                        String interval = PreferenceManager.getDefaultSharedPreferences(RenbevioContext.getInstance().getContext())
                                .getString(RenbevioContext.getInstance().getContext().getString(R.string.preference_key_gps), "3");
                        GPSHelper.runGPSChecking(Integer.parseInt(interval), false);
                    } else {
                        GPSHelper.showAirplaneModeWarning(context);
                    }
                } else {
                    GPSHelper.showSettingsAlert(context);
                }
            } else {
                // A failed real-location check records a fake-GPS event and leaves the visit open,
                // only informing the user.
                FakeEvent.insertGPSFakeEvent(RenbevioContext.getInstance().getContext());
                Toast.makeText(RenbevioContext.getInstance().getContext(), R.string.del_fake_gps, Toast.LENGTH_LONG).show();
            }
        } else {
            RenbevioContext.getInstance().getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                RenbevioContext.getInstance().getVisitTimer().cancel();
            }

            if (RenbevioContext.getInstance().getCurrentVisit() != null) {
                SalerRoutes.setTTVisited(RenbevioContext.getInstance().getCurrentVisit().getTtExtId(), RenbevioContext.getInstance().getCurrentVisit().getIdInRoute());

            }
            RenbevioContext.getInstance().getCurrentVisit().finishVisit(RenbevioContext.getInstance().getCurrentVisit());
            if (LocalSettings.isEnableTimers() && RenbevioContext.getInstance().getVisitTimer() != null) {
                RenbevioContext.getInstance().getVisitTimer().cancel();
            }
            Stages.markStageNotDone(Constants.VISIT);//важно
            Steps.resetStepsByStage(Constants.VISIT);
            RenbevioContext.getInstance().moveToRouteStage();
            RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT);
            RenbevioContext.getInstance().setPanelByStage();
            Stages.markStageProgress(RenbevioContext.getInstance().getCodeOfSteps());

            // Sends user data in the background only when that option is on and the connection
            // counts as fast; the local backup runs on its own setting.
            if (LocalSettings.isEnableSynchronizeInBackground() && Connectivity.isConnectedFast(RenbevioContext.getInstance().getContext())) {
                SendUserData sd = new SendUserData();
                sd.sendData();
            }

            if (LocalSettings.isEnableBackupData()) {
                final BackupRuntime backupRuntime = new BackupRuntime();
                backupRuntime.createBackup();
            }
        }
    }


    /**
     * Picks the step icon in order of precedence; later matches overwrite earlier ones. The id
     * switch comes first, then a non-empty quest header gives ic_ques. A null id gives
     * ic_done_stage, and an id equal to the quest header id gives the basket. An unknown id with
     * no header leaves whatever drawable the row already had.
     */
    private void setIcoForStep(StepDrawerItem item, ImageView imageView) {
        try {
            if (item.getStepId() != null) {
                switch (item.getStepId()) {
                    case "CFDDB347-D6C3-456C-81EB-EE186A2743A0":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_synchronization, null));
                        break;

                    case "05C4BDEF-55DE-4506-9A90-22E7EDCB05F2":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tt, null));
                        break;

                    case "1CFB90BD-0DAF-45CC-AD1D-2BEB99401F98":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_resultsday, null));
                        break;

                    case "CB8BE609-4D51-4344-A991-5D303482BB27":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_order, null));
                        break;

                    case "DD8758F4-91AF-443F-93F3-256EC1A20D57":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_target, null));
                        break;

                    case "7B9E8F86-656F-4E21-8B8E-4BE1DA0EDF06":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_plans, null));
                        break;

                    case "9E3912CA-83A7-4FF2-B3A2-C466F06DAB0B":
                        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_plans, null));
                        break;

                    default:
                }
            }
            if (item.getQuestHeaderID() != null && !item.getQuestHeaderID().isEmpty()) {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_ques, null));
            }
            if (item.getStepId() == null) {
                imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_done_stage, null));
            }
            try {
                if (item.getStepId() != null && item.getStepId().equals(item.getQuestHeaderID())) {
                    imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_shopping_basket_24dp, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same list the adapter draws from, not a copy; changes show after
     * notifyDataSetChanged.
     */
    public LinkedList<StepDrawerItem> getStepList() {
        return stepList;
    }


    @Override
    public int getItemViewType(int position) {
        return IGNORE_ITEM_VIEW_TYPE;
    }


    /**
     * One row of the finish warning dialog: the header's step name and its "answered/total" text,
     * shown through FinishVisitAdapterHeaders.
     */
    static class ItemForDialog {

        String name;

        String namesCounters;
    }


}
