package renbevio.app.com.renbevio.main.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityTaskPreviewBinding;
import renbevio.app.com.renbevio.databinding.ContentTaskPreviewBinding;
import renbevio.app.com.renbevio.main.activities.fragments.TaskRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ImageListAdapterForLoader;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only view of an assignment ("assignmentID"): its fields, create and done photos and its
 * subtasks. An alert opened from a visit ("fromStep") can be split into subtasks for roles.
 */
public class TaskPreviewActivity extends RenbevioActivity {

    private ActivityTaskPreviewBinding binding;
    private ContentTaskPreviewBinding content;
    private PersonalAssignment personalAssignment;
    private boolean fromStep;
    private Handler handlerSubtasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskPreviewBinding.inflate(getLayoutInflater());
        setUrgentContentView((ViewGroup) binding.getRoot());
        content = ContentTaskPreviewBinding.bind(binding.getRoot().findViewById(R.id.task_preview_content));
        try {
            setSupportActionBar(binding.toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.title_activity_task_preview));

            personalAssignment = PersonalAssignment.getPersonalAssignmentByID(getIntent().getStringExtra("assignmentID"));
            fromStep = getIntent().getBooleanExtra("fromStep", false);

            handlerSubtasks = new Handler(msg -> {
                showSubtasks();
                return false;
            });

            setFields();
            handlerSubtasks.sendEmptyMessage(0);

            // Only an alert that is still open can be split into subtasks.
            boolean canAddChild = fromStep
                    && PersonalAssignment.ALERT_ENUM.equals(personalAssignment.getType())
                    && (PersonalAssignment.STATUS_NEW.equals(personalAssignment.getStatus())
                    || PersonalAssignment.STATUS_IN_PROGRESS.equals(personalAssignment.getStatus()));
            binding.fabAddChildTask.setVisibility(canAddChild ? View.VISIBLE : View.GONE);
            binding.fabAddChildTask.setOnClickListener(v -> {
                Intent intent = new Intent(TaskPreviewActivity.this, TaskEditActivity.class);
                intent.putExtra("CreateNew", true);
                intent.putExtra("CreateSubtask", true);
                intent.putExtra("parent_personalAssignment", personalAssignment.getId());
                intent.putExtra("fromStep", fromStep);
                startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_CREATE_NEW_ASGN);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFields() {
        content.asTitle.setText(personalAssignment.getTitle());
        content.asDate.setText(String.format(getString(R.string.s_poks), personalAssignment.getStartDate(), personalAssignment.getEndDate()));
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
        content.asCheckNeedPhotoReport.setText(personalAssignment.getNeedPhotoReport() == 1 ? getString(R.string.ass_need_photo) : getString(R.string.ass_no_need_photo));
        if (personalAssignment.getType() != null && !personalAssignment.getType().isEmpty())
            content.textType.setText(AssignmentTypes.getAsTypeByID(personalAssignment.getType()));
        else
            content.textType.setText(getString(R.string.task_text));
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
        content.photoListCreate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        content.photoListCreate.setAdapter(new ImageListAdapterForLoader(this, createFiles));
        ArrayList<FilesPersAssignment> doneFiles = FilesPersAssignment.getFilesUrlByIdPA(personalAssignment.getId(), 1);
        content.layouicPhotoCameraPurp24dp.setVisibility(doneFiles.size() > 0 ? View.VISIBLE : View.GONE);
        content.photoListDone.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        content.photoListDone.setAdapter(new ImageListAdapterForLoader(this, doneFiles));
    }

    private void showSubtasks() {
        try {
            List<PersonalAssignment> assignList = PersonalAssignment.getAssignByParent(personalAssignment.getId());
            if (assignList.size() > 0) {
                content.asChild.setVisibility(View.VISIBLE);
                content.tasksList.setVisibility(View.VISIBLE);
                content.tasksList.setNestedScrollingEnabled(false);
                content.tasksList.setLayoutManager(new LinearLayoutManager(this));
                content.tasksList.setAdapter(new TaskRecyclerViewAdapter(assignList, this, fromStep, false, true));
                personalAssignment.refreshStatus();
                content.asStatus.setText(personalAssignment.getTranslateStatus());
            } else {
                content.asChild.setVisibility(View.GONE);
                content.tasksList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets holders of this activity post a message to redraw the subtask list.
     */
    public Handler getHandlerSubtasks() {
        return handlerSubtasks;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            handlerSubtasks.sendEmptyMessage(0);
            setResult(Activity.RESULT_OK, new Intent());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
