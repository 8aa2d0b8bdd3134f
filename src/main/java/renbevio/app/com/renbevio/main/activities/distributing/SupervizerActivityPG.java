package renbevio.app.com.renbevio.main.activities.distributing;

import android.view.View;
import android.widget.AutoCompleteTextView;

import renbevio.app.com.renbevio.main.adapters.ImageListAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItemsPG;

/**
 * Проверка результатов анкеты PG (схемы u0, u5, u0stage): вопросы по правилам PG, фото по вопросам
 * категорий 1 и 2; шаг закрывается, когда они отвечены.
 */
public class SupervizerActivityPG extends SupervizerActivity {

    @Override
    protected boolean isPg() {
        return true;
    }

    @Override
    protected QuestItems.QuestItemsList loadQuestions(String filter) {
        return QuestItemsPG.getQuestItemsByCurrentTTorChannelPG(questHeaderID, filter, 0);
    }

    @Override
    protected View.OnClickListener inputClickListener(QuestAnswers answers, QuestItems item, AutoCompleteTextView firstInput,
                                                      AutoCompleteTextView secondInput, ImageListAdapter imageAdapter) {
        return new SupervizerPGInputClickListener(this, answers, item, firstInput, secondInput, imageAdapter);
    }

    public void onAnswerPanelClickPG(QuestAnswers answers, QuestItems item, AutoCompleteTextView firstInput,
                                     AutoCompleteTextView secondInput, ImageListAdapter imageAdapter, View view) {
        onAnswerPanelClick(answers, item, firstInput, secondInput, imageAdapter, view);
    }

    @Override
    protected boolean isAllAnswered() {
        return QuestHelper.isAllRequiredQuestionAnswerPGSuper();
    }
}
