/*
 * Shows a list of work report items passed in as JSON, with a caption naming the current month and
 * up to five fact column headers. getInstance serializes the list into the arguments. onCreateView
 * binds the views, decodes the arguments back into facts, and sets the host LoadActivity's toolbar
 * and selected fragment. onActivityCreated then reveals one header per weekly fact of the first
 * item, attaches the RecyclerView adapter and sets the caption. The host must be a LoadActivity,
 * because onCreateView casts to it.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentHistoryReportBinding;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.adapters.WorkReportHistoryListAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WorkReportItem;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.utils.ActivityUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryReportFragment extends Fragment implements InitBindings {

    private View view;
    private List<WorkReportItem> facts;
    TextView capText;
    TextView capFact0;
    TextView capFact1;
    TextView capFact2;
    TextView capFact3;
    TextView capFact4;
    RecyclerView reportList;
    private WorkReportHistoryListAdapter adapter;
    private FragmentHistoryReportBinding binding;

    private static final String FRAGMENT_WORK_REP_HISTORY = "fragment_work_rep_history";
    private static final int LAYOUT = R.layout.fragment_history_report;

    /**
     * Stores the list as a Gson JSON string in the arguments, so the fragment can be rebuilt from
     * its arguments with the no-argument constructor.
     */
    public static HistoryReportFragment getInstance (List<WorkReportItem> res) {
        Bundle bundle = new Bundle();
        HistoryReportFragment tmp = new HistoryReportFragment();
        bundle.putString(FRAGMENT_WORK_REP_HISTORY,  new Gson().toJson(res));
        tmp.setArguments(bundle);
        return tmp;
    }

    /**
     * A null bundle leaves facts null. The anonymous TypeToken subclass captures the generic
     * ArrayList<WorkReportItem> type, which Gson needs to build typed elements. A parse failure
     * shows a no-history toast and navigates back.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                Type listType = new TypeToken<ArrayList<WorkReportItem>>() {
                }.getType();
                facts = new Gson().fromJson(bundle.getString(FRAGMENT_WORK_REP_HISTORY), listType);
            } catch (Exception e) {
                e.printStackTrace();
                ActivityUtils.showShortToast(getActivity(), getString(R.string.no_history_found));
                getActivity().onBackPressed();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHistoryReportBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        initBindings();
        // Must run before onActivityCreated, which reads facts.
        readBundle(getArguments());
        ((LoadActivity) getActivity()).showToolBar(true, getActivity().getString(R.string.history_short));
        ((LoadActivity) getActivity()).setSelectedFragment(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The loop runs once per weekly fact of the first report item and reveals the matching
            // header; for example, three facts show capFact0 to capFact2. Indexes above 4 match no
            // case. An empty or null list throws here, the exception is caught, and the headers
            // keep their layout visibility.
            for (int i = 0; i < facts.get(0).getFactByWeek().size(); i++) {
                switch (i) {
                    case 0:
                        capFact0.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        capFact1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        capFact2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        capFact3.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        capFact4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

            adapter = new WorkReportHistoryListAdapter(getActivity());


        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The divider follows the layout manager's orientation, which is vertical by default.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(reportList.getContext(),
                layoutManager.getOrientation());

        reportList.addItemDecoration(dividerItemDecoration);
        reportList.setLayoutManager(layoutManager);
        reportList.setAdapter(adapter);
        adapter.setWorkReportItems(facts);
        // Calendar.MONTH is zero-based, so it indexes report_month directly; for example, March is
        // 2 and selects the third entry. The array therefore needs twelve entries.
        capText.setText(getActivity().getString(R.string.work_report_hitory_cap) + " " + getResources().getStringArray(R.array.report_month)[Calendar.getInstance().get(Calendar.MONTH)]);


    }

    @Override
    public void initBindings() {
        capText = binding.capText;
        capFact0 = binding.capFact0;
        capFact1 = binding.capFact1;
        capFact2 = binding.capFact2;
        capFact3 = binding.capFact3;
        capFact4 = binding.capFact4;
        reportList = binding.reportList;
    }
}
