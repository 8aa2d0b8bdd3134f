/*
 * Routes a click on an answer panel to the supervisor activity. The constructor keeps the
 * activity, the answer record, its question item, two text inputs and an image list adapter.
 * onClick passes them with the clicked view to onAnswerPanelClick, where the handling happens.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.view.View;
import android.widget.AutoCompleteTextView;

import renbevio.app.com.renbevio.main.adapters.ImageListAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public final class SupervizerInputClickListener implements View.OnClickListener {
    public final SupervizerActivity activity;
    public final QuestAnswers answers;
    public final QuestItems item;
    public final AutoCompleteTextView firstInput;
    public final AutoCompleteTextView secondInput;
    public final ImageListAdapter imageAdapter;

    public SupervizerInputClickListener(SupervizerActivity supervizerActivity, QuestAnswers questAnswers, QuestItems questItems, AutoCompleteTextView firstInput, AutoCompleteTextView secondInput, ImageListAdapter imageListAdapter) {
        this.activity = supervizerActivity;
        this.answers = questAnswers;
        this.item = questItems;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.imageAdapter = imageListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the order onAnswerPanelClick declares them, with the clicked view last.
        this.activity.onAnswerPanelClick(this.answers, this.item, this.firstInput, this.secondInput, this.imageAdapter, view);
    }
}
