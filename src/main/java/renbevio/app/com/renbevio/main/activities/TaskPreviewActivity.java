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
import renbevio.app.com.renbevio.databinding.ContentTaskApproveContentBinding;
import renbevio.app.com.renbevio.databinding.ContentTaskPreviewBinding;
import renbevio.app.com.renbevio.main.activities.fragments.TaskRecyclerViewAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;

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

            TaskApproveActivity.setFields(this, ContentTaskApproveContentBinding.bind(content.getRoot()), personalAssignment);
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
