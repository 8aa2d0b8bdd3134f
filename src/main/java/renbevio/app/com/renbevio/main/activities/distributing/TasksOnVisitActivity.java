package renbevio.app.com.renbevio.main.activities.distributing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.TasksOnQBinding;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionTypeQAdapter;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Подготовка к визиту (анкета типа 1): задачи анкеты с целью и прошлым ответом, без ввода ответов.
 * Переключатель меню показывает ответы последнего визита вместо последних ответов за всё время.
 */
public class TasksOnVisitActivity extends RenbevioActivity {
    private TasksOnQBinding binding;
    private RecyclerView recyclerView;
    private String questHeaderID;
    private String searchText;
    private boolean lastByVisit;
    private SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = TasksOnQBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setSupportActionBar(binding.toolbar);
            sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            Bundle extras = getIntent().getExtras();
            questHeaderID = extras.getString(StagesHelper.QUEST_HEADER_PARAMETER);
            setTitle(extras.getString(StagesHelper.QUEST_HEADER_NAME, ""));
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            recyclerView = binding.getRoot().findViewById(R.id.quest_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.searchPanel.setVisibility(View.GONE);
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchText = s;
                    fillData();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (s.isEmpty() && searchText != null) {
                        searchText = null;
                        fillData();
                    }
                    return false;
                }
            });
            fillData();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Задачи без категории идут первыми, затем заголовок каждой категории и её задачи.
     */
    private void fillData() {
        QuestItems.QuestItemsList items = QuestItems.getQuestItemsByCurrentTTorChannel(questHeaderID,
                searchText == null || searchText.isEmpty() ? null : searchText, 0);
        List<QuestItems> sorted = new ArrayList<>();
        for (QuestItems q : items)
            if (q.questCategoryID == null || q.questCategoryID.isEmpty()) sorted.add(q);
        List<String> added = new ArrayList<>();
        for (QuestCategories qc : QuestCategories.getAllQuestCategoriesList(questHeaderID, 0)) {
            if (added.contains(qc.getiD())) continue;
            added.add(qc.getiD());
            QuestItems header = null;
            for (QuestItems q : items) {
                if (qc.getiD().equals(q.questCategoryID)) {
                    if (header == null) {
                        header = new QuestItems();
                        header.isHeader = true;
                        header.name = qc.getName();
                        sorted.add(header);
                    }
                    sorted.add(q);
                }
            }
        }
        double lastAnswTime = GetLastAnswers.getLastVisitTime(RenbevioContext.getInstance().getCurrentPointOfSale().getExtID(), questHeaderID);
        recyclerView.setAdapter(new QuestionTypeQAdapter(sorted, (holder, position, item) -> {
        }, sharedPref.getBoolean("gridCheckBoxAim", true), true, lastByVisit, lastAnswTime));
        binding.noFindLay.setVisibility(items.isEmpty() && searchText != null ? View.VISIBLE : View.GONE);
        ((TextView) binding.getRoot().findViewById(R.id.title_filter)).setText(String.format("%s (%s)", getString(R.string.all_q), items.size()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_questionare_taks_summar, menu);
        SwitchCompat itemSwitch = (SwitchCompat) MenuItemCompat.getActionView(menu.findItem(R.id.action_chance_date));
        if (itemSwitch != null) {
            itemSwitch.setText(getString(R.string.today_m));
            itemSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                lastByVisit = isChecked;
                fillData();
            });
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_elapsed) {
            binding.searchPanel.setVisibility(binding.searchPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            return true;
        } else if (id == R.id.action_preview_done) {
            RenbevioContext.getInstance().setCurrentStepDone();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        new MaterialDialog.Builder(this)
                .title(R.string.back)
                .content(R.string.exit_cur_step)
                .positiveText(R.string.dialog_base_yes)
                .negativeText(R.string.dialog_base_no)
                .onPositive((dialog, which) -> finish())
                .show();
    }
}
