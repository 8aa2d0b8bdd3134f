/*
 * Renders a read-only tree row for one question, showing its name and its recommended answer from
 * the wrapped QuestItems.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public class QuestionPreviewItemInfoHolder extends TreeNode.BaseNodeViewHolder<QuestionPreviewItemInfoHolder.QuestionItem> {

    public QuestionPreviewItemInfoHolder(Context context) {
        super(context);
    }
    @Override
    public View createNodeView(TreeNode node, QuestionItem questionItem) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_qestion_preview, null, false);

        TextView questName = (TextView) view.findViewById(R.id.textViewName);
        TextView questAnswer = (TextView) view.findViewById(R.id.textViewRecommendValue);
        questName.setText(questionItem.questItem.getName());
        // The recommended answer is shown as stored, with no saved answer involved.
        questAnswer.setText(questionItem.questItem.getAnswerRecommend());

        return view;
    }

    /**
     * Node value for the preview row; questItem is read only when the view is created.
     */
    public static class QuestionItem {
        private final  QuestItems questItem;

        public QuestionItem(QuestItems questItem) {
            this.questItem = questItem;
        }
    }
}
