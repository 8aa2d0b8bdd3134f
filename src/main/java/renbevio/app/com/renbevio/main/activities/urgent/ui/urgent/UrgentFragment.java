/*
 * Shows the urgent activities in a RecyclerView and rebuilds the list when a sync event arrives.
 * The fragment subscribes to the default EventBus once its activity exists and unsubscribes on
 * detach. Because the subscription is sticky, an event posted before registration is delivered
 * right after it. Each refresh replaces the adapter with a fresh query, shows a toast and closes
 * the host activity's progress dialog.
 */
package renbevio.app.com.renbevio.main.activities.urgent.ui.urgent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivities;
import renbevio.app.com.renbevio.main.events.responses.SyncUrgentActEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UrgentFragment extends Fragment {
    private RecyclerView recyclerViewUrgent;

    public static UrgentFragment newInstance() {
        return new UrgentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.urgent_fragment, container, false);
        recyclerViewUrgent = view.findViewById(R.id.recyclerviewUrgent);
        recyclerViewUrgent.setHasFixedSize(true);
        recyclerViewUrgent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter gets the activities as they are now; later changes appear only when a new
        // adapter is set.
        recyclerViewUrgent.setAdapter(new UrgentAdapter(UrgentActivities.getAllUrgentActivities()));
        recyclerViewUrgent.addItemDecoration(new DividerItemDecoration(recyclerViewUrgent.getContext(),
                DividerItemDecoration.VERTICAL));
        return view;
    }

    /**
     * Delivered on the main thread, so the views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSyncUrgentActEvent(SyncUrgentActEvent event){
        try {
            recyclerViewUrgent.setAdapter(new UrgentAdapter(UrgentActivities.getAllUrgentActivities()));
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.yrgs_updated), Toast.LENGTH_SHORT).show();
            // Assumes the host is UrgentActivity; any other host, or a detached fragment, throws,
            // and the exception is only printed.
            if(((UrgentActivity)getActivity()).getPd() != null){
                ((UrgentActivity)getActivity()).getPd().dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guards against EventBus throwing when the same subscriber is registered twice, should
        // this method run again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

}
