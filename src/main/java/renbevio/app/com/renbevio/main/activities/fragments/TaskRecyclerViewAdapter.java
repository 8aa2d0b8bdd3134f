/*
 * Binds a list of personal assignments to task rows in a RecyclerView and routes a tap on a row to
 * the preview, approval or edit screen. The constructor flags shape every row: myPA reveals the
 * status block, is_subtasks swaps the type, status and point blocks for a role line, and fromStep
 * is passed on to the opened screen. onBindViewHolder fills each row from pa_list and colors its
 * side indicator from the end date and status. For editable items it also attaches a delete
 * button; a confirmed deletion refreshes TasksActivity and signals the hosting edit or preview
 * activity. The context must be an Activity, since every tap casts it to start a screen for a
 * result.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.TaskApproveActivity;
import renbevio.app.com.renbevio.main.activities.TaskEditActivity;
import renbevio.app.com.renbevio.main.activities.TaskPreviewActivity;
import renbevio.app.com.renbevio.main.activities.TasksActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.Calendar;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link PersonalAssignment} items.
 */
public class TaskRecyclerViewAdapter extends RecyclerView.Adapter<TaskRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and getItemCount reads its size on each call, so the caller's
     * changes appear only after the adapter is notified.
     */
    private final List<PersonalAssignment> pa_list;
    private final Context context;
    /**
     * Sent as the fromStep extra to every screen except the alert preview, which always gets true;
     * it also enables the edit route for new, non-editable items.
     */
    private final boolean fromStep;
    /**
     * When true, each row's status block is made visible, but the subtask layout still hides it
     * because that step runs later in binding.
     */
    private final boolean myPA;
    /**
     * Selects the subtask row layout at the end of binding, which hides the description, type,
     * status and point blocks and shows the role line.
     */
    private final boolean is_subtasks;

    public TaskRecyclerViewAdapter(List<PersonalAssignment> items, Context context, boolean fromStep, boolean myPA, boolean subrasks) {
        pa_list = items;
        this.context = context;
        this.fromStep = fromStep;
        this.myPA = myPA;
        this.is_subtasks = subrasks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_list_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception during binding, such as a null status, is only printed, so
        // the row stays partly filled and no crash occurs.
        try {
            final PersonalAssignment assignment = pa_list.get(position);
            holder.textStatus.setText(assignment.getTranslateStatus());
            holder.id_task_date.setText(String.format(context.getString(R.string.range_date_pa), assignment.getStartDate(), assignment.getEndDate()));

            StringBuilder stringBuilder = new StringBuilder();

            // Trade point ids are joined by ";;", and a null id gives no points and an empty point
            // text. For "a;;b" the loop runs twice and yields "<name>(<street>)", two line
            // separators, then the second "<name>(<street>)", with no separator after the last
            // entry.
            String[] array = assignment.getTradePointId() == null ? new String[0] : assignment.getTradePointId().split(";;");
            for (int i = 0; i < array.length; i++) {

                PointsOfSale pp = new PointsOfSale(array[i], true);
                stringBuilder.append(pp.getName());

                stringBuilder.append("(");
                stringBuilder.append(pp.getStreetAddress());
                stringBuilder.append(")");

                stringBuilder.append((i != (array.length - 1)) ? System.getProperty("line.separator") + System.getProperty("line.separator") : "");
            }
            if(myPA){
                holder.stus_lay.setVisibility(View.VISIBLE);
                holder.textStatus.setText(assignment.getTranslateStatus());
            }

            holder.id_task_point.setText(stringBuilder.toString());

            if (assignment.getType() == null || assignment.getType().isEmpty()) {
                holder.textType.setText(context.getString(R.string.task_text));
            } else {
                holder.textType.setText(AssignmentTypes.getAsTypeByID(assignment.getType()));
            }

            // The indicator color comes from successive checks, and each later match overwrites
            // the earlier one. The order is overdue red or accent, then yellow for executed
            // non-editable, green for processed, and black for deleted or skipped. A processed
            // item past its end date therefore ends up green. With no end date, the indicator
            // keeps its existing background unless a later status check sets one.
            if (assignment.getEndDate() != null && !assignment.getEndDate().isEmpty()) {
                Calendar current = Calendar.getInstance();
                Calendar endDate = Convert.getDateFromStringForPAColor(assignment.getEndDate());
                // Calendar.after compares instants, so an item turns red only once the current
                // moment is past the parsed end date.
                if (current.after(endDate)) {
                    holder.view_indictor.setBackgroundResource(R.color.task_red_boy);
                } else {
                    holder.view_indictor.setBackgroundResource(R.color.accent);
                }
            }

            if (assignment.getEditable() == 0 && assignment.getStatus().equals(PersonalAssignment.STATUS_EXECUTED)) {
                holder.view_indictor.setBackgroundResource(R.color.task_yellow_boy);
            }

            if (assignment.getStatus().equals(PersonalAssignment.STATUS_PROCESSED)) {
                holder.view_indictor.setBackgroundResource(R.color.task_green_boy);
                holder.textStatus.setText(assignment.getTranslateStatus());
            }

            if (assignment.getStatus().equals(PersonalAssignment.STATUS_DELETED) || assignment.getStatus().equals(PersonalAssignment.STATUS_SKIP)) {
                holder.view_indictor.setBackgroundResource(R.color.black_de);
                holder.textStatus.setText(assignment.getTranslateStatus());
            }

            holder.mItem = assignment;
            holder.assignmentTitle.setText(assignment.getTitle());
            // The description row is shown only for a non-null, non-empty description.
            if (assignment.getDescription() != null && !assignment.getDescription().isEmpty()) {
                holder.assignmentDesc.setText(assignment.getDescription());
                holder.assignmentDesc.setVisibility(View.VISIBLE);
            }

            // The delete button appears only for editable items. On Yes, the dialog deletes the
            // assignment. When deletion reports success, it refreshes the task lists and sends
            // message 0 to the subtask handler of the edit or preview activity hosting the list.
            if (assignment.getEditable() == 1) {
                holder.asgn_delete.setVisibility(View.VISIBLE);

                holder.asgn_delete.setOnClickListener(view -> {
                    MaterialDialog dialog = new MaterialDialog(context);
                    dialog.setTitle(context.getString(R.string.assign));
                    dialog.setMessage(context.getString(R.string.assign_del));
                    dialog.setPositiveButton(context.getString(R.string.dialog_base_yes), view1 -> {
                        dialog.dismiss();
                        // A failing deletion is only printed, and the lists are then not
                        // refreshed.
                        try {
                            if (assignment.deletePersonalAssignment()) {
                                TasksActivity.refreshFragments("");
                                if (context instanceof TaskEditActivity) {
                                    ((TaskEditActivity) context).getHandlerSubtasks().sendEmptyMessage(0);
                                }
                                if (context instanceof TaskPreviewActivity) {
                                    ((TaskPreviewActivity) context).getHandlerSubtasks().sendEmptyMessage(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    dialog.setNegativeButton(context.getString(R.string.dialog_base_cancel), view1 -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                });
            }


            // Click routing is checked in order and the first match wins. A new, non-editable
            // alert opens preview with fromStep forced true. An executed, non-editable item opens
            // approval. A new, non-editable item opens edit when fromStep is set. Editable items
            // open edit, and everything else opens preview. The context must be an Activity for
            // the casts below, and every screen uses REQUEST_CODE_UPDATE_OK.
            holder.mView.setOnClickListener(view -> {
                // The null and empty checks on type keep this first route from calling equals on
                // an untyped item.
                if (assignment.getType() != null && !assignment.getType().isEmpty() && assignment.getType().equals(PersonalAssignment.ALERT_ENUM) && assignment.getEditable() == 0 && assignment.getStatus().equals(PersonalAssignment.STATUS_NEW)) {
                    Intent intent = new Intent(context, TaskPreviewActivity.class);
                    intent.putExtra("assignmentID", assignment.getId());
                    intent.putExtra("fromStep", true);
                    ((Activity) context).startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                    return;
                }

                if (assignment.getEditable() == 0 && assignment.getStatus().equals(PersonalAssignment.STATUS_EXECUTED)) {
                    Intent intent = new Intent(context, TaskApproveActivity.class);
                    intent.putExtra("assignmentID", assignment.getId());
                    intent.putExtra("fromStep", fromStep);
                    intent.putExtra("forApprove", true);
                    ((Activity) context).startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                    return;
                }
                // Reached only when neither earlier route matched, so an executed, non-editable
                // item never gets here.
                if (assignment.getEditable() == 0 && assignment.getStatus().equals(PersonalAssignment.STATUS_NEW) && fromStep) {
                    Intent intent = new Intent(context, TaskEditActivity.class);
                    intent.putExtra("assignmentID", assignment.getId());
                    intent.putExtra("fromStep", fromStep);
                    ((Activity) context).startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                } else if (assignment.getEditable() == 1) {
                    Intent intent = new Intent(context, TaskEditActivity.class);
                    intent.putExtra("assignmentID", assignment.getId());
                    intent.putExtra("fromStep", fromStep);
                    ((Activity) context).startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                } else {
                    Intent intent = new Intent(context, TaskPreviewActivity.class);
                    intent.putExtra("assignmentID", assignment.getId());
                    intent.putExtra("fromStep", fromStep);
                    ((Activity) context).startActivityForResult(intent, TaskEditActivity.REQUEST_CODE_UPDATE_OK);
                }
            });

            if(is_subtasks){
                holder.assignmentDesc.setVisibility(View.GONE);
                holder.type_lay.setVisibility(View.GONE);
                holder.stus_lay.setVisibility(View.GONE);
                holder.point_lay.setVisibility(View.GONE);

                holder.as_role_lay.setVisibility(View.VISIBLE);

                // A missing or empty web role id shows the without_role text instead of a
                // looked-up role.
                if(assignment.getWebRoleId() != null && !assignment.getWebRoleId().isEmpty()){
                    holder.as_role.setText(WebRoles.getWebRoleByID(assignment.getWebRoleId()));
                }else{
                    holder.as_role.setText(context.getString(R.string.without_role));
                }

            }else{
               // Only alerts carry a child counter, formatted as total/processed. For example, 4
               // children with 4 processed gives "4/4" in green, while 4 with 1 processed gives
               // "4/1" and leaves the color unchanged. An alert with children also hides the
               // delete button, even when it is editable.
               if( assignment.getType().equals(PersonalAssignment.ALERT_ENUM)) {
                    int counterChild = assignment.getCountOfChilds();
                    if (counterChild > 0) {
                        holder.text_counter.setVisibility(View.VISIBLE);
                        holder.asgn_delete.setVisibility(View.GONE);

                        int counterChildProc = assignment.getCountOfChildsWithStatus(PersonalAssignment.STATUS_PROCESSED);
                        holder.text_counter.setText(String.format("%s/%s", String.valueOf(counterChild), String.valueOf(counterChildProc)));
                        if(counterChild == counterChildProc){
                            holder.text_counter.setTextColor(Color.parseColor("#5BB753"));
                        }
                    }
               }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then recycles a
     * holder only into the same position, so visibility changes made during binding do not carry
     * over to other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return pa_list.size();
    }

    /**
     * Caches the row's views once per inflation, so binding does not search the view tree again;
     * mItem is set to the bound assignment on each bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView assignmentTitle;
        final TextView assignmentDesc;
        final TextView id_task_date;
        final TextView id_task_point;
        final ImageView asgn_delete;
        final RelativeLayout stus_lay;
        final TextView textType;
        final View view_indictor;
        final TextView textStatus;
        final RelativeLayout type_lay;
        final RelativeLayout point_lay;
        final RelativeLayout as_role_lay;
        final TextView as_role;
        final TextView text_counter;
        PersonalAssignment mItem;

        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            assignmentTitle = itemView.findViewById(R.id.assignmentTitle);
            assignmentDesc = itemView.findViewById(R.id.assignmentDesc);
            id_task_date = itemView.findViewById(R.id.id_task_date);
            id_task_point = itemView.findViewById(R.id.id_task_point);
            asgn_delete = itemView.findViewById(R.id.asgn_delete);
            stus_lay = itemView.findViewById(R.id.stus_lay);
            textType = itemView.findViewById(R.id.textType);
            view_indictor = itemView.findViewById(R.id.view_indictor);
            textStatus = itemView.findViewById(R.id.textStatus);
            type_lay = itemView.findViewById(R.id.type_lay);
            point_lay = itemView.findViewById(R.id.point_lay);
            as_role_lay = itemView.findViewById(R.id.as_role_lay);
            as_role = itemView.findViewById(R.id.as_role);
            text_counter = itemView.findViewById(R.id.text_counter);
        }

    }
}
