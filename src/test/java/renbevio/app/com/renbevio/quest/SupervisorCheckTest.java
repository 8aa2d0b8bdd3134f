package renbevio.app.com.renbevio.quest;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.activities.TaskCreateActivity;
import renbevio.app.com.renbevio.main.activities.distributing.SupervizerActivity;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The supervisor's check of the last answers and photos, with a task made from a question; Done waits for the obligatory answers. */
@RunWith(RobolectricTestRunner.class)
public class SupervisorCheckTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // An obligatory yes/no question next to the seed's text one, and the merchandiser's last answer
        // to that, with the photo of the seed's last answer to QI-10.
        backend.put("QuestItems", QuestHost.seedRow(backend, "QuestItems", "ID", "QI-20", "ID", "QI-21",
                "Name", "Display agreed with the manager", "AnswerFormatID", "1", "AnswerRecommend", "1", "ObligatoryFlag", 1), "ID");
        backend.put("LastAnswers", QuestHost.seedRow(backend, "LastAnswers", "questItemId", "QI-10",
                "questItemId", "QI-20", "answerText", "Shelf was tidy"), "questItemId", "ttExtId");
    }

    /** The list laid out as a screen would, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 300);
        return list;
    }

    static String answer(String item, String column) {
        return QuestHost.value("select " + column + " from QuestAnswers where QuestItemID = ? and VisitID = ? and questType = 3",
                item, RenbevioContext.getInstance().getCurrentVisit().getId());
    }

    @Test
    public void supervisorAnswersAndMakesATaskFromAQuestion() {
        Activity main = QuestHost.visit(backend);
        Activity check = QuestHost.step(main, "Visit results");
        assertTrue(check instanceof SupervizerActivity);
        // Done is refused while the obligatory question has no answer
        shadowOf(check).clickMenuItem(R.id.action_preview_done);
        assertFalse(check.isFinishing());

        View text = QuestHost.row(check, R.id.quest_supervizer_view, "Comment on the visit");
        assertEquals("Shelf was tidy", ((TextView) text.findViewById(R.id.answer)).getText().toString());
        text.findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> check.findViewById(R.id.input_answer) != null);
        ((EditText) check.findViewById(R.id.input_answer)).setText("Agreed");
        ((EditText) check.findViewById(R.id.input_comments)).setText("Checked with the manager");
        assertEquals("Agreed", answer("QI-20", "Answer"));
        assertEquals("Checked with the manager", answer("QI-20", "Comments"));

        // the merchandiser's photo of the question: the first tap fetches it, the next opens it
        RecyclerView last = check.findViewById(R.id.photo_prev_listView);
        QuestHost.runUntil(() -> laidOut(last).getChildCount() == 1);
        last.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        QuestHost.runUntil(() -> laidOut(last).getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        AppStart.forgetStarted(check);
        last.getChildAt(0).findViewById(R.id.photo_item_edit).performClick();
        Activity viewer = AppStart.next(check);
        assertEquals(PictureActivity.class, viewer.getClass());
        assertEquals("qa-past-1.jpg", viewer.getTitle().toString());
        ImageView shown = viewer.findViewById(R.id.photo_view);
        QuestHost.runUntil(() -> shown.getDrawable() != null);
        assertEquals(96, shown.getDrawable().getIntrinsicWidth());

        QuestHost.row(check, R.id.quest_supervizer_view, "Display agreed with the manager").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> "Display agreed with the manager".contentEquals(((TextView) check.findViewById(R.id.textQuest)).getText()));
        check.findViewById(R.id.btn_answer_no).performClick();
        assertEquals(RenbevioContext.NO, answer("QI-21", "Answer"));
        ((EditText) check.findViewById(R.id.input_comments)).setText("The manager will agree it next week");

        // "create a task" on the question: the new assignment is linked to the visit and the question.
        QuestHost.row(check, R.id.quest_supervizer_view, "Comment on the visit").findViewById(R.id.quest_indicator_add_pa).performClick();
        Intent create = shadowOf(check).getNextStartedActivity();
        assertEquals("QI-20", create.getStringExtra("qitemID"));
        TaskCreateActivity task = (TaskCreateActivity) AppStart.build(create);
        task.findViewById(R.id.taskAddress).performClick();
        Intent pick = shadowOf(task).getNextStartedActivity();
        Activity points = AppStart.build(pick);
        ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
        points.findViewById(R.id.fab_confirm).performClick();
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ((EditText) task.findViewById(R.id.input_title)).setText("Rebuild the shelf");
        task.findViewById(R.id.btn_save).performClick();
        QuestHost.runUntil(() -> task.isFinishing());
        assertEquals("Rebuild the shelf", QuestHost.value("select p.title from QItemPA q join PersonalAssignments p on p.id = q.paID"
                + " where q.questItemID = 'QI-20' and q.visitID = ?", RenbevioContext.getInstance().getCurrentVisit().getId()));

        shadowOf(check).clickMenuItem(R.id.action_preview_done);
        assertTrue(check.isFinishing());
        assertTrue(QuestHost.done("Visit results"));
    }

    /** Back pressed in the title field only closes the keyboard; Save then saves the task once and closes the screen. */
    @Test
    public void aTaskIsSavedOnceAfterTheKeyboardIsClosedWithBack() {
        Activity main = QuestHost.visit(backend);
        Activity check = QuestHost.step(main, "Visit results");
        QuestHost.row(check, R.id.quest_supervizer_view, "Comment on the visit").findViewById(R.id.quest_indicator_add_pa).performClick();
        TaskCreateActivity task = (TaskCreateActivity) AppStart.build(shadowOf(check).getNextStartedActivity());
        task.findViewById(R.id.taskAddress).performClick();
        Intent pick = shadowOf(task).getNextStartedActivity();
        Activity points = AppStart.build(pick);
        ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
        points.findViewById(R.id.fab_confirm).performClick();
        shadowOf(task).receiveResult(pick, Activity.RESULT_OK, new Intent());
        EditText title = task.findViewById(R.id.input_title);
        title.setText("Rebuild the shelf");
        title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(task.isFinishing());

        task.findViewById(R.id.btn_save).performClick();
        QuestHost.runUntil(() -> QuestHost.count("select count(*) from PersonalAssignments where title = ?", "Rebuild the shelf") > 0);
        assertTrue(task.isFinishing());
        assertEquals(1, QuestHost.count("select count(*) from PersonalAssignments where title = ?", "Rebuild the shelf"));
    }
}
