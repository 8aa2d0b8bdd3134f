package renbevio.app.com.renbevio.main.activities.distributing;

import android.view.View;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityReportingGridEqBinding;
import renbevio.app.com.renbevio.databinding.ContentReportingGridEqBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;

import java.util.UUID;

/**
 * Анкета оборудования (тип анкеты 8 или 16): категория - единица оборудования. Под каждой категорией
 * панель копирования/удаления; копия получает вопросы с id "вопрос++номер" и категорию
 * "категория++номер". Для типа 16 показываются только добавленные копии.
 */
public class ReportingActivityEquipment extends ReportingActivityGrid {
    private ActivityReportingGridEqBinding bindingEq;
    private ContentReportingGridEqBinding contentEq;

    @Override
    protected void setLayout() {
        bindingEq = ActivityReportingGridEqBinding.inflate(getLayoutInflater());
        setContentView(bindingEq.getRoot());
        contentEq = ContentReportingGridEqBinding.bind(bindingEq.getRoot().findViewById(R.id.include_eq));
        initBindings();
        contentEq.floatingActionButtonAddQ.setOnClickListener(v -> addEquipment());
        contentEq.floatingActionButtonDeleteQ.setOnClickListener(v -> deleteLastEquipment());
    }

    @Override
    public void initBindings() {
        toolbar = bindingEq.toolbar;
        noFindLay = bindingEq.noFindLay;
        imageButtonScanner = bindingEq.imageButtonScanner;
        searchPanel = bindingEq.searchPanel;
        sv = bindingEq.searchView;
        bottomPanel = contentEq.infoPanelKeyboard;
        commentsTextView = contentEq.inputComments;
        title_filter = contentEq.titleFilter;
        q_last_answer = contentEq.qLastAns;
        last_answer_line = contentEq.lastAnswerL;
        q_aim_header = contentEq.qAimHeader;
        aim_line_spacer_header = contentEq.aimLineSpacerHeader;
        quest_recycler_view = contentEq.questRecyclerView;
        buttonLineUp = contentEq.buttonLineUp;
        buttonLineDown = contentEq.buttonLineDown;
        buttonCopy = contentEq.buttonCopy;
        summary = contentEq.summary;
    }

    @Override
    protected QuestItems.QuestItemsList loadQuestions(String filter, int filterID) {
        return QuestItems.getQuestItemsByCurrentTTorChannelEqip(questHeaderID, filter, filterID, false);
    }

    /**
     * Под вопросами каждой категории добавляется панель копирования; удалять можно только копии.
     */
    @Override
    protected QuestItems.QuestItemsList groupQuestions(QuestItems.QuestItemsList items, QuestCategories.QuestCategoriesList categories, int groper) {
        QuestItems.QuestItemsList grouped = super.groupQuestions(items, categories, groper);
        if (groper != 0)
            return grouped;
        QuestItems.QuestItemsList result = new QuestItems.QuestItemsList();
        String category = null;
        for (QuestItems q : grouped) {
            if (q.isHeader && category != null)
                result.add(panel(category));
            if (q.isHeader)
                category = q.questCategoryID;
            result.add(q);
        }
        if (category != null)
            result.add(panel(category));
        return result;
    }

    private static QuestItems panel(String categoryID) {
        QuestItems panel = new QuestItems();
        panel.isHeader = true;
        panel.isPanelDown = true;
        panel.questCategoryID = categoryID;
        panel.name = "";
        panel.isAddUser = categoryID.contains("++");
        return panel;
    }

    private static String baseCategory(String categoryID) {
        return categoryID.contains("++") ? categoryID.substring(0, categoryID.indexOf("++")) : categoryID;
    }

    /**
     * Копия категории: исходные вопросы (eq_order 0) её базовой категории под новым номером.
     */
    @Override
    protected void copyCategory(QuestItems item) {
        copyCategories(baseCategory(item.questCategoryID));
        fillData();
    }

    private void copyCategories(String onlyCategory) {
        int order = QuestItems.questItemsByCurrent(questHeaderID) + 1;
        String guid = UUID.randomUUID().toString();
        boolean categoryAdded = false;
        for (QuestItems q : QuestItems.getQuestItemsByCurrentTTorChannelEqip(questHeaderID, "", 0, true)) {
            if (onlyCategory != null && !onlyCategory.equals(q.questCategoryID))
                continue;
            if (q.questCategoryID != null && !q.questCategoryID.isEmpty())
                QuestCategories.insertNewCategory(q, order, false);
            q.insertCopyOfQuestEQ(order, guid, 0);
            categoryAdded = true;
        }
        if (!categoryAdded)
            android.widget.Toast.makeText(this, R.string.no_data, android.widget.Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void removeCategory(QuestItems item) {
        for (QuestItems q : loadQuestions(null, 0)) {
            if (item.questCategoryID.equals(q.questCategoryID))
                q.delQantasAllInfoAboutQuestion();
        }
        fillData();
    }

    private void addEquipment() {
        copyCategories(null);
        fillData();
    }

    private void deleteLastEquipment() {
        QuestItems.QuestItemsList all = loadQuestions(null, 0);
        int maxOrder = 0;
        for (QuestItems q : all) maxOrder = Math.max(maxOrder, q.eq_order);
        if (maxOrder == 0) return;
        for (QuestItems q : all)
            if (q.eq_order == maxOrder) q.delQantasAllInfoAboutQuestion();
        fillData();
    }

    @Override
    protected String checkRequired() {
        return QuestHelper.checkAllRequiredQuestionAnsw(this, questHeaderID, true);
    }
}
