package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.databinding.LayoutQestionEditBinding;
import renbevio.app.com.renbevio.main.activities.distributing.QuestHelper;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.dataLayer.PGQuestionaries;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

/**
 * Строка вопроса в дереве анкеты PG: ответ да/нет или значение, комментарий, фото. Каждое изменение
 * сразу пишется в QuestAnswers текущего визита и пересчитывает счётчики и индекс категории.
 */
public class QuestionEditViewHolder extends TreeNode.BaseNodeViewHolder<QuestItems> {
    /**
     * Код клиента (Customer_ISIS) сети, для которой действуют особые правила фото в анкете PG.
     */
    public static final String ATB_PG_NUMBER = "ATB";

    private LayoutQestionEditBinding binding;
    private QuestItems item;
    private QuestAnswers answer;
    private final PhotoRequest photoRequest;

    /**
     * Запрос фото для вопроса; выполняет экран анкеты.
     */
    public interface PhotoRequest {
        void takePhoto(QuestItems item, QuestAnswers answer);
    }

    public QuestionEditViewHolder(Context context, PhotoRequest photoRequest) {
        super(context);
        this.photoRequest = photoRequest;
    }

    @Override
    public View createNodeView(TreeNode node, QuestItems value) {
        item = value;
        binding = LayoutQestionEditBinding.inflate(LayoutInflater.from(context));
        binding.textViewQName.setText(PGQuestionaries.makeNameForPGQuest(value));
        binding.textAim.setText(value.answerRecommend);
        binding.textViewCategory.setText(PGQuestionaries.getCategoryPG(value.getCategory() == null ? "" : value.getCategory()));
        binding.textViewBrand.setText(value.getBrand());
        binding.textPrevRes.setText(value.last_answerText);
        answer = QuestAnswers.findAnswerByVisitAndQuest(value.getiD());
        if (answer == null) {
            answer = new QuestAnswers(value.getiD(), false, null, value.obligatoryFlag == 1);
            answer.insertAnswerToDb(QuestHelper.QUEST_TYPE_REPORT);
        }
        boolean yesNo = "1".equals(value.getAnswerFormatID());
        binding.radioGroupTesNo.setVisibility(yesNo ? View.VISIBLE : View.GONE);
        binding.inputAnswerTitle.setVisibility(yesNo ? View.GONE : View.VISIBLE);
        if (yesNo) {
            binding.radioYes.setChecked(RenbevioContext.YES.equalsIgnoreCase(answer.getAnswer()));
            binding.radioNo.setChecked(RenbevioContext.NO.equalsIgnoreCase(answer.getAnswer()));
            binding.radioYes.setOnClickListener(v -> saveAnswer(RenbevioContext.YES));
            binding.radioNo.setOnClickListener(v -> saveAnswer(RenbevioContext.NO));
        } else {
            String f = value.getAnswerFormatID();
            if ("3".equals(f) || "5".equals(f) || "6".equals(f) || "9".equals(f) || "11".equals(f))
                binding.inputAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            binding.inputAnswer.setText(answer.getAnswer());
            onTextChanged(binding.inputAnswer, this::saveAnswer);
        }
        binding.inputComments.setText(answer.getComments());
        onTextChanged(binding.inputComments, text -> {
            answer.setComments(text);
            answer.updateCommentInDb(text);
            refreshParent();
        });
        binding.buttonC.setOnClickListener(v -> {
            binding.radioGroupTesNo.clearCheck();
            binding.inputAnswer.setText("");
            binding.inputComments.setText("");
            saveAnswer("");
        });
        binding.imagePhotoButton.setVisibility(value.getPhotoReport() ? View.VISIBLE : View.GONE);
        binding.imagePhotoButton.setOnClickListener(v -> {
            if (photoRequest != null) photoRequest.takePhoto(item, answer);
        });
        updatePhotoCounter();
        return binding.getRoot();
    }

    private interface TextChange {
        void changed(String text);
    }

    private static void onTextChanged(EditText editText, TextChange change) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                change.changed(s.toString());
            }
        });
    }

    private void saveAnswer(String text) {
        if (text.equals(answer.getAnswer())) return;
        answer.setAnswer(text);
        answer.updateAnswerInDb(text);
        binding.textViewIndexValueCp.setText(String.format("%s%%", Math.round(getIndexRecalculateCatWeight() * 100)));
        refreshParent();
    }

    public void updatePhotoCounter() {
        if (binding != null && item != null)
            binding.photoCounter.setText(String.valueOf(Files.getCountOfPhotosByQuestAndVisit(item.getiD())));
    }

    private void refreshParent() {
        TreeNode parent = mNode != null ? mNode.getParent() : null;
        if (parent != null && parent.getViewHolder() instanceof QuestionHeaderHolder) {
            try {
                QuestionHeaderHolder header = (QuestionHeaderHolder) parent.getViewHolder();
                header.recalculationCounts(null);
                header.recalculationIndexes();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Вклад вопроса в индекс категории: вес категории, если ответ достигает рекомендации
     * (да/нет - совпадает с ней, число - не меньше её), иначе 0.
     */
    public double getIndexRecalculateCatWeight() {
        if (item == null || answer == null || answer.getAnswer().isEmpty() || item.catWeight == null)
            return 0;
        String recommend = item.answerRecommend == null ? "" : item.answerRecommend.trim();
        if (recommend.isEmpty())
            return item.catWeight;
        if ("1".equals(item.getAnswerFormatID())) {
            boolean[] res = Convert.convertRecommendValueToYesNo(recommend, answer.getAnswer());
            return res[0] && res[1] ? 0 : item.catWeight;
        }
        try {
            double value = Double.parseDouble(answer.getAnswer().replace("%", ""));
            return value >= Double.parseDouble(recommend) ? item.catWeight : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
