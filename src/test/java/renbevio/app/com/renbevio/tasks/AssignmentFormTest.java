package renbevio.app.com.renbevio.tasks;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;

import renbevio.app.com.renbevio.AppStart;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.stubs.server.BackendRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new assignment with its type, role, deadline and photo, saved and then edited. */
@RunWith(RobolectricTestRunner.class)
public class AssignmentFormTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        TasksHost.freshProcess();
    }

    static void pick(Activity edit, int spinner, String text) {
        Spinner s = edit.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            if (text.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
    }

    @Test
    public void newAssignmentKeepsTypeRoleDeadlineAndPhotoAndIsEdited() throws Exception {
        StartActivity main = TasksHost.startDay(backend);
        Activity tasks = TasksHost.drawer(main, R.id.nav_tasks);
        tasks.findViewById(R.id.fab_add_task).performClick();
        TaskEditActivity edit = (TaskEditActivity) AppStart.build(shadowOf(tasks).getNextStartedActivity());

        pick(edit, R.id.typeOfPA, "Photo report");
        pick(edit, R.id.taskWebRole, "Team lead");
        edit.findViewById(R.id.textTaskToDate).performClick();
        DatePickerDialog deadline = (DatePickerDialog) ShadowDialog.getLatestDialog();
        deadline.updateDate(2031, 0, 15);
        deadline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TasksHost.runUntil(() -> true);
        assertEquals("2031-01-15", TasksHost.text(edit, R.id.textTaskToDate));

        // A photo from the app's camera; a second one is refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.btn_add_image_create).performClick();
        Intent chooser = shadowOf(edit).getNextStartedActivity();
        Intent camera = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        try (OutputStream out = new FileOutputStream(camera.getStringExtra("file_p"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, null);
        edit.findViewById(R.id.btn_add_image_create).performClick();
        assertEquals(edit.getString(R.string.one_image_warnning), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.taskAddress).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        Activity points = AppStart.build(pick);
        ((CheckBox) points.findViewById(R.id.checkBoxAddAll)).setChecked(true);
        points.findViewById(R.id.fab_confirm).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent());
        ((EditText) edit.findViewById(R.id.input_title)).setText("Photograph the shelves");
        shadowOf(edit).clickMenuItem(R.id.action_task_save);
        TasksHost.runUntil(() -> true);

        String id = TasksHost.value("SELECT id FROM PersonalAssignments WHERE title = ?", "Photograph the shelves");
        assertEquals("2", TasksHost.value("SELECT type FROM PersonalAssignments WHERE id = ?", id));
        assertEquals("0564D537-C174-4C3B-8F1D-D5B0173FF851", TasksHost.value("SELECT webRoleId FROM PersonalAssignments WHERE id = ?", id));
        assertEquals("2031-01-15", TasksHost.value("SELECT endDate FROM PersonalAssignments WHERE id = ?", id));
        assertEquals("1", TasksHost.value("SELECT count(*) FROM FilesPA WHERE pAid = ? AND type = 0", id));

        // Still unsent, it opens for editing with what was saved.
        TaskEditActivity again = (TaskEditActivity) AppStart.build(new Intent(tasks, TaskEditActivity.class).putExtra("assignmentID", id));
        assertEquals("Team lead", ((Spinner) again.findViewById(R.id.taskWebRole)).getSelectedItem());
        assertEquals("Photo report", ((Spinner) again.findViewById(R.id.typeOfPA)).getSelectedItem());
        ((EditText) again.findViewById(R.id.taskDescription)).setText("All four shelves.");
        shadowOf(again).clickMenuItem(R.id.action_task_save);
        TasksHost.runUntil(() -> true);
        assertEquals("All four shelves.", TasksHost.value("SELECT description FROM PersonalAssignments WHERE id = ?", id));
        assertEquals("2031-01-15", TasksHost.value("SELECT endDate FROM PersonalAssignments WHERE id = ?", id));
    }
}
