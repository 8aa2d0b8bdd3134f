package renbevio.app.com.renbevio.quest;

import android.app.Activity;


import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.ReportingActivityGrid;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static renbevio.app.com.renbevio.quest.QuestHost.value;

/** Questionnaires of a visit, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class QuestJobsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        // Two questions of our own in the action questionnaire: digits and yes/no.
        item("QT-DIG", "Bottles of water on the shelf", "5", "10", 0);
        item("QT-YN", "Fridge is clean", "1", "1", 1);
        // A route left from a past day closes the day as soon as the route shows: a week ahead.
        for (ObjectNode r : backend.rows("SalerRoutes")) {
            if (r.path("routeDate").asText().compareTo(LocalDate.now().toString()) < 0) {
                moved.add(r.deepCopy());
                backend.put("SalerRoutes", r.deepCopy().put("routeDate", LocalDate.now().plusDays(7) + "T00:00:00"), ROUTE_ROW);
            }
        }
    }

    private static final String[] ROUTE_ROW = {"ttExtID", "ttSortID", "arrivalTime", "departureTime"};
    private final List<ObjectNode> moved = new ArrayList<>();

    @After
    public void tearDown() {
        for (ObjectNode r : moved) backend.put("SalerRoutes", r, ROUTE_ROW);
    }

    private void item(String id, String name, String format, String recommend, int obligatory) {
        ObjectNode row = new ObjectMapper().createObjectNode();
        for (ObjectNode seed : backend.rows("QuestItems")) {
            if ("QI-10".equals(seed.path("ID").asText())) row.setAll(seed);
        }
        row.put("ID", id).put("Name", name).put("AnswerFormatID", format).put("AnswerRecommend", recommend)
                .put("ObligatoryFlag", obligatory).put("SortID", 50);
        backend.put("QuestItems", row, "ID");
    }

    static String answer(String questItemId) {
        return value("select Answer from QuestAnswers where QuestItemID = ? and VisitID = ?", questItemId,
                RenbevioContext.getInstance().getCurrentVisit().getId());
    }

    @Test
    public void actionQuestionnaireDigitsAndYesNoAreSaved() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        assertTrue(grid instanceof ReportingActivityGrid);

        QuestHost.row(grid, R.id.quest_recycler_view, "Bottles of water on the shelf").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> grid.findViewById(R.id.buttonFour) != null);
        grid.findViewById(R.id.buttonOne).performClick();
        grid.findViewById(R.id.buttonTwo).performClick();
        assertEquals("12", answer("QT-DIG"));

        QuestHost.row(grid, R.id.quest_recycler_view, "Fridge is clean").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> grid.findViewById(R.id.buttonYes) != null);
        grid.findViewById(R.id.buttonYes).performClick();
        assertEquals(RenbevioContext.YES, answer("QT-YN"));
    }

    @Test
    public void doneIsRefusedWhileAnObligatoryQuestionHasNoAnswer() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        shadowOf(grid).clickMenuItem(R.id.action_preview_done);
        QuestHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(grid.isFinishing());
        assertNull(answer("QT-YN"));
    }
}
