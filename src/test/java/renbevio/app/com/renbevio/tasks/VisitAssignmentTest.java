package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.docs.DocsHost;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.main.adapters.StagesHelper;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A visit pulls the point's new assignment; it is closed with its required photo from the visit's step. */
@RunWith(RobolectricTestRunner.class)
public class VisitAssignmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    @Test
    public void visitPullsThePointsAssignmentWhichClosesOnlyWithAPhoto() throws Exception {
        StartActivity main = TasksHost.startDay(backend);
        // The office gives the point a new assignment after the day was loaded.
        ObjectNode task = backend.rows("PersonalAssignments").get(0).deepCopy();
        task.put("id", "PAS-05").put("extID", "PAS-05").put("title", "Photograph the new display")
                .put("description", "Display at the checkout.").put("needPhotoReport", 1).putArray("createFiles");
        backend.put("PersonalAssignments", task, "id");
        backend.put("PersonalAssignments", task.deepCopy().put("id", "PAS-06").put("extID", "PAS-06").put("type", "alert")
                .put("title", "Competitor promo seen").put("needPhotoReport", 0), "id");

        DocsHost.startVisit(main, "TT-001");
        TasksHost.runUntil(() -> "NEW".equals(TasksHost.value("SELECT status FROM PersonalAssignments WHERE id = ?", "PAS-05")));

        Activity tasks = DocsHost.openStep(main, StagesHelper.STEP_ASSIGNMENTS);
        AppStart.forgetStarted(tasks);
        TasksHost.shownRow(tasks.findViewById(R.id.tasks_list), R.id.assignmentTitle, "Photograph the new display").performClick();
        TaskEditActivity edit = (TaskEditActivity) AppStart.build(shadowOf(tasks).getNextStartedActivity());

        shadowOf(edit).clickMenuItem(R.id.action_task_close);
        MaterialDialog done = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) done.getCustomView().findViewById(R.id.input_comments)).setText("Display photographed");
        // Without the required photo the dialog stays and asks for it.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(View.VISIBLE, done.getCustomView().findViewById(R.id.lay_pink_need_photo).getVisibility());
        assertTrue(done.isShowing());
        assertEquals("NEW", TasksHost.value("SELECT status FROM PersonalAssignments WHERE id = ?", "PAS-05"));

        // The camera app writes the photo where the screen asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        done.getCustomView().findViewById(R.id.photo_img).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStorageDirectory(), ".filese/PAFiles/" + target.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        done.getActionButton(DialogAction.POSITIVE).performClick();
        TasksHost.runUntil(() -> true);

        assertEquals("EXECUTED", TasksHost.value("SELECT status FROM PersonalAssignments WHERE id = ?", "PAS-05"));
        assertEquals("0", TasksHost.value("SELECT sent FROM PersonalAssignments WHERE id = ?", "PAS-05"));
        assertTrue(TasksHost.value("SELECT description FROM PersonalAssignments WHERE id = ?", "PAS-05").endsWith("] Display photographed (1)"));
        assertEquals("1", TasksHost.value("SELECT count(*) FROM FilesPA WHERE pAid = ? AND type = 1", "PAS-05"));
        assertTrue(edit.isFinishing());

        // "Send and receive": the photo goes to blob storage, the executed assignment to the queue, which the server reads.
        tasks.findViewById(R.id.sync_tasks).performClick();
        TasksHost.runUntil(() -> "1".equals(TasksHost.value("SELECT sent FROM PersonalAssignments WHERE id = ?", "PAS-05"))
                && "1".equals(TasksHost.value("SELECT sent FROM FilesPA WHERE pAid = ? AND type = 1", "PAS-05")));
        UserRenbevio user = RenbevioContext.getInstance().getUserRenbevio();
        AssignmentExchangeTest.get("https://sync.service.example/api/assignment/" + user.getSchemaName() + "/"
                + user.getSubjectId() + "/find/creator/" + user.getEmployeeID());
        ObjectNode got = DocsHost.find(backend, "PersonalAssignments", "id", "PAS-05");
        assertEquals("EXECUTED", got.path("status").asText());
        assertEquals("Display photographed", got.path("execComment").asText());
        assertEquals(1, got.path("execFiles").size());

        // An alert is split into a subtask for a role; while it is in progress the step cannot be finished.
        AppStart.forgetStarted(tasks);
        TasksHost.shownRow(tasks.findViewById(R.id.tasks_list), R.id.assignmentTitle, "Competitor promo seen").performClick();
        Activity alert = AppStart.build(shadowOf(tasks).getNextStartedActivity());
        alert.findViewById(R.id.fab_add_child_task).performClick();
        Intent child = shadowOf(alert).getNextStartedActivity();
        TaskEditActivity sub = (TaskEditActivity) AppStart.build(child);
        assertEquals("Competitor promo seen", TasksHost.text(sub, R.id.input_title));
        AssignmentFormTest.pick(sub, R.id.taskWebRole, "Team lead");
        shadowOf(sub).clickMenuItem(R.id.action_task_save);
        TasksHost.runUntil(() -> true);
        assertEquals("TT-001;;", TasksHost.value("SELECT tradePointId FROM PersonalAssignments WHERE parentId = ?", "PAS-06"));
        assertEquals("IN_PROGRESS", TasksHost.value("SELECT status FROM PersonalAssignments WHERE id = ?", "PAS-06"));
        shadowOf(alert).receiveResult(child, Activity.RESULT_OK, new Intent());
        TasksHost.runUntil(() -> true);
        assertEquals(1, ((RecyclerView) alert.findViewById(R.id.tasks_list)).getAdapter().getItemCount());
        tasks.findViewById(R.id.finish_route).performClick();
        assertEquals(tasks.getString(R.string.tasks_in_progress_left), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertFalse(tasks.isFinishing());
    }
}
