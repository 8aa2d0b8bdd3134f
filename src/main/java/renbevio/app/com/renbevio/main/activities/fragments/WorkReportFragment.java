/*
 * Shows the work report screen inside LoadActivity, either before the work day starts or after it
 * ends, as chosen by the isStart flag given to getInstance. onCreateView inflates the binding,
 * wires the report list, parks the content container below the visible area and asks the activity
 * to sync the report. The activity then reports back through onResult: status 0 shows the progress
 * bar, 1 moves straight on, and 2 fills the list, stores the history facts and slides the content
 * into view. The main button, the history link and a delayed update prompt act on the stored mode
 * and facts, and the host must be a LoadActivity because each call casts to it.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.airbnb.lottie.LottieAnimationView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentWorkReportBinding;
import renbevio.app.com.renbevio.main.activities.fragments.interfaces.WorkReportListener;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.WorkReportListAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportResponse;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WorkReportFragment extends Fragment implements WorkReportListener, InitBindings {

    /**
     * Argument key under which getInstance stores the start-of-day flag for readBundle.
     */
    private final static String FRAGMENT_WORK_REP_START = "fragment_work_rep_start";
    private final static int LAYOUT = R.layout.fragment_work_report;

    private View view;
    private FragmentWorkReportBinding binding;
    ConstraintLayout containerLayout;
    ProgressBar progressBar;
    LottieAnimationView imageLoadResult;
    RecyclerView reportList;
    Button buttonStartDay;
    TextView showHistory;
    TextView sendText;
    TextView lastSendText;
    TextView weekPlaneText;

    ImageView info;
    ConstraintLayout reportListCap;
    ConstraintLayout contentContainer;
    private WorkReportListAdapter adapter;
    /**
     * True for the start-of-day report; false, the default when no arguments exist, selects the
     * end-of-day behaviour.
     */
    private boolean isStartWork;
    /**
     * History entries from the last shown report; they stay null until status 2 arrives, and while
     * null or empty the history link only shows a toast.
     */
    private List<WorkReportItem> facts;

    public static WorkReportFragment getInstance(boolean isStart) {
        Bundle bundle = new Bundle();
        WorkReportFragment fragment = new WorkReportFragment();
        bundle.putBoolean(FRAGMENT_WORK_REP_START, isStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            isStartWork = bundle.getBoolean(FRAGMENT_WORK_REP_START);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initBindings must run right after inflation, because every later step here reads the
        // view fields it assigns.
        binding = FragmentWorkReportBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        initBindings();

        readBundle(getArguments());

        ((LoadActivity) getActivity()).showToolBar(false, "");
        ((LoadActivity) getActivity()).setSelectedFragment(this);
        adapter = new WorkReportListAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration decoration = new DividerItemDecoration(reportList.getContext(), layoutManager.getOrientation());
        reportList.addItemDecoration(decoration);
        reportList.setLayoutManager(layoutManager);
        reportList.setAdapter(adapter);

        // The header text is placed under the progress bar, and the content container's top is
        // tied to the parent's bottom, so it starts below the visible area. onResult with status 2
        // reattaches it, and the delayed transition animates the move.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(containerLayout);
        constraintSet.connect(R.id.data_send_text, ConstraintSet.TOP, R.id.progressBar, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.content_container, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        TransitionManager.beginDelayedTransition(containerLayout);
        constraintSet.applyTo(containerLayout);

        ((LoadActivity) getActivity()).syncWorkReport();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Start mode leaves through onPressFinishLoad. In end mode, a non-empty
        // ask_update_end_work preference marks the route stage and shows the install update dialog
        // instead of finishing the upload.
        buttonStartDay.setOnClickListener(view -> {
            if (isStartWork) {
                ((LoadActivity) getActivity()).onPressFinishLoad();
            } else if (!TextUtils.isEmpty(SharedStorage.getString(getActivity(), "ask_update_end_work", ""))) {
                Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
                UpdateApkTask.showDialogInstallUpdate(getActivity());
            } else {
                ((LoadActivity) getActivity()).onPressFinishUpLoad(true);
            }
        });
        showHistory.setOnClickListener(view -> {
            if (facts != null && facts.size() > 0) {
                ((LoadActivity) getActivity()).showNextFragment(HistoryReportFragment.getInstance(facts));
            } else {
                ActivityUtils.showShortToast(getActivity(), getString(R.string.no_history_found));
            }
        });

        // Builds a new popup on each tap: a padded vertical layout holding one white info text.
        // Setting it focusable and outside touchable, with a background, lets a tap outside close
        // it.
        info.setOnClickListener(view -> {
            PopupWindow popupWindow = new PopupWindow(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            );

            LinearLayout mainLayout = new LinearLayout(getActivity());
            mainLayout.setPadding(10, 10, 10, 10);
            mainLayout.setOrientation(LinearLayout.VERTICAL);

            TextView tv = new TextView(getActivity());
            tv.setTextColor(getResources().getColor(android.R.color.white));
            tv.setText(getString(R.string.work_report_info));
            mainLayout.addView(tv, params);
            popupWindow.setContentView(mainLayout);

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup));

            popupWindow.showAtLocation(info, Gravity.BOTTOM, (int) info.getX(), ((int) contentContainer.getY()) + ((int) reportListCap.getY()));
            popupWindow.showAsDropDown(info);
        });

        // Three seconds after creation, end mode offers the update dialog. The activity check
        // skips this when the fragment was detached or the activity destroyed during the delay,
        // and any exception is only printed.
        new Handler().postDelayed(
                () -> {
                    try {
                        if (getActivity() != null && !getActivity().isDestroyed() && !isStartWork) {
                            getActivity().runOnUiThread(() -> {
                                Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
                                UpdateApkTask.showDialogInstallUpdate(getActivity());
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                3000);
    }

    @Override
    public void onResult(WorkReportResponse response) {
        // Status values other than 0, 1 and 2 change nothing on screen.
        switch (response.getStatus()) {
            // loading started
            case 0: {
                progressBar.setVisibility(View.VISIBLE);
                imageLoadResult.setVisibility(View.INVISIBLE);
                break;
            }
            // skip the report and continue
            case 1: {
                progressBar.setVisibility(View.GONE);
                imageLoadResult.setVisibility(View.INVISIBLE);
                // Skipping leaves the same way the main button does: start mode calls
                // onPressFinishLoad and end mode calls onPressFinishUpLoad(true).
                if (isStartWork) {
                    ((LoadActivity) getActivity()).onPressFinishLoad();
                } else {
                    ((LoadActivity) getActivity()).onPressFinishUpLoad(true);
                }
                break;
            }
            // show the loaded report
            case 2: {
                progressBar.setVisibility(View.INVISIBLE);
                // Both modes start from the current constraints and pin the content container
                // between the header text and the parent bottom, which brings it up from its
                // off-screen start.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(containerLayout);
                constraintSet.connect(R.id.content_container, ConstraintSet.TOP, R.id.data_send_text, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.content_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                if (isStartWork) {
                    imageLoadResult.setVisibility(View.INVISIBLE);
                    if (TextUtils.isEmpty(response.getLastVisitDate())) {
                        lastSendText.setVisibility(View.INVISIBLE);
                    } else {
                        lastSendText.setVisibility(View.VISIBLE);
                        lastSendText.setText(getActivity().getString(R.string.last_date_send) + " " + response.getLastVisitDate());
                    }

                    // A null plan list is replaced by an empty one, so the adapter always receives
                    // a list.
                    adapter.setWorkReportItems(response.getPlans() == null ? new ArrayList<>() : response.getPlans());
                    constraintSet.clear(R.id.data_send_text, ConstraintSet.TOP);
                    // Tying both the top and the bottom of the header text to the zero-height
                    // guideline centers the text on that line.
                    constraintSet.connect(R.id.data_send_text, ConstraintSet.TOP, R.id.guideline_horizontal, ConstraintSet.TOP);
                    constraintSet.connect(R.id.data_send_text, ConstraintSet.BOTTOM, R.id.guideline_horizontal, ConstraintSet.BOTTOM);
                    // Calendar.MONTH is zero-based and indexes the month array directly, so in
                    // March the value is 2 and the third entry is used; the array needs twelve
                    // entries.
                    sendText.setText(getActivity().getString(R.string.work_report_cap) + " " + getResources().getStringArray(R.array.report_month)[Calendar.getInstance().get(Calendar.MONTH)]);
                    buttonStartDay.setText(getActivity().getString(R.string.start_day));
                } else {
                    imageLoadResult.setVisibility(View.VISIBLE);

                    // Completed questionnaires switch the texts to the finished-week and next-week
                    // messages. Otherwise the last-send line is removed and the this-week plan
                    // text is shown.
                    if (response.isQuestionnairesCompleted()) {
                        lastSendText.setVisibility(View.VISIBLE);
                        lastSendText.setText(getActivity().getString(R.string.this_week_finished));
                        weekPlaneText.setText(getActivity().getString(R.string.plane_next_week_info));
                    } else {
                        lastSendText.setVisibility(View.GONE);
                        weekPlaneText.setText(getActivity().getString(R.string.plane_this_week_info));
                    }

                    adapter.setWorkReportItems(response.getPlans() == null ? new ArrayList<>() : response.getPlans());
                    sendText.setText(getActivity().getString(R.string.sync_data_sent));
                    showHistory.setVisibility(View.GONE);
                    buttonStartDay.setText(getActivity().getString(R.string.fin_ex));
                    imageLoadResult.setAnimation(R.raw.animation_sucsess);
                    imageLoadResult.playAnimation();
                }
                // Applying the constraint set after beginDelayedTransition animates the layout
                // change instead of jumping to it.
                TransitionManager.beginDelayedTransition(containerLayout);
                constraintSet.applyTo(containerLayout);
                facts = response.getFacts();
                break;
            }

        }
    }

    /**
     * Copies the binding's views into the fields used everywhere else, so it must run before any
     * of them is read.
     */
    @Override
    public void initBindings() {
        containerLayout = binding.container;
        progressBar = binding.progressBar;
        imageLoadResult = binding.imageLoadResult;
        reportList = binding.reportList;
        buttonStartDay = binding.btnStartWorkDay;
        showHistory = binding.showHistory;
        sendText = binding.dataSendText;
        lastSendText = binding.lastDateSend;
        weekPlaneText = binding.weekPlaneText;
        info = binding.info;
        reportListCap = binding.reportListCap;
        contentContainer = binding.contentContainer;

    }
}
