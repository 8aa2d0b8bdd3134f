/*
 * Renders one question leaf of a tree view, showing the question's name next to its recommended
 * answer. The tree library calls createNodeView with the node's QuestionItem value, which just
 * wraps a QuestItems object. Toggling the node has no visual effect.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

/**
 *
 * Класс отображает TreeView ветку ( здесь один элементы с вопросами)
 */

public class SummaryInfoQuestionItem extends TreeNode.BaseNodeViewHolder<SummaryInfoQuestionItem.QuestionItem> {
    public SummaryInfoQuestionItem(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, QuestionItem value) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates without a parent and with attachToRoot false, so the tree library attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.layout_summary_question_item, null, false);
        TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
        TextView textViewRecommend = (TextView) view.findViewById(R.id.textViewRecommendValue);
        textViewName.setText(value.questItem.getName());
        textViewRecommend.setText(value.questItem.getAnswerRecommend());
        return view;
    }

    /**
     * Left empty, so expanding or collapsing this node changes nothing in its view.
     */
    @Override
    public void toggle(boolean active) {

    }

    /**
     * Node value wrapping the question; createNodeView reads its name and recommendation through
     * this field.
     */
    public static class QuestionItem {
        private final QuestItems questItem;

        public QuestionItem(QuestItems questItem) {
            this.questItem = questItem;
        }

    }
}
