/*
 * Shows a point of sale's contacts in a vertical list. onCreateView inflates the layout, works out
 * the point ID from the arguments or from the current visit, and then starts
 * LoadDashboardDataTask. The task builds the adapter off the main thread from
 * Contacts.getContactsByPointId. Back on the main thread it attaches the adapter, hides the
 * progress wheel and reveals the list. The fragment and the task share pointID, so it must be set
 * before execute() is called.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pnikosis.materialishprogress.ProgressWheel;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ItemContactsRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

public class ContactsFragment extends Fragment  {

    private RecyclerView recyclerView;
    /**
     * External ID of the point of sale used for the contact lookup. It stays null when no
     * arguments are passed, or when a visit has no current point of sale.
     */
    private String pointID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        try {
            if (this.getArguments() != null) {
                // A missing "FromVisit" flag reads as false, so the ID then comes from the
                // "addressID" argument.
                if (!getArguments().getBoolean("FromVisit")) {
                    pointID = getArguments().getString("addressID");
                } else {
                    if (RenbevioContext.getInstance().getCurrentPointOfSale()!=null) {
                        pointID = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Started only after pointID is resolved, because doInBackground reads it.
        new LoadDashboardDataTask(view).execute();

        return view;
    }

    class LoadDashboardDataTask extends AsyncTask<Void, Void, Void> {
        private final ProgressWheel progressWheel;
        private ItemContactsRecyclerViewAdapter adapter;

        LoadDashboardDataTask(View view) {
            progressWheel = view.findViewById(R.id.progress_wheel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Runs on a worker thread. If the lookup throws, adapter stays null and
                // onPostExecute then sets a null adapter.
                adapter = new ItemContactsRecyclerViewAdapter(Contacts.getContactsByPointId(pointID));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {
                super.onPostExecute(aVoid);
                recyclerView.setAdapter(adapter);

                // The wheel is hidden whether or not an adapter was built, so a failed load also
                // ends the spinner.
                progressWheel.setVisibility(View.GONE);
                if (recyclerView.getVisibility() == View.GONE) recyclerView.setVisibility(View.VISIBLE);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
