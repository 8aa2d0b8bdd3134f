/*
 * Shows the steps of the current stage as a list, with a floating action menu for visit actions
 * and a cancel button. onCreateView inflates the binding, copies its views into fields through
 * initBindings, wires the menu buttons for the current step code, then calls refreshSteps.
 * refreshSteps loads the steps through getData into the shared data field and a new StepsAdapter.
 * The stored key step_fragment_current_step links newInstance and onResume: newInstance may
 * restart the step saved there, and onResume clears it to -1. onBackPressed and dispatchTouchEvent
 * let the host close an open float menu and consume the event.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentStepsDrawerBinding;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.main.activities.fragments.interfaces.FragmentEventHandler;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.adapters.StepsAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.LinkedList;

public class StepsFragment extends Fragment implements FragmentEventHandler, InitBindings {

    /**
     * Hidden entirely unless the step code is VISIT; onBackPressed and dispatchTouchEvent close it
     * when it is open.
     */
    FloatingActionMenu floatMenu;
    FloatingActionButton goToNextStep, visitCancelMenu, actionNewVisitType;
    FloatingActionButton addAsignmentMenu;
    ListView viewSteps;
    /**
     * Latest list built by getData, including the appended final item; the next-step click handler
     * treats index i as list row i.
     */
    private LinkedList<StepDrawerItem> data;
    private StepsAdapter adapter;
    private FragmentStepsDrawerBinding binding;


    public StepsAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(StepsAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Creates the fragment and, when a step index is stored, may restart that step first; the
     * fragment is returned whether or not this succeeds.
     */
    public static StepsFragment newInstance() {
        StepsFragment fragment = new StepsFragment();
        // start step
        int kk = SharedStorage.getInteger(App.getCurrentActivity(), "step_fragment_current_step", -1);
        // -1 is both the default when nothing is stored and the value onResume writes, so nothing
        // is restarted when no index is stored or it was cleared.
        if (kk != -1) {
            try {
                // Any failure here, such as kk beyond the end of the reloaded list, is caught
                // below, and the fragment is returned without starting a step.
                StepDrawerItem step = Steps.initStepsByStageID(RenbevioContext.getInstance().getCodeOfSteps()).get(kk);
                // Only steps with a quest header ID are started; for other steps the stored index
                // is left as it is.
                if (!TextUtils.isEmpty(step.getQuestHeaderID())) {
                    StagesHelper.startStepByID(step);
                    RenbevioContext.getInstance().saveCurrentStepView(kk);
                    // Handler() binds to the calling thread's looper, so the write runs there one
                    // second later. onResume writes -1 to the same key, so this puts kk back if
                    // the fragment resumed within that second.
                    Handler h = new Handler();
                    h.postDelayed(
                            () -> SharedStorage.setInteger(App.getCurrentActivity(), "step_fragment_current_step", kk), 1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return fragment;
    }

    /**
     * Reloads the steps into the data field and returns it, or null when the loader returns null.
     * Example: three loaded steps and a non-ROUTE code give four items, with the first enabled and
     * the final item last. With no steps loaded, the final item alone is enabled.
     */
    private LinkedList<StepDrawerItem> getData() {
        data = Steps.initStepsByStageID(RenbevioContext.getInstance().getCodeOfSteps());

        if (data != null) {
            try {
                if (data.size() > 0) {
                    data.getFirst().setEnabled(true);
                }
                // refreshSteps, the only caller, already skips ROUTE, so on calls from there the
                // final item is always appended.
                if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.ROUTE) {
                    StepDrawerItem stepFinish = new StepDrawerItem();
                    // Type version 2 labels the final item as sending a report instead of
                    // finishing the stage; onCreateView uses the same switch for its labels.
                    stepFinish.setStepName(LocalSettings.getTypeVersion() == 2 ? getString(R.string.send_report) : getString(R.string.finishStage));
                    stepFinish.setIsFinal(true);
                    data.addLast(stepFinish);

                    // Size 1 here means no steps were loaded, so the final item is the first item
                    // and is enabled itself.
                    if (data.size() == 1)
                        data.getFirst().setEnabled(true);

                }

                try {
                    // With the setting on, each step whose quest header has a goods count above
                    // zero queues a UI-thread task. Several matching steps queue several tasks
                    // that all do the same thing.
                    if (LocalSettings.isDisableObligatorySteps()) {
                        for (int i = 0; i < data.size(); i++) {
                            if (!(data.get(i).getQuestHeaderID() == null) && !data.get(i).getQuestHeaderID().isEmpty()) {
                                if (QuestItems.getCountQGoodsByGH(data.get(i).getQuestHeaderID()) > 0) {
                                    ((StartActivity)(RenbevioContext.getInstance().getContext())).runOnUiThread(() -> {
                                        try {
                                            // The visit menu item is shown only when
                                            // StepsLogs.ifDoneQh() is false and the type version
                                            // is not 2. A missing menu or item is skipped.
                                            if (!StepsLogs.ifDoneQh() && LocalSettings.getTypeVersion() != 2) {
                                                if ((StartActivity)(RenbevioContext.getInstance().getContext()) != null) {
                                                    if (((StartActivity)(RenbevioContext.getInstance().getContext())).getMenu() != null) {
                                                        if (((StartActivity)(RenbevioContext.getInstance().getContext())).getMenu().findItem(R.id.visit_menu) != null)
                                                            ((StartActivity)(RenbevioContext.getInstance().getContext())).getMenu().findItem(R.id.visit_menu).setVisible(true);
                                                    }
                                                }
                                            }
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Does nothing when the step code is 2. Otherwise it builds a fresh adapter from getData() and
     * registers this fragment with RenbevioContext.
     */
    public void refreshSteps() throws InterruptedException {

        // viewSteps must already be set by initBindings. Before onCreateView it is null, and
        // setAdapter would throw.
        if (RenbevioContext.getInstance().getCodeOfSteps() != Constants.ROUTE) {
            adapter = new StepsAdapter(RenbevioContext.getInstance().getContext(), getData());
            viewSteps.setAdapter(adapter);
            RenbevioContext.getInstance().setStepsFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stored step index on each resume; the delayed write in newInstance can put it
        // back.
        SharedStorage.setInteger(App.getCurrentActivity(), "step_fragment_current_step", -1);
    }

    /**
     * Returns the row view for pos. A visible row returns its on-screen child; otherwise the
     * adapter builds a new view that is not attached to the list. Example: first visible 5 with 4
     * children gives last 8; pos 7 returns child 2, while pos 10 asks the adapter.
     */
    private View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Attaches a click handler that finds the first row whose step is enabled and not done and
     * clicks its step_button. It stops at the first match; with no such row, or null data, nothing
     * happens.
     */
    private void setNextStepSwitcher(View view) {
        view.setOnClickListener(view1 -> {
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isEnabled() && !data.get(i).isDone()) {
                        // For an off-screen row, this clicks the button of the detached view
                        // returned by getViewByPosition.
                        getViewByPosition(i, viewSteps).findViewById(R.id.step_button).callOnClick();
                        break;
                    }
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentStepsDrawerBinding.inflate(inflater, container, false);

        // Must run right after inflation, because every view field used below is null until
        // initBindings copies it from the binding.
        initBindings();

        try {
            // Only the VISIT code keeps the float menu, with the next-step button hidden and the
            // visit-type and new-assignment actions wired. Every other code hides the whole menu.
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT) {
                goToNextStep.setVisibility(View.GONE);
                actionNewVisitType.setOnClickListener(view -> {

                    // Outside StartActivity the visit type is not edited, but the menu still
                    // closes.
                    if (getActivity() instanceof StartActivity) {
                        ((StartActivity) getActivity()).editVisitType();
                    }

                    floatMenu.close(true);
                });

                addAsignmentMenu.setOnClickListener(view -> {
                    // Opens the task editor in create mode, flagged as coming from a visit; its
                    // result comes back under REQUEST_CODE_CREATE_NEW_ASGN.
                    Intent intent = new Intent(RenbevioContext.getInstance().getContext(), TaskEditActivity.class);
                    intent.putExtra("CreateNew", true);
                    intent.putExtra("CreateFromVisit", true);
                    startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_CREATE_NEW_ASGN);
                    floatMenu.close(true);
                });

            } else {
                floatMenu.setVisibility(View.GONE);
            }

            visitCancelMenu.setVisibility(View.VISIBLE);
            visitCancelMenu.setOnClickListener(view -> ((StartActivity) getActivity()).cancelVisit());
            visitCancelMenu.setLabelText(LocalSettings.getTypeVersion() == 2 ? getString(R.string.cancel_report) : getString(R.string.cancel_visit));

            if (LocalSettings.getTypeVersion() == 2) {
                actionNewVisitType.setLabelText(getString(R.string.ch_report_type));
            }

            try {
                refreshSteps();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            viewSteps.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, id) -> {
            });
        } catch (Exception e) {
            // A failure anywhere in setup is printed, and the root view is still returned with
            // whatever wiring was done so far.
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to report that the back press was used to close the menu; false leaves back
        // handling to the caller.
        if (floatMenu.isOpened()) {
            floatMenu.close(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Rect bounds = new Rect();
        floatMenu.getGlobalVisibleRect(bounds);

        // Raw coordinates are screen-based, as is the global visible rect. A touch outside the
        // menu while it is open closes the menu and is consumed; any other touch returns false.
        if (!bounds.contains((int) event.getRawX(), (int) event.getRawY()) && floatMenu.isOpened()) {
            floatMenu.close(true);
            return true;
        } else return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initBindings() {
        // Copies the binding's views into the fields the rest of the class uses; binding must be
        // inflated first.
        viewSteps = binding.stepsView;
        floatMenu = binding.visitFloatMenu;
        goToNextStep = binding.goToNextStep;
        actionNewVisitType = binding.actionNewVisitType;
        addAsignmentMenu = binding.addAsignmentMenu;
        visitCancelMenu = binding.visitCancelMenu;
    }
}
