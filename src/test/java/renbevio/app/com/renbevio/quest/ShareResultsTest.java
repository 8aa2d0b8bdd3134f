package renbevio.app.com.renbevio.quest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.ShareActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share the visit's results: the picked questionnaires' answers go to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareResultsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        QuestHost.freshProcess();
        backend.put("Steps", QuestHost.seedRow(backend, "Steps", "stepId", "CB8BE609-4D51-4344-A991-5D303482BB27",
                "stepId", StagesHelper.STEP_SHARE, "name", "Share results", "sortId", 13), "stepId");
    }

    @Test
    public void pickedQuestionnaireAnswersAreShared() {
        Activity main = QuestHost.visit(backend);
        Activity grid = QuestHost.step(main, "Shelf audit");
        QuestHost.row(grid, R.id.quest_recycler_view, "Facings of Nordic Cola").findViewById(R.id.tableRowQuest).performClick();
        QuestHost.runUntil(() -> grid.findViewById(R.id.buttonSix) != null);
        grid.findViewById(R.id.buttonSix).performClick();
        grid.finish();

        Activity share = QuestHost.step(main, "Share results");
        assertTrue(share instanceof ShareActivity);
        ListView list = share.findViewById(R.id.list_q);
        QuestHost.runUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();

        // Nothing picked: nothing is shared.
        AppStart.forgetStarted(share);
        share.findViewById(R.id.fab_confirm).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());

        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (QuestHost.findText(list.getChildAt(i), "Shelf audit") != null) row = list.getChildAt(i);
        }
        ((CheckBox) row.findViewById(R.id.q_check)).setChecked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.fab_confirm).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Shelf audit"));
        assertTrue(text, text.contains("Facings of Nordic Cola - 6"));
    }
}
