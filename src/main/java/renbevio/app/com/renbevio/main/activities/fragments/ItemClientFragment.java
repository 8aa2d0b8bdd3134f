package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.databinding.FragmentItemclientListBinding;
import renbevio.app.com.renbevio.main.adapters.ItemClientRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.businessLayer.helpers.ContractH;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

/**
 * Contracts of the counterparties of the current point of sale, one row each.
 */
public class ItemClientFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentItemclientListBinding binding = FragmentItemclientListBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.getRoot();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ItemClientRecyclerViewAdapter(ContractH.fillContracts(
                Clients.getAllClientsByTTExt(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()))));
        return recyclerView;
    }
}
