/*
 * Builds the header row of one question category in a tree, with a counter, a star for required
 * categories and a category index. createNodeView binds the row and caches the node, the item and
 * the current point of sale's external id. Every required check uses that id together with the
 * category id and header. toggle restyles the row for the expanded or collapsed state,
 * recalculationCounts refreshes the counter and star, and recalculationIndexes sums child weights
 * into a percentage. These later calls rely on the fields set in createNodeView.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.util.List;

public class QuestionHeaderHolder extends TreeNode.BaseNodeViewHolder<QuestionHeaderHolder.IconTreeItem> {

    private ImageView arrowView, counterView;

    private LinearLayout nodeLayout;

    private IconTreeItem info;

    private TextView tvValue, tvCounter, node_star, cat_index_text, cat_index_weight_text, text_index_cat;

    private TreeNode node;

    /**
     * Search filter passed into the count query; fixed for the holder's lifetime.
     */
    private final String searchText;

    /**
     * External id of the current point of sale; empty until createNodeView reads it.
     */
    private String ttID = "";

    public QuestionHeaderHolder(Context context, String searchText) {
        super(context);
        this.searchText = searchText;
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);

        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);

        try {
            ttID = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
            this.node = node;

            this.info = value;
            tvValue = (TextView) view.findViewById(R.id.node_value);
            tvValue.setText(value.text);
            counterView = (ImageView) view.findViewById(R.id.imageView_counter);
            arrowView = (ImageView) view.findViewById(R.id.node_image);

            tvCounter = (TextView) view.findViewById(R.id.counter_tree);

            node_star = (TextView) view.findViewById(R.id.node_star);

            // Counter shows children/count, e.g. 5 children and a count of 2 give "5/2". %d needs
            // an integral count; otherwise the format throws and the catch below only prints it.
            String counter = String.format("%s/%d", String.valueOf(node.size()),
                    QuestAnswers.getCountOfAnsweredQByCategory(value.catID, value.text, value.qHeader, searchText));

            tvCounter.setText(counter);

            // A category counts as required if any of the three checks holds. Required rows get a
            // pink arrow and a visible pink star; others get a black arrow and an invisible star
            // that keeps its space.
            if ((QuestAnswers.ifCategoryRequired(value.catID, value.qHeader, ttID)
                    || QuestAnswers.ifCategoryReqIntegerQ(value.catID, value.qHeader, ttID))
                    || QuestAnswers.ifCategoryRequiredYesNOComments(value.catID, value.qHeader, ttID)) {
                arrowView.setImageResource(R.drawable.ic_arrow_drop_down_pink_48dp);
                node_star.setVisibility(View.VISIBLE);
                node_star.setTextColor(ContextCompat.getColor(context, R.color.background_pink));
            } else {
                arrowView.setImageResource(R.drawable.ic_arrow_drop_down_black_48dp);
                node_star.setVisibility(View.INVISIBLE);
                node_star.setTextColor(ContextCompat.getColor(context, R.color.black_de));
            }

            nodeLayout = (LinearLayout) view.findViewById(R.id.node_layout);

            cat_index_text = (TextView) view.findViewById(R.id.cat_index_text);
            cat_index_weight_text = (TextView) view.findViewById(R.id.cat_index_weight_text);
            text_index_cat = (TextView) view.findViewById(R.id.cat_index_cp);


            // Leaf headers have nothing to expand, so the arrow is hidden.
            if (node.isLeaf()) {
                arrowView.setVisibility(View.INVISIBLE);
            }
            else {
                RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) nodeLayout.getLayoutParams() ;
                nodeLayout.setLayoutParams(rll);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Repeats the three required checks on each call. Expanded rows get the accent background and
     * white text; a required row's star turns white, and other rows drop the star entirely.
     */
    @Override
    public void toggle(boolean active) {

        if (active) {
            nodeLayout.setBackgroundResource(R.color.accent);
            arrowView.setImageResource(R.drawable.ic_arrow_drop_up_white_48dp);
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvCounter.setTextColor(ContextCompat.getColor(context, R.color.white));
            counterView.setImageResource(R.drawable.ic_question1);
            cat_index_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            cat_index_weight_text.setTextColor(ContextCompat.getColor(context, R.color.white));
            if ((QuestAnswers.ifCategoryRequired(info.catID, info.qHeader, ttID)
                    || QuestAnswers.ifCategoryReqIntegerQ(info.catID, info.qHeader, ttID))
                    || QuestAnswers.ifCategoryRequiredYesNOComments(info.catID, info.qHeader, ttID)) {
                node_star.setVisibility(View.VISIBLE);
                node_star.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else
                node_star.setVisibility(View.GONE);

        } else {

            nodeLayout.setBackgroundResource(R.color.white);
            arrowView.setImageResource(R.drawable.ic_arrow_drop_down_black_48dp);
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.black_de));
            cat_index_text.setTextColor(ContextCompat.getColor(context, R.color.black_de));
            cat_index_weight_text.setTextColor(ContextCompat.getColor(context, R.color.black_de));
            tvCounter.setTextColor(ContextCompat.getColor(context, R.color.black_de));
            counterView.setImageResource(R.drawable.ic_question);

            // Collapsed required rows go back to a pink star and pink arrow, overriding the black
            // arrow set just above.
            if ((QuestAnswers.ifCategoryRequired(info.catID, info.qHeader, ttID)
                    || QuestAnswers.ifCategoryReqIntegerQ(info.catID, info.qHeader, ttID))
                    || QuestAnswers.ifCategoryRequiredYesNOComments(info.catID, info.qHeader, ttID)){
                node_star.setVisibility(View.VISIBLE);
                node_star.setTextColor(ContextCompat.getColor(context, R.color.background_pink));
                arrowView.setImageResource(R.drawable.ic_arrow_drop_down_pink_48dp);
            }
            else
                node_star.setVisibility(View.GONE);
        }
    }

    /**
     * Uses "%s/%s", so any return type formats. All three required checks are used
     * here. For a non-required category the title colour follows the expanded state.
     */
    void recalculationCounts(final String searchText) {
        // Counts with tvValue's current text rather than info.text; both start from the same item
        // text.
        String counter = String.format("%s/%s", String.valueOf(node.size()),
                String.valueOf(QuestAnswers.getCountOfAnsweredQByCategory
                        (info.catID, tvValue.getText().toString(), info.qHeader, searchText)));
        tvCounter.setText(counter);

        if (QuestAnswers.ifCategoryRequired(info.catID, info.qHeader, ttID)
                || QuestAnswers.ifCategoryReqIntegerQ(info.catID, info.qHeader, ttID)
                || QuestAnswers.ifCategoryRequiredYesNOComments(info.catID, info.qHeader, ttID)) {
            node_star.setVisibility(View.VISIBLE);
        } else {
            node_star.setVisibility(View.GONE);
            if (node.isExpanded())
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.white));
            else
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.black_de));
        }
    }

    /**
     * Sums each child's category weight, scales it by 100 and shows it rounded as a percent. E.g.
     * child weights 0.3, 0.25 and 0.2 sum to 0.75 and show "75%" in the first colour, because 75
     * is below 100. Every child holder must be a QuestionEditViewHolder; a failing cast is only
     * printed.
     */
    void recalculationIndexes() {
        try {
            List<TreeNode> childs = node.getChildren();
            double indexCatSumm = 0.0;
            for (int i = 0; i < childs.size(); i++) {
                QuestionEditViewHolder holder = (QuestionEditViewHolder) childs.get(i)
                        .getViewHolder();
                indexCatSumm += holder.getIndexRecalculateCatWeight();
            }

            double indexCat = indexCatSumm * 100;
            cat_index_text.setText(context.getResources().getString(R.string.index));
            text_index_cat.setTextColor(Color.parseColor(
                    (indexCat < 100) ? "#EF5350" : "#00E676"));
            text_index_cat.setText(String.format("%s%%", String.valueOf(Math.round(indexCat))));
            cat_index_weight_text.setText(")");

            // Only two of the three required checks apply here; when either holds, the title turns
            // pink.
            if (QuestAnswers.ifCategoryRequired(info.catID, info.qHeader, ttID)
                    || QuestAnswers.ifCategoryRequiredYesNOComments(info.catID, info.qHeader, ttID)) {
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.background_pink));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IconTreeItem getInfo() {
        return info;
    }

    public void setInfo(IconTreeItem info) {
        this.info = info;
    }

    /**
     * Data behind a question header: text is the title and a count key, while catID and qHeader
     * select the category's questions.
     */
    public static class IconTreeItem {
        public final String text;
        final String catID;
        final String qHeader;
        final int isCalculable;

        public IconTreeItem(String text, String catID, int isCalculable, String qHeader) {
            this.text = text;
            this.catID = catID;
            this.qHeader = qHeader;
            this.isCalculable = isCalculable;
        }
    }
}
