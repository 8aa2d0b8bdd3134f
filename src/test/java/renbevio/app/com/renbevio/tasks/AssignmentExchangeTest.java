package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.TreeSet;

import javax.net.ssl.HttpsURLConnection;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.AddPointActivity;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.main.adapters.AddPointForAssignmentAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.FileUtils;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new assignment made on the device (validated) goes to the Azure queue with the next exchange. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentExchangeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    @Test
    public void newAssignmentIsValidatedSavedAndQueuedForTheServer() throws Exception {
        StartActivity main = TasksHost.startDay(backend);
        Activity tasks = TasksHost.drawer(main, R.id.nav_tasks);
        tasks.findViewById(R.id.fab_add_task).performClick();
        Intent create = shadowOf(tasks).getNextStartedActivity();
        TaskEditActivity edit = (TaskEditActivity) AppStart.build(create);

        // No title and no point: the form refuses to save.
        shadowOf(edit).clickMenuItem(R.id.action_task_save);
        TasksHost.runUntil(() -> true);
        assertNotNull(((EditText) edit.findViewById(R.id.input_title)).getError());
        assertEquals("0", TasksHost.value("SELECT count(*) FROM PersonalAssignments WHERE editable = 1"));

        edit.findViewById(R.id.taskAddress).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(AddPointActivity.class.getName(), pick.getComponent().getClassName());
        Activity points = AppStart.build(pick);
        ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
        points.findViewById(R.id.fab_confirm).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ((EditText) edit.findViewById(R.id.input_title)).setText("Fix the broken shelf");
        ((EditText) edit.findViewById(R.id.taskDescription)).setText("Second shelf from the top is loose.");
        shadowOf(edit).clickMenuItem(R.id.action_task_save);
        TasksHost.runUntil(() -> true);
        String id = TasksHost.value("SELECT id FROM PersonalAssignments WHERE title = ?", "Fix the broken shelf");
        assertNotNull(id);
        assertEquals("0", TasksHost.value("SELECT sent FROM PersonalAssignments WHERE id = ?", id));

        tasks.findViewById(R.id.sync_tasks).performClick();
        TasksHost.runUntil(() -> "1".equals(TasksHost.value("SELECT sent FROM PersonalAssignments WHERE id = ?", id)));
        assertEquals("TT-001;;TT-002;;TT-003;;TT-004;;", TasksHost.value("SELECT tradePointId FROM PersonalAssignments WHERE id = ?", id));
        // The same exchange downloads the file of the day's assignment onto the fresh device.
        File file = new File(Environment.getExternalStorageDirectory(), FileUtils.getPathForPA() + "pas-01-cooler.jpg");
        TasksHost.runUntil(() -> file.length() > 0);

        // The server takes the queued assignment, one per point, with the creator's next request.
        UserRenbevio user = RenbevioContext.getInstance().getUserRenbevio();
        JsonNode got = get("https://sync.service.example/api/assignment/" + user.getSchemaName() + "/"
                + user.getSubjectId() + "/find/creator/" + user.getEmployeeID());
        Set<String> queued = new TreeSet<>();
        for (JsonNode a : got) {
            if (a.path("title").asText().equals("Fix the broken shelf")) {
                assertEquals("Second shelf from the top is loose.", a.path("description").asText());
                queued.add(a.path("tradePointId").asText());
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("TT-001", "TT-002", "TT-003", "TT-004")), queued);
    }

    @Test
    public void aTaskFileThatCannotBeSavedEndsTheExchangeWithItsError() {
        StartActivity main = TasksHost.startDay(backend);
        Activity tasks = TasksHost.drawer(main, R.id.nav_tasks);
        // The storage refuses the day's assignment file: a folder stands where it is written.
        File file = new File(Environment.getExternalStorageDirectory(), FileUtils.getPathForPA() + "pas-01-cooler.jpg");
        assertTrue(new File(file.getPath() + ".tmp").mkdirs());
        tasks.findViewById(R.id.sync_tasks).performClick();
        String done = tasks.getString(R.string.sync_done);
        String failed = tasks.getString(R.string.error_assign);
        TasksHost.runUntil(() -> Arrays.asList(done, failed).contains(content()));
        assertEquals(failed, content());
        assertFalse(file.exists());
    }

    /** The text of the latest dialog, if it is a material dialog with one. */
    private static String content() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof MaterialDialog && ((MaterialDialog) d).getContentView() != null
                ? ((MaterialDialog) d).getContentView().getText().toString() : "";
    }

    @Test
    public void selectAllPicksNoMoreThanTheMostPoints() {
        StartActivity main = TasksHost.startDay(backend);
        AddPointActivity points = (AddPointActivity) AppStart.build(new Intent(main, AddPointActivity.class).putExtra("isAssignment", true));
        RecyclerView list = points.findViewById(R.id.all_tt_list);
        TasksHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        int most = AddPointForAssignmentAdapter.MAX_POINTS;
        AddPointForAssignmentAdapter.MAX_POINTS = 2;
        try {
            ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
            assertEquals(2, points.getSelectedAdr().size());
        } finally {
            AddPointForAssignmentAdapter.MAX_POINTS = most;
        }
    }

    static JsonNode get(String url) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:x".getBytes(StandardCharsets.UTF_8)));
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }
}
