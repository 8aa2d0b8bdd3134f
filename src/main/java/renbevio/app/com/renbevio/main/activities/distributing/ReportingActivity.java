package renbevio.app.com.renbevio.main.activities.distributing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityReportingBinding;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionEditViewHolder;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionHeaderHolder;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItemsPG;
import renbevio.app.com.renbevio.main.dataLayer.PGQuestionaries;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.sudar.zxingorient.Barcode;
import me.sudar.zxingorient.ZxingOrient;
import me.sudar.zxingorient.ZxingOrientResult;

/**
 * Анкета PG (заголовок 0EBC83F2-...): дерево категорий, в каждой - вопросы со своим полем ответа,
 * комментарием и фото. Шаг закрывается, когда все обязательные вопросы PG отвечены.
 */
public class ReportingActivity extends RenbevioActivity implements QuestionEditViewHolder.PhotoRequest {
    private static final int REQUEST_IMAGE_CAPTURE = 3391;

    private ActivityReportingBinding binding;
    private ViewGroup container;
    private AndroidTreeView tView;
    private String questHeaderID;
    private String searchText;
    private int filter;
    private boolean expanded;
    private String[] mResourcesFilters;

    private QuestItems photoItem;
    private QuestAnswers photoAnswer;
    private String photoPath;
    private final List<QuestionEditViewHolder> questionHolders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = ActivityReportingBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            container = binding.getRoot().findViewById(R.id.containerReporting);
            setSupportActionBar(binding.toolbar);
            Bundle extras = getIntent().getExtras();
            questHeaderID = extras.getString(StagesHelper.QUEST_HEADER_PARAMETER);
            setTitle(extras.getString(StagesHelper.QUEST_HEADER_NAME, ""));
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mResourcesFilters = new String[]{getString(R.string.all_q), getString(R.string.obligatory), getString(R.string.lat_answer_filter), getString(R.string.done_q), getString(R.string.q_wito_a)};
            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchText = s;
                    fillTree();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (s.isEmpty() && searchText != null) {
                        searchText = null;
                        fillTree();
                    }
                    return false;
                }
            });
            binding.imageButtonScanner.setOnClickListener(v -> {
                ZxingOrient orient = new ZxingOrient(this);
                orient.setInfo(getString(R.string.scan_item));
                orient.initiateScan(Barcode.DEFAULT_CODE_TYPES);
            });
            fillTree();
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * Вопросы без категории - в корне, остальные - под узлами своих категорий; пустые категории не
     * показываются.
     */
    private void fillTree() {
        binding.titleFilter.setText(mResourcesFilters[filter]);
        questionHolders.clear();
        TreeNode root = TreeNode.root();
        QuestItems.QuestItemsList items = QuestItemsPG.getQuestItemsByCurrentTTorChannelPG(questHeaderID,
                searchText == null || searchText.isEmpty() ? null : searchText, filter);
        for (QuestItems q : items)
            if (q.questCategoryID == null || q.questCategoryID.isEmpty())
                root.addChild(questionNode(q));
        List<String> added = new ArrayList<>();
        for (QuestCategories category : QuestCategories.getAllQuestCategoriesList(questHeaderID, 0)) {
            if (added.contains(category.getiD())) continue;
            added.add(category.getiD());
            TreeNode categoryNode = new TreeNode(new QuestionHeaderHolder.IconTreeItem(PGQuestionaries.getCategoryPG(category.getName()),
                    category.getiD(), category.getCalcFlag(), questHeaderID)).setViewHolder(new QuestionHeaderHolder(this, searchText));
            for (QuestItems q : items)
                if (category.getiD().equals(q.questCategoryID))
                    categoryNode.addChild(questionNode(q));
            if (categoryNode.size() > 0)
                root.addChild(categoryNode);
        }
        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(false);
        container.removeAllViews();
        container.addView(tView.getView());
        binding.noFindLay.setVisibility(items.isEmpty() && searchText != null ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    private TreeNode questionNode(QuestItems q) {
        QuestionEditViewHolder holder = new QuestionEditViewHolder(this, this);
        questionHolders.add(holder);
        return new TreeNode(q).setViewHolder(holder);
    }

    @Override
    public void takePhoto(QuestItems item, QuestAnswers answer) {
        photoItem = item;
        photoAnswer = answer;
        File file = FileUtils.createImageForQuestion(FileUtils.getFileName());
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProv", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK && photoItem != null) {
            QuestHelper.savePhotoFile(photoPath, photoItem, photoAnswer, null, () -> {
                for (QuestionEditViewHolder h : questionHolders) h.updatePhotoCounter();
            });
        } else if (data != null) {
            ZxingOrientResult scanResult = ZxingOrient.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null && scanResult.getContents() != null)
                binding.searchView.setQuery(scanResult.getContents(), true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_questionare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        int[] ids = {R.id.itemAll, R.id.itemObligatory, R.id.itemWitAnsw, R.id.itemDoneQ, R.id.itemWitoutAnsw};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                filter = i;
                fillTree();
                return true;
            }
        }
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_elapsed) {
            expanded = !expanded;
            if (expanded) tView.expandAll();
            else tView.collapseAll();
        } else if (id == R.id.action_summary) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra(StagesHelper.QUEST_HEADER_PARAMETER, questHeaderID);
            startActivity(intent);
        } else if (id == R.id.action_preview_done) {
            if (QuestHelper.isAllRequiredPGQuestionAnswered(questHeaderID)) {
                RenbevioContext.getInstance().setCurrentStepDone();
                finish();
            } else {
                new MaterialDialog.Builder(this)
                        .title(R.string.warnning)
                        .content(getString(R.string.no_fill_fields) + getString(R.string.nedd_answers))
                        .positiveText(R.string.ok).show();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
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
