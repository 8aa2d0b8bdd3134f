/*
 * Builds the OOS list for a point of sale, placing quest items under their categories, and shows
 * it in an ExpandableRecyclerAdapter. The point of sale comes from the arguments: it is built from
 * an address ID, or, when opened from a visit, taken from the shared context. The list is built on
 * a background thread and stored in adapter. A Handler created in onCreateView, on the main
 * thread, then receives an empty message and attaches the adapter in mode 1, so adapter must be
 * set before that message is sent.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ExpandableRecyclerAdapter;
import renbevio.app.com.renbevio.main.adapters.OOSInfoAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;

public class OOSInfoFragment extends Fragment {
    private static final String ARG_ADDRESS = "addressID";
    private static final String ARG_FROM_VISIT = "FromVisit";
    private PointsOfSale point_of_sale;
    private Handler handler;
    private RecyclerView recycler;
    private ExpandableRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_oosinfo, container, false);
        try {
            // Missing arguments throw here; the exception is caught and an empty view is returned.
            boolean fromVisit = getArguments().getBoolean(ARG_FROM_VISIT);
            if (!fromVisit) {
                point_of_sale = new PointsOfSale(getArguments().getString(ARG_ADDRESS));
            } else {
                point_of_sale = RenbevioContext.getInstance().getCurrentPointOfSale();
            }
            recycler = (RecyclerView) rootView.findViewById(R.id.oos_recycler_view);

            // Runs on the thread that created the handler and reads the adapter that the worker
            // thread assigned before sending the message.
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    adapter.setMode(1);
                    recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    recycler.setAdapter(adapter);
                    return false;
                }
            });

            // Runs getOOSItems off the main thread and signals the handler once the adapter
            // exists.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adapter = new OOSInfoAdapter(getContext(), getOOSItems());
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * For each category, adds a header when it has an OOS ID, followed by the items whose
     * categoryRD equals that ID; items with a null categoryRD are appended at the end with an
     * empty label. Example: categories A and B with items a1 (A) and x (null) give [A, a1, B, x].
     * Items whose categoryRD matches no category are left out. A missing point of sale or ExtID
     * yields an empty list, and an exception returns whatever was collected so far.
     */
    private List<OOSInfoAdapter.OOSListItem> getOOSItems() {
        List<OOSInfoAdapter.OOSListItem> res = new ArrayList<>();
        try {
            if (point_of_sale != null && point_of_sale.getExtID() != null) {
                QuestCategories.QuestCategoriesList categories = QuestCategories.getAllQuestCategoriesForOOS("76512E57-6AF8-4A99-AAA9-EF635186A616", point_of_sale);
                QuestItems.QuestItemsList items = QuestItems.getAllQuestItemsByCurrentTTorChannelForOOS("76512E57-6AF8-4A99-AAA9-EF635186A616", point_of_sale);
                for (QuestCategories category : categories) {
                    if (category.getIdForOOS() != null) {
                        res.add(new OOSInfoAdapter.OOSListItem(category.getName()));
                    }
                    for (QuestItems item : items) {
                        // For a category without an OOS ID no header is added, and equals(null) is
                        // false, so it gets no items either.
                        if (item.categoryRD != null && item.categoryRD.equals(category.getIdForOOS())) {
                            res.add(new OOSInfoAdapter.OOSListItem(item));
                        }
                    }
                }

                for (QuestItems item : items) {
                    if (item.categoryRD == null) {
                        res.add(new OOSInfoAdapter.OOSListItem(item, ""));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }
}
