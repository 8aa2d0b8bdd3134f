/*
 * Click handler that keeps a row's position, view holder, question item and answers from when it
 * was created. On each click it passes them, together with the clicked view, to a method of
 * QuestionAdapterUrgent.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.view.View;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public final class QuestionAdapterUrgentClickListener implements View.OnClickListener {
    public final QuestionAdapterUrgent adapter;

    /**
     * Fixed at construction and never refreshed by this class.
     */
    public final int position;

    public final QuestionAdapterUrgent.QuestViewHolder holder;

    public final QuestItems items;

    public final QuestAnswers answers;

    public QuestionAdapterUrgentClickListener(QuestionAdapterUrgent adapter, int position, QuestionAdapterUrgent.QuestViewHolder holder, QuestItems items, QuestAnswers answers) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.items = items;
        this.answers = answers;
    }

    @Override
    public final void onClick(View view) {
        adapter._lambda$onCreateViewHolder$2$QuestionAdapterUrgent(position, holder, items, answers, view);
    }
}
