/*
 * Forwards a click on a question row to the adapter's onItemClick, along with the position,
 * holder, question and answers captured when the listener was built. Those values are fixed at
 * construction, so the adapter receives the position passed then, not the holder's current one.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.view.View;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public final class QuestionAdapterClickListener implements View.OnClickListener {
    public final QuestionAdapter adapter;
    public final int position;
    public final QuestionAdapter.QuestViewHolder holder;
    public final QuestItems items;
    public final QuestAnswers answers;


    public QuestionAdapterClickListener(QuestionAdapter adapter, int position, QuestionAdapter.QuestViewHolder holder, QuestItems items, QuestAnswers answers) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.items = items;
        this.answers = answers;
    }

    @Override
    public final void onClick(View v) {
        adapter.onItemClick(position, holder, items, answers, v);
    }
}
