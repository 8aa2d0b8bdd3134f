package renbevio.app.com.renbevio.main.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.databinding.FragmentDebtorsItemsListBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

/**
 * Clients of the current point of sale with their balances (first page of DebtorsActivity).
 */
public class DebtorsItemsClientFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDebtorsItemsListBinding binding = FragmentDebtorsItemsListBinding.inflate(inflater, container, false);
        RecyclerView recyclerView = binding.getRoot();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new DebtorsItemsRecyclerViewAdapter(
                Clients.getAllClientsByTTExt(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID()), getContext()));
        return recyclerView;
    }
}
