package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskApproveActivity;
import renbevio.app.com.renbevio.main.activities.TaskPreviewActivity;
import renbevio.app.com.renbevio.main.activities.TasksActivity;
import renbevio.app.com.renbevio.main.activities.fragments.TaskListFragment;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static renbevio.app.com.renbevio.tasks.TasksHost.row;
import static renbevio.app.com.renbevio.tasks.TasksHost.text;

/** The personal assignments list of the day's data, its tabs, search and what a row opens. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    /** The page of the given tab, shown. */
    private static View page(Activity tasks, int tab) {
        ((ViewPager) tasks.findViewById(R.id.container)).setCurrentItem(tab);
        TasksHost.runUntil(() -> true);
        int i = 0;
        for (Fragment f : ((AppCompatActivity) tasks).getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskListFragment && f.getView() != null) {
                ViewPager pager = tasks.findViewById(R.id.container);
                if (pager.getAdapter() != null && tab == indexOf(pager, f)) {
                    return f.getView();
                }
            }
            i++;
        }
        throw new AssertionError("no page " + tab);
    }

    private static int indexOf(ViewPager pager, Fragment f) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i) == f) {
                return i;
            }
        }
        return -1;
    }

    private static ViewGroup list(View page) {
        return page.findViewById(R.id.tasks_list);
    }

    @Test
    public void listsTabsSearchesAndOpensATaskByItsStatus() {
        // One of my own assignments came back executed: it waits for my approval.
        ObjectNode executed = null;
        for (ObjectNode row : backend.rows("PersonalAssignments")) {
            if (row.get("id").asText().equals("PAS-03")) {
                executed = row.deepCopy();
            }
        }
        executed.put("id", "PAS-04").put("extID", "PAS-04").put("title", "Rearrange the chips shelf")
                .put("tradePointId", "TT-001").put("status", "EXECUTED").put("execComment", "Done");
        backend.put("PersonalAssignments", executed, "id");

        StartActivity main = TasksHost.startDay(backend);
        Activity tasks = TasksHost.drawer(main, R.id.nav_tasks);

        View forMe = page(tasks, 0);
        assertEquals("3", text(forMe, R.id.text_points_count));
        assertNotNull(row(list(forMe), R.id.assignmentTitle, "Check the price tags"));
        View created = page(tasks, 1);
        assertEquals("2", text(created, R.id.text_points_count));
        View approve = page(tasks, 2);
        assertEquals("1", text(approve, R.id.text_points_count));
        assertEquals("0", text(page(tasks, 3), R.id.text_points_count));

        // Search narrows the shown tabs; a word no task holds leaves them empty.
        page(tasks, 0);
        TasksActivity.refreshFragments("crates");
        TasksHost.runUntil(() -> true);
        assertEquals("1", text(page(tasks, 0), R.id.text_points_count));
        assertNotNull(row(list(page(tasks, 0)), R.id.assignmentTitle, "Collect the empty crates"));
        TasksActivity.refreshFragments("nosuchword");
        TasksHost.runUntil(() -> true);
        assertEquals("0", text(page(tasks, 0), R.id.text_points_count));
        // A tab shown later shows the search, and its clearing made while that tab was away.
        assertEquals("0", text(page(tasks, 2), R.id.text_points_count));
        page(tasks, 0);
        TasksActivity.refreshFragments("");
        TasksHost.runUntil(() -> true);
        assertEquals("1", text(page(tasks, 2), R.id.text_points_count));

        // A new task from the office opens read-only; an executed one of mine opens for approval.
        row(list(page(tasks, 0)), R.id.assignmentTitle, "Check the price tags").performClick();
        Intent preview = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("PAS-02", preview.getStringExtra("assignmentID"));
        Activity shown = AppStart.build(preview);

        row(list(page(tasks, 2)), R.id.assignmentTitle, "Rearrange the chips shelf").performClick();
        Intent approval = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskApproveActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("PAS-04", approval.getStringExtra("assignmentID"));
        Activity approving = AppStart.build(approval);
        assertEquals("Done", text(approving, R.id.as_comments));
        shadowOf(approving).clickMenuItem(R.id.action_task_approve);
        // Approved: processed, and waiting to go out with the next exchange.
        assertEquals("PROCESSED", TasksHost.value("SELECT status FROM PersonalAssignments WHERE id = ?", "PAS-04"));
        assertEquals("0", TasksHost.value("SELECT sent FROM PersonalAssignments WHERE id = ?", "PAS-04"));
        assertTrue(approving.isFinishing());
        assertEquals("Check the price tags", text(shown, R.id.as_title));
        assertEquals("Super Kristiine(Endla 45, Tallinn)", text(shown, R.id.as_adress));
    }

    @Test
    public void aSearchReachesTheShownListOfAScreenBuiltAgain() {
        Activity tasks = AppStart.recreate(TasksHost.drawer(TasksHost.startDay(backend), R.id.nav_tasks));
        TasksActivity.refreshFragments("crates");
        TasksHost.runUntil(() -> true);
        assertEquals("1", text(page(tasks, 0), R.id.text_points_count));
    }
}
