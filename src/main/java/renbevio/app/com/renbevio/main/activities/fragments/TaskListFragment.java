/*
 * Lists personal assignments in a RecyclerView, filtered by the fragment's arguments and a search
 * text. onCreate reads the boolean arguments and builds a Handler. Its callback loads the matching
 * assignments into a new TaskRecyclerViewAdapter, updates the count and swaps the progress wheel
 * for the list. onCreateView and refresh both just send an empty message to that handler, so
 * loading runs later on the handler's looper and reads the current sText.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

public class TaskListFragment extends Fragment {
    private RecyclerView recyclerViewAs;
    /**
     * Set from the arguments in onCreate; missing keys read as false. forInProgress takes
     * precedence over forApprove when choosing the data source.
     */
    private boolean routeA = false, getAllForTTid = false, forApprove = false, forInProgress = false;
    private TextView text_points_count;
    private ProgressBar progressWheel;
    private Handler handler;
    /**
     * Search text passed to every query; empty until refresh sets it.
     */
    private String sText = "";
    private TaskRecyclerViewAdapter taskRecyclerViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            routeA = getArguments().getBoolean("routeA");
            getAllForTTid = getArguments().getBoolean("pointFilter");
            forApprove = getArguments().getBoolean("forApprove");
            forInProgress = getArguments().getBoolean("forInProgress");

        }

        // The no-argument Handler uses the looper of the thread running onCreate, which for a
        // fragment is the main thread, so the callback may touch views.
        handler = new Handler(msg -> {
            try {
            // With forInProgress set, this queries by the in-progress status. Otherwise it loads
            // the employee's assignments, passing the approve flag as true only for forApprove.
            if (forInProgress)
                taskRecyclerViewAdapter = new TaskRecyclerViewAdapter(PersonalAssignment.getAssignByStatus(PersonalAssignment.STATUS_IN_PROGRESS, sText, getAllForTTid), getActivity(), getAllForTTid, routeA, false);
            else
            if (!forApprove)
                taskRecyclerViewAdapter = new TaskRecyclerViewAdapter(PersonalAssignment.getAllMyPersonalAssignment(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID(), getAllForTTid, routeA, false, sText), getActivity(), getAllForTTid, routeA, false);
            else taskRecyclerViewAdapter = new TaskRecyclerViewAdapter(PersonalAssignment.getAllMyPersonalAssignment(RenbevioContext.getInstance().getUserRenbevio().getEmployeeID(), getAllForTTid, routeA, true, sText), getActivity(), getAllForTTid, routeA, false);

            recyclerViewAs.removeAllViews();
             if (taskRecyclerViewAdapter != null) {

                 text_points_count.setText(String.valueOf(taskRecyclerViewAdapter.getItemCount()));
                 LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                 // The reversed layout puts adapter position 0 at the bottom, with later items
                 // above it.
                 llm.setReverseLayout(true);
                 llm.setStackFromEnd(true);
                 recyclerViewAs.setLayoutManager(llm);
                 recyclerViewAs.setAdapter(taskRecyclerViewAdapter);

                 text_points_count.setText(String.valueOf(taskRecyclerViewAdapter.getItemCount()));
                 progressWheel.setVisibility(View.GONE);
                 if (recyclerViewAs.getVisibility() == View.GONE)
                     recyclerViewAs.setVisibility(View.VISIBLE);
             }}catch (Exception e){e.printStackTrace();
                // On any failure the wheel is hidden and the list shown anyway, so the screen does
                // not stay in its loading state.
                progressWheel.setVisibility(View.GONE);
                recyclerViewAs.setVisibility(View.VISIBLE);}

            // Returning false lets the Handler also pass the message on to its own handleMessage.
            return false;
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);

        recyclerViewAs = view.findViewById(R.id.tasks_list);
        text_points_count = view.findViewById(R.id.text_points_count);
        progressWheel = (ProgressBar) view.findViewById(R.id.progress_wheelList);
        // Sent as a message, not run inline: the load happens after onCreateView returns, once the
        // three views are assigned.
        handler.sendEmptyMessage(0);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Without a view it only keeps the filter, which onCreateView loads. Otherwise the list is
     * hidden and the wheel shown until the handler rebuilds the list with the new filter.
     */
    public void refresh(String text){
        sText = text;
        if (getView() == null)
            return;
        progressWheel.setVisibility(View.VISIBLE);
        if (recyclerViewAs.getVisibility() == View.VISIBLE)
            recyclerViewAs.setVisibility(View.GONE);
        // Each call queues its own rebuild. The callback reads sText when it runs, so every queued
        // rebuild uses the latest filter.
        handler.sendEmptyMessage(0);

    }
}
