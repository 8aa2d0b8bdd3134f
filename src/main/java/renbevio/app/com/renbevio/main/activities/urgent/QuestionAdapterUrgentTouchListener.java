/*
 * Touch listener that stores a view holder, a view group, a question item, a text, answers and
 * three float values when it is built. On each touch it forwards all of them, plus the touched
 * view and the motion event, to a method of QuestionAdapterUrgent. It returns that method's
 * boolean unchanged, so the adapter decides whether the touch is consumed and whether later events
 * of the same gesture keep arriving here.
 */
package renbevio.app.com.renbevio.main.activities.urgent;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public final class QuestionAdapterUrgentTouchListener implements View.OnTouchListener {
    public final QuestionAdapterUrgent adapter;

    public final QuestionAdapterUrgent.QuestViewHolder holder;

    public final ViewGroup group;

    public final QuestItems items;

    public final String text;

    public final QuestAnswers answers;

    /**
     * These values are passed through unchanged; this class never reads them itself.
     */
    public final float floatA, floatB, floatC;

    public QuestionAdapterUrgentTouchListener(QuestionAdapterUrgent adapter, QuestionAdapterUrgent.QuestViewHolder holder, ViewGroup group, QuestItems items, String text, QuestAnswers answers, float floatA, float floatB, float floatC) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
        this.items = items;
        this.text = text;
        this.answers = answers;
        this.floatA = floatA;
        this.floatB = floatB;
        this.floatC = floatC;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return adapter._lambda$onCreateViewHolder$17$QuestionAdapterUrgent(holder, group, items, text, answers, floatA, floatB, floatC, view, motionEvent);
    }
}
