/*
 * Shows the out-of-stock questions of one questionnaire step as a tree and lets the user finish
 * the step. onCreate reads the QuestHeaderID extra and starts LoadDataDataTask. That task builds
 * the tree, fills questList and countOfQuestions off the UI thread, then attaches the tree view
 * and sets the header totals. The done action checks the answers to questList, marks the current
 * step done, deletes answers left blank and closes. The expand and collapse menu items act on
 * tView, which is set only once loading has run.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;
import renbevio.app.com.renbevio.main.activities.MyFilesActivity;
import renbevio.app.com.renbevio.main.activities.distributing.holders.OSSHeaderTreeItemHolder;
import renbevio.app.com.renbevio.main.activities.distributing.holders.QuestionOOSEditHolder;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

public class OOSActivity extends RenbevioActivity {

    private ViewGroup containerView;
    private TextView tvAllInfo,
            tvAllInfoCalculable;
    private AndroidTreeView tView;
    private TreeNode root;
    /**
     * Number of question nodes placed in the tree, counted by addData and shown as the total in
     * the header.
     */
    private int countOfQuestions;
    /**
     * Questionnaire header id that every query here uses; it stays empty when the intent has no
     * extras.
     */
    private String qHeader = "";
    private ProgressDialog pd;
    /**
     * Questions loaded by the background task; the done check walks this list.
     */
    private QuestItems.QuestItemsList questList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try{

            setContentView(R.layout.activity_oos_layout);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setTitle(getResources().getString(R.string.oos_title));

            containerView = (ViewGroup) findViewById(R.id.containerOOS);
            tvAllInfo = (TextView) findViewById(R.id.act_oos_text_all);
            tvAllInfoCalculable = (TextView) findViewById(R.id.act_oos_text_view_all_info);

            root = TreeNode.root();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                qHeader = extras.getString("QuestHeaderID");
            }

            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // Loading starts right after root is created, because the task adds its nodes to that
            // root.
            new LoadDataDataTask().execute();


        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Shows the total, the count from getCountOfProductsInStep, and the difference with its
     * percentage. Example: 10 questions with 7 counted gives 3 and (3*100)/10 = 30%. Integer
     * division truncates, so 1 of 3 gives 33%, and zero questions shows 0 instead of dividing by
     * zero.
     */
    public void recalculateHeader() {
        tvAllInfo.setText(getResources().getString(R.string.all_in_cat) + String.valueOf(this.countOfQuestions) + " SKU,");
        int countRemains = QuestAnswers.getCountOfProductsInStep(qHeader);

        tvAllInfoCalculable.setText(
                getResources().getString(R.string.on_shalve) +
                        countRemains +
                        getResources().getString(R.string.no_sku) +
                        (this.countOfQuestions - countRemains) +
                        getResources().getString(R.string.sku) +
                        (this.countOfQuestions == 0 ? 0 :
                        Math.round(((this.countOfQuestions - countRemains) * 100) / this.countOfQuestions)) + "%) ");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        switch (itemId) {

            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_collapse_all:
                tView.collapseAll();
                return true;

            case R.id.action_expand_all:
                tView.expandAll();
                return true;

            case R.id.action_oos_done:

                // Only when every question passes is the step marked done; answers with both
                // fields empty are then removed before the activity closes. Otherwise a warning
                // dialog appears and the activity stays open.
                boolean isAnswered = isAllRequiredQuestionAnswered();

                if (isAnswered) {
                    RenbevioContext.getInstance().setCurrentStepDone();
                    deleteEmptyAnswers();
                    finish();
                } else notHaveAllCommentsMessage();

                return true;


            case R.id.action_files:

                // Opens the files screen with the FromANK extra set to true.
                Intent filesIntent = new Intent(this, MyFilesActivity.class);
                filesIntent.putExtra("FromANK", true);
                startActivity(filesIntent);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the step's questions and deletes each stored answer whose answer and comments are
     * both empty strings.
     */
    private void deleteEmptyAnswers() {

        QuestItems.QuestItemsList questionsList = QuestItems.getQuestItemsByCurrentTTorChannel(qHeader, null, 0);

        QuestAnswers item;

        for (QuestItems q : questionsList) {

            item = QuestAnswers.findAnswerByVisitAndQuest(q.iD);

            if (item != null && item.getAnswer().equals("") && item.getComments().equals("")) {
                item.deleteAnswerInDb();
            }
        }
    }

    /**
     * Questions without a category are added first, directly under the root. Then each category
     * gets a header node holding the questions whose categoryRD equals its OOS id. A question
     * whose categoryRD matches no category is neither shown nor counted, and countOfQuestions
     * grows by one for each question node added.
     */
    private void addData(TreeNode root, QuestItems.QuestItemsList questItemsList, QuestCategories.QuestCategoriesList questCategoriesList) {

        for (QuestItems questItems : questItemsList) {
            if (questItems.categoryRD == null) {
                TreeNode chiTNgel = new TreeNode(new QuestionOOSEditHolder.QuestionItem(questItems));
                chiTNgel.setViewHolder(new QuestionOOSEditHolder(this));
                root.addChild(chiTNgel);
                countOfQuestions++;
            }

        }

        for (QuestCategories qc : questCategoriesList) {

            TreeNode childNode = new TreeNode(new OSSHeaderTreeItemHolder.OOSHeaderItem(qc.getName(), qc.getiD(), qHeader, qc.getIdForOOS()));
            childNode.setViewHolder(new OSSHeaderTreeItemHolder(this));

            for (QuestItems questItems : questItemsList) {
                if (questItems.categoryRD != null && questItems.categoryRD.equals(qc.getIdForOOS())) {
                    TreeNode chiTNgel = new TreeNode(new QuestionOOSEditHolder.QuestionItem(questItems));
                    chiTNgel.setViewHolder(new QuestionOOSEditHolder(this));
                    childNode.addChild(chiTNgel);
                    countOfQuestions++;
                }
            }

            // Category headers with no matching questions are left out of the tree.
            if (childNode.size() > 0)
                root.addChildren(childNode);
        }

    }

    private void notHaveAllCommentsMessage() {
        // Warning dialog whose only button is a negative one that dismisses it.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle(getResources().getString(R.string.attention));
        mMaterialDialog.setMessage(getResources().getString(R.string.add_all_q_war));
        mMaterialDialog.setNegativeButton(getResources().getString(R.string.dialog_base_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }

    private boolean isAllRequiredQuestionAnswered() {

        boolean allAnswered = true;
        // count starts at the number of questions and drops by one for each question that passes;
        // the check succeeds only when it reaches zero, so an empty list passes. An exception
        // stops the loop before that question is counted, so the result is then false.
        int count = questList.size();

        try {
            for (QuestItems item : questList) {

                QuestAnswers answer = QuestAnswers.findAnswerByVisitAndQuest(item.iD);

                // An obligatory question passes with a non-empty answer that is "1", is longer
                // than one character, or has a comment; a missing answer fails. An optional
                // question passes unless it holds a single character other than "1" with no
                // comment, such as "0" alone.
                if (item.obligatoryFlag == 1) {
                    // obligatory question needs "1", a longer answer or a comment
                    if (answer != null && !answer.getAnswer().equals("") &&
                            (answer.getAnswer().equals("1") ||
                            answer.getAnswer().length() > 1 ||
                            answer.getComments().length() > 0))
                        count--;

                } else if (answer == null || answer.getAnswer().equals("") ||
                        answer.getAnswer().equals("1") ||
                        answer.getAnswer().length() > 1 ||
                        answer.getComments().length() > 0)
                    count--;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (count != 0) {
            allAnswered = false;
        }

        return allAnswered;
    }

    /**
     * The tree is built in doInBackground, and views are touched only in onPreExecute and
     * onPostExecute, which run on the UI thread.
     */
    class LoadDataDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog and its custom title are built on the first run; later runs only
            // show it again.
            if (pd == null) {
                pd = new ProgressDialog(OOSActivity.this);
                TextView titleTextView = new TextView(OOSActivity.this);
                titleTextView.setText(getResources().getString(R.string.dialog_load));
                pd.setMessage(getResources().getString(R.string.dialog_load_text));
                titleTextView.setTextSize(20);
                titleTextView.setTextColor(ContextCompat.getColor(OOSActivity.this, R.color.white));
                titleTextView.setBackgroundResource(R.color.primary);
                titleTextView.setPadding(25, 23, 20, 25);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, 0, 0);
                titleTextView.setLayoutParams(lp);
                pd.setCustomTitle(titleTextView);
                // Not cancelable, so the dialog cannot be dismissed while loading is in progress.
                pd.setCancelable(false);
                pd.show();

            } else pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Reset before addData counts the question nodes again.
                countOfQuestions = 0;

                QuestCategories.QuestCategoriesList questCategoriesList = QuestCategories.getAllQuestCategoriesForOOS(qHeader, RenbevioContext.getInstance().getCurrentPointOfSale());
                // questList is kept for the done check; deleteEmptyAnswers runs the same query
                // again later.
                questList = QuestItems.getQuestItemsByCurrentTTorChannel(qHeader, null, 0);
                addData(root, questList, questCategoriesList);

                // The tree view is created here with auto toggle, selection mode and 2D scrolling
                // turned off; onPostExecute adds its view to the layout.
                tView = new AndroidTreeView(OOSActivity.this, root);
                tView.setDefaultAnimation(false);
                tView.setUseAutoToggle(false);
                tView.setSelectionModeEnabled(false);
                tView.setUse2dScroll(false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (containerView != null) {
                containerView.addView(tView.getView());
            }

            // The header totals are set after the tree is built, because they depend on
            // countOfQuestions.
            recalculateHeader();

            if (pd != null && pd.isShowing()) pd.dismiss();
        }
    }
}
