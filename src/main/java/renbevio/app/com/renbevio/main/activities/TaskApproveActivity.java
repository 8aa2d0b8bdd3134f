package renbevio.app.com.renbevio.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityTaskApproveBinding;
import renbevio.app.com.renbevio.databinding.ContentTaskApproveContentBinding;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ImageListAdapterForLoader;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An executed assignment that the user created ("assignmentID", "forApprove"): its report with the
 * done photos; the creator approves it (closed) or sends it back with a comment (reopened). Either
 * change is marked unsent, so the next exchange delivers it.
 */
public class TaskApproveActivity extends RenbevioActivity {

    private ActivityTaskApproveBinding binding;
    private ContentTaskApproveContentBinding content;
    private PersonalAssignment personalAssignment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskApproveBinding.inflate(getLayoutInflater());
        setUrgentContentView((ViewGroup) binding.getRoot());
        content = ContentTaskApproveContentBinding.bind(binding.getRoot().findViewById(R.id.task_approve_content));
        try {
            setSupportActionBar(binding.toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.title_activity_task_approve));

            personalAssignment = PersonalAssignment.getPersonalAssignmentByID(getIntent().getStringExtra("assignmentID"));
            setFields(this, content, personalAssignment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the assignment in an approve content view; the preview's content holds the same views
     * (and its subtasks), so the preview shows its assignment here too.
     */
    static void setFields(Activity activity, ContentTaskApproveContentBinding content, PersonalAssignment personalAssignment) {
        content.asTitle.setText(personalAssignment.getTitle());
        content.asDate.setText(String.format(activity.getString(R.string.s_poks), personalAssignment.getStartDate(), personalAssignment.getEndDate()));
        String points = "";
        if (personalAssignment.getTradePointId() != null) {
            String[] seleSplit = personalAssignment.getTradePointId().split(";;");
            for (int i = 0; i < seleSplit.length; i++) {
                PointsOfSale pos = new PointsOfSale(seleSplit[i], true);
                points = String.format("%s%s(%s)%s", points, pos.getName(), pos.getStreetAddress(), i != seleSplit.length - 1 ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
            }
        }
        content.asAdress.setText(points);
        if (personalAssignment.getCreatedAt() != null)
            content.create.setText(Convert.getDateFromStringForPA(personalAssignment.getCreatedAt()));
        content.asDesc.setText(personalAssignment.getDescription());
        content.asStatus.setText(personalAssignment.getTranslateStatus());
        content.asCreatedBy.setText(personalAssignment.getCreatedByFio());
        content.asCheckNeedPhotoReport.setText(personalAssignment.getNeedPhotoReport() == 1 ? activity.getString(R.string.ass_need_photo) : activity.getString(R.string.ass_no_need_photo));
        if (personalAssignment.getType() != null && !personalAssignment.getType().isEmpty())
            content.textType.setText(AssignmentTypes.getAsTypeByID(personalAssignment.getType()));
        else
            content.textType.setText(activity.getString(R.string.task_text));
        if (personalAssignment.getWebRoleId() != null && !personalAssignment.getWebRoleId().isEmpty()) {
            content.asRoleLay.setVisibility(View.VISIBLE);
            content.asRole.setText(WebRoles.getWebRoleByID(personalAssignment.getWebRoleId()));
        } else {
            content.asRoleLay.setVisibility(View.GONE);
        }
        boolean executed = personalAssignment.getExecUserFIO() != null && !personalAssignment.getExecUserFIO().isEmpty();
        content.execFioLay.setVisibility(executed ? View.VISIBLE : View.GONE);
        content.execLine.setVisibility(executed ? View.VISIBLE : View.GONE);
        content.asExecFio.setText(personalAssignment.getExecUserFIO());
        boolean commented = personalAssignment.getComment() != null && !personalAssignment.getComment().isEmpty();
        content.execComment.setVisibility(commented ? View.VISIBLE : View.GONE);
        content.asComments.setText(personalAssignment.getComment());

        ArrayList<FilesPersAssignment> createFiles = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 0);
        content.photoListCreate.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        content.photoListCreate.setAdapter(new ImageListAdapterForLoader(activity, createFiles));
        ArrayList<FilesPersAssignment> doneFiles = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 1);
        content.layouicPhotoCameraPurp24dp.setVisibility(doneFiles.size() > 0 ? View.VISIBLE : View.GONE);
        content.photoListDone.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        content.photoListDone.setAdapter(new ImageListAdapterForLoader(activity, doneFiles));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_task_approve, menu);
        boolean executed = PersonalAssignment.STATUS_EXECUTED.equals(personalAssignment.getStatus());
        menu.findItem(R.id.action_task_approve).setVisible(executed);
        menu.findItem(R.id.action_task_reopen).setVisible(executed);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_task_approve) {
            personalAssignment.persClose(true);
            Toast.makeText(this, R.string.update_assign, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }
        if (id == R.id.action_task_reopen) {
            showReopenDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The reason is required; it is added to the description as "[time][user] reason", the way
     * closing an assignment adds its comment.
     */
    private void showReopenDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.task_reopen)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(getString(R.string.task_reopen_reason), "", false, (dialog, input) -> {
                    SimpleDateFormat outFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    String timezone = LocalSettings.getTimeZone();
                    if (timezone.equals("0") && LocalSettings.isNeedTime()) {
                        outFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    if (LocalSettings.isNeedTime() && !timezone.equals("0")) {
                        outFmt.setTimeZone(TimeZone.getTimeZone(timezone));
                    }
                    String strTime = outFmt.format(Convert.getJavaDateWithSettingsTrueTimeFromCalendar());
                    personalAssignment.description = personalAssignment.getDescription() + System.getProperty("line.separator") + System.getProperty("line.separator")
                            + "[" + strTime + "][" + RenbevioContext.getInstance().getUserRenbevio().getUserName() + "] " + input;
                    personalAssignment.persReopen(true);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                })
                .negativeText(R.string.assgn_cancel)
                .show();
    }
}
