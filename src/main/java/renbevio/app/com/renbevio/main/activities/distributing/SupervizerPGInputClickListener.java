/*
 * Routes a click on an answer panel to SupervizerActivityPG. The constructor stores the activity,
 * the answer record, its question item, two text inputs and an image list adapter, and onClick
 * sends them with the clicked view to onAnswerPanelClickPG.
 */
package renbevio.app.com.renbevio.main.activities.distributing;

import android.view.View;
import android.widget.AutoCompleteTextView;

import renbevio.app.com.renbevio.main.adapters.ImageListAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

public final class SupervizerPGInputClickListener implements View.OnClickListener {
    public final SupervizerActivityPG activity;
    public final QuestAnswers answers;
    public final QuestItems item;
    public final AutoCompleteTextView firstInput;
    public final AutoCompleteTextView secondInput;
    public final ImageListAdapter imageAdapter;

    public SupervizerPGInputClickListener(SupervizerActivityPG supervizerActivityPG, QuestAnswers questAnswers, QuestItems questItems, AutoCompleteTextView firstInput, AutoCompleteTextView secondInput, ImageListAdapter imageListAdapter) {
        this.activity = supervizerActivityPG;
        this.answers = questAnswers;
        this.item = questItems;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.imageAdapter = imageListAdapter;
    }

    @Override
    public final void onClick(View view) {
        // Nothing is handled here; onAnswerPanelClickPG receives the click with every captured
        // value, so any change in behaviour belongs in that method.
        this.activity.onAnswerPanelClickPG(this.answers, this.item, this.firstInput, this.secondInput, this.imageAdapter, view);
    }
}
