/*
 * Builds the home dashboard with daily counters and an exit button, choosing one of two layouts by
 * LocalSettings.getTypeVersion(). Each time the view is created it stops the location service and
 * schedules the update-install prompt. When the step code says the day is finished, it also resets
 * stages and steps back to route preparation. Type 1 uses the trade-agent layout with an embedded
 * ResultOfWorkFragment. Other types use a constraint layout; on rotation, onConfigurationChanged
 * rewrites its guideline and exit-button margin using containerView and marginBottomBtn, both
 * captured during onCreateView.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.DashFragmBinding;
import renbevio.app.com.renbevio.databinding.DashFragmTradeAgentBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.communication.updateVersion.UpdateApkTask;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ForegroundService;
import renbevio.app.com.renbevio.main.services.ForegroundServiceLocation;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

public class DashboardFragment extends Fragment {

    /**
     * Bottom margin of the exit button as laid out in the layout file. It is saved so
     * onConfigurationChanged can restore it after landscape has set a fixed margin of 20.
     */
    private int marginBottomBtn;
    /**
     * Root of the constraint layout. It is assigned only in the non-type-1 branch, which is why
     * onConfigurationChanged skips type 1.
     */
    ConstraintLayout containerView;

    public DashboardFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //stop location service and show the update dialog after a delay

        try {
            // getActivity() is null when the fragment is not attached; the stop is then skipped.
            if (getActivity()!=null) getActivity().stopService(new Intent(getActivity(), ForegroundServiceLocation.class));

            // Handler() binds to the calling thread's looper, here the main thread, so the stage
            // mark and dialog run on the UI thread three seconds later. getActivity() is read at
            // that moment, not now.
            new Handler().postDelayed(() -> {
                Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
                UpdateApkTask.showDialogInstallUpdate(getActivity());
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //reset stages and steps
        if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY) {
            // Order matters: stages and steps are cleared first, then route preparation is marked
            // as the current stage, the sync confirmation flag is cleared and the panel is set
            // from the new stage.
            Stages.resetStages();//reset
            Steps.resetAllSteps();
            Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
            SharedStorage.setBoolean(RenbevioContext.getInstance().getContext(), "sync_confirmed", false);
            RenbevioContext.getInstance().setPanelByStage();
        }

        // Type 1 returns its own view inside this block, so the code below runs only for other
        // types.
        if (LocalSettings.getTypeVersion() == 1) {
            DashFragmTradeAgentBinding binding = DashFragmTradeAgentBinding.inflate(inflater);

            // Only the first element of the route count array is shown.
            int[] routeTTCount = SalerRoutes.getRouteTTCount();
            binding.textInfoDa.setText(String.valueOf(routeTTCount[0]));
            // The done count adds the stored "CountDoneP" value (0 if never saved) to the personal
            // assignments done in the route; for example, 3 stored plus 2 done shows 5.
            int countDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("CountDoneP", 0) + PersonalAssignment.getCountPADoneinRoute();
            binding.textInfoD2a.setText(String.valueOf(countDone));
            binding.textInfoDa3.setText(String.valueOf(Files.getCountOfPhotos()));
            binding.textInfoD2a4.setText(String.valueOf(QuestAnswers.getCountOfAnswers()));

            ResultOfWorkFragment fragment = new ResultOfWorkFragment(null, null, false);
            // commitNow adds the child fragment synchronously, so flContent already holds it when
            // its layout params are set on the next line.
            getChildFragmentManager().beginTransaction().replace(R.id.flContent, fragment, "fragment_tag_content").commitNow();
            // flContent gets MATCH_PARENT width and WRAP_CONTENT height as LinearLayout params.
            binding.flContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A non-empty "ask_update_end_work" value turns the exit button into the update
            // prompt. Only when that value is empty is the foreground service stopped and the exit
            // dialog shown.
            binding.btnExit.setOnClickListener(v -> {

                if (!TextUtils.isEmpty(SharedStorage.getString(getActivity(), "ask_update_end_work", ""))) {
                    Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
                    UpdateApkTask.showDialogInstallUpdate(getActivity());
                } else {
                    //stop all services before logout
                    try {
                        if (getActivity() != null)
                            getActivity().stopService(new Intent(getActivity(), ForegroundService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //displaying the dialog
                    DialogsFactory.onAppExit(getActivity());
                }
            });

            return binding.getRoot();
        }


        // Any exception in this branch is printed and onCreateView returns null, leaving the
        // fragment without a view.
        try {
            DashFragmBinding binding = DashFragmBinding.inflate(inflater);

            containerView = binding.container;

            // Type 2 hides the route and done-count cards; every other type fills them the same
            // way as the trade-agent layout.
            if (LocalSettings.getTypeVersion() == 2) {
                binding.textInfoDaCard.setVisibility(View.GONE);
                binding.textInfoD2aCard.setVisibility(View.GONE);
            } else {
                int[] routeTTCount = SalerRoutes.getRouteTTCount();
                binding.textInfoDa.setText(String.valueOf(routeTTCount[0]));

                int countDone = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("CountDoneP", 0) + PersonalAssignment.getCountPADoneinRoute();
                binding.textInfoD2a.setText(String.valueOf(countDone));
            }

            binding.textInfoDa3.setText(String.valueOf(Files.getCountOfPhotos()));
            binding.textInfoD2a4.setText(String.valueOf(QuestAnswers.getCountOfAnswers()));

            //manage bottom margin for exit button
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.btnExit.getLayoutParams();
            // Read before any rotation changes it, so it holds the margin from the layout file.
            marginBottomBtn = params.bottomMargin;

            // Same exit logic as the trade-agent layout: the update prompt while
            // "ask_update_end_work" is set, otherwise stop the service and show the exit dialog.
            binding.btnExit.setOnClickListener(v -> {

                if (!TextUtils.isEmpty(SharedStorage.getString(getActivity(), "ask_update_end_work", ""))) {
                    // force marking stage so the update dialog is shown now
                    Stages.markStageProgress(Constants.PREPARE_TO_ROUTE);
                    UpdateApkTask.showDialogInstallUpdate(getActivity());
                } else {
                    //stop all services before logout
                    try {
                        if (getActivity() != null) getActivity().stopService(new Intent(getActivity(), ForegroundService.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //displaying the dialog
                    DialogsFactory.onAppExit(getActivity());
                }
            });

            return binding.getRoot();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Type 1 has no constraint container to adjust.
        if (LocalSettings.getTypeVersion() != 1) {
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the current constraints, so applying the set changes only the
            // guideline and the exit button.
            constraintSet.clone(containerView);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape moves the horizontal guideline to 12% of the height and pins the exit
                // button 20 from the bottom. Portrait uses 30% and the saved margin.
                constraintSet.setGuidelinePercent(R.id.guideline_horizontal, 0.12F);
                constraintSet.connect(R.id.btn_exit, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 20);
            } else {
                constraintSet.setGuidelinePercent(R.id.guideline_horizontal, 0.3F);
                constraintSet.connect(R.id.btn_exit, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, marginBottomBtn);
            }
            // applyTo writes the edited constraints back to the container.
            constraintSet.applyTo(containerView);
        }
    }
}
