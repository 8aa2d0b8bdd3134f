package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityPlansBinding;
import renbevio.app.com.renbevio.main.adapters.PlansCartItemRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Plans;

/**
 * Sales plans: one card per plan with its name and period, from the Plans table.
 */
public class PlansActivity extends RenbevioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPlansBinding binding = ActivityPlansBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarPlans);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.plans_title));

        RecyclerView listChart = findViewById(R.id.list_chart);
        listChart.setLayoutManager(new LinearLayoutManager(this));
        listChart.setAdapter(new PlansCartItemRecyclerViewAdapter(Plans.initPlans()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
