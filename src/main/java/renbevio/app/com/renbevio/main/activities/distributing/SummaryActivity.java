/*
 * Shows a questionnaire's items as a collapsible tree for review before the step is closed.
 * onCreate reads the QuestHeaderID extra and loads that header's categories and items, and addData
 * builds the tree: uncategorized items at the top level, then one node per category holding its
 * items. A switch in the menu rebuilds the tree from scratch, another menu item expands or
 * collapses it, and the done item marks the current step finished on the shared RenbevioContext
 * before closing. Leaving by back asks for confirmation first.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionHeaderHolder;
import renbevio.app.com.renbevio.main.activities.distributing.holders.SummaryInfoQuestionItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

public class SummaryActivity extends RenbevioActivity {

    /**
     * True right after expandAll and false after collapseAll; every rebuild resets it to false so
     * the next toggle expands.
     */
    private boolean collapsed = false;
    /**
     * Created only when the launching intent has extras, and replaced along with root each time
     * the switch rebuilds the tree.
     */
    private AndroidTreeView tView;
    private TreeNode root;
    private ViewGroup containerView;

    private String qHeader = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is passed to ErrorHandler, leaving the screen with whatever
        // was set up before it.
        try {
            super.onCreate(savedInstanceState);
            setUrgentContentView(R.layout.activity_summary);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            containerView = findViewById(R.id.containerSummary);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getResources().getString(R.string.questionnaire_summary));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            root = TreeNode.root();
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                qHeader = bundle.getString("QuestHeaderID");
                // Both queries use the header id and 0, the same arguments the switch handler uses
                // when it rebuilds.
                QuestCategories.QuestCategoriesList categories = QuestCategories.getAllQuestCategoriesList(qHeader,0);
                QuestItems.QuestItemsList questItems = QuestItems.getQuestItemsByCurrentTTorChannel(bundle.getString("QuestHeaderID"),null, 0);
                addData(root, questItems, categories);
                tView = new AndroidTreeView(this, root);
                tView.setDefaultAnimation(false);
                // header type 14 forbids screenshots
                if(QuestHeaders.getHederTypeID(qHeader) == 14){
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
                // Without the container the tree is still built but never shown.
                if (containerView != null) {
                    containerView.addView(tView.getView());
                }
            }
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_questionare_taks_summar, menu);
        SwitchCompat item_switch = (SwitchCompat) MenuItemCompat.getActionView(menu.findItem(R.id.action_chance_date));
        item_switch.setText(getString(R.string.today_m));
        item_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isChecked is not read: turning the switch on and turning it off both rebuild the
                // tree from the same queries, replacing root and tView.
                root = TreeNode.root();
                QuestCategories.QuestCategoriesList categories = QuestCategories.getAllQuestCategoriesList(qHeader,0);
                QuestItems.QuestItemsList questItems = QuestItems.getQuestItemsByCurrentTTorChannel(qHeader,null, 0);
                addData(root, questItems, categories);
                tView = new AndroidTreeView(SummaryActivity.this, root);
                collapsed = false;
                tView.setDefaultAnimation(false);

                if (containerView != null) {
                    // Clearing first leaves exactly one tree view in the container.
                    containerView.removeAllViews();
                    containerView.addView(tView.getView());
                }

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                onBackPressed();
                return true;
            case R.id.action_elapsed: {
                // The flag flips before acting, so the first press expands and the next one
                // collapses.
                collapsed = !collapsed;
                if (collapsed) {
                    tView.expandAll();
                } else {
                    tView.collapseAll();
                }
                return true;
            }
            case R.id.action_preview_done:
                // Only this path marks the step done; exits through back close without doing so.
                RenbevioContext.getInstance().setCurrentStepDone();
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes two passes over the items. For example, item A with no category, B in category 5 and C
     * in category 7, with categories 5, 7 and 9, gives root children A, then category 5 holding B,
     * then category 7 holding C. Category 9 is left out because it has no items. An item whose
     * category id matches none of the loaded categories appears nowhere.
     */
    private void addData(TreeNode root, QuestItems.QuestItemsList questItems, QuestCategories.QuestCategoriesList categories) {

        for (QuestItems items : questItems) {
            // Null and empty category ids both count as uncategorized.
            if(items.questCategoryID == null || items.questCategoryID.equals("")) {
                TreeNode categoryNode = new TreeNode(new SummaryInfoQuestionItem.QuestionItem(items)).setViewHolder(new SummaryInfoQuestionItem(this));
                root.addChild(categoryNode);
            }
        }
        for (QuestCategories categories1 : categories) {

            TreeNode categoryNode = new TreeNode(new QuestionHeaderHolder.IconTreeItem(getString(R.string.cat) + categories1.getName(), categories1.getiD(), 0, qHeader)).setViewHolder(new QuestionHeaderHolder(SummaryActivity.this, null));

            //Child of Category
            for (QuestItems items : questItems) {

                // The null check keeps items without a category out of every category node.
                if (items.questCategoryID != null && items.questCategoryID.equals(categories1.getiD())) {
                    categoryNode.addChild(new TreeNode(new SummaryInfoQuestionItem.QuestionItem(items)).setViewHolder(new SummaryInfoQuestionItem(this)));
                }

            }

            if (categoryNode.size() > 0) {
                // Categories are added in list order after all uncategorized items.
                root.addChildren(categoryNode);
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Yes closes the activity without marking the step done; cancel only dismisses the dialog.
        MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getString(R.string.back));
        mMaterialDialog.setMessage(getString(R.string.exit_cur_step));
        mMaterialDialog.setPositiveButton(getString(R.string.dialog_base_yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mMaterialDialog.setNegativeButton(getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }


}
