/*
 * Builds and shows the synchronization dialog over a StartActivity, where the user picks between
 * sending data and a full receive, then starts LoadActivity with extras that describe that choice.
 * The flags passed in decide which option is forced on and which section is hidden. The dialog is
 * shown before its positive button gets its real handler, and that handler checks connectivity and
 * the current step before it starts the load screen. A static field keeps the caller's dismiss
 * listener between the call and a Cancel click.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.activities.load.LoadActivity;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

public class SynchronizationLogicCreator {
    /**
     * Holds the listener from the latest call. Only the Cancel button forwards to it, and the
     * dialog's dismiss handler clears it only if no later call has replaced it, so an older dialog
     * closing does not drop a newer caller's listener.
     */
    private static DialogInterface.OnDismissListener dismissListenerExternal;

    public static void createSynchronizationDialog(final StartActivity renbevioAct, Integer typeSync, boolean isInVisitFinishedNow, boolean isSentRaw,
                                                   final DialogInterface.OnDismissListener dismissListenerExternalIn, String logIdFromImported, String messageImport){
        dismissListenerExternal = dismissListenerExternalIn;

        LayoutInflater inflater = renbevioAct.getLayoutInflater();
        final View v = inflater.inflate(R.layout.synchronization_dialog, (ViewGroup) renbevioAct.findViewById(R.id.synchronizationForm));
        final RadioButton sync_send_media_files = v.findViewById(R.id.sync_send_media_files);

        final RadioButton sync_need_hard_load = v.findViewById(R.id.sync_receive_full_option);
        // typeSync is a bitmask and must not be null, since it is unboxed here. The full-receive
        // option starts checked only when the SYNC_TYPE_FULL bit is set.
        sync_need_hard_load.setChecked((typeSync & SynchronizeLogicTask.SYNC_TYPE_FULL) > 0);

        TextView title = v.findViewById(R.id.sync_dialog_title);
        // A finished visit forces the receive option on and hides the send section. If isSentRaw
        // is also true, the block below overrides the title, and both options end up checked with
        // both sections hidden.
        if(isInVisitFinishedNow){
            title.setText(R.string.get_data);
            sync_need_hard_load.setChecked(true);
            sync_need_hard_load.setButtonDrawable(new ColorDrawable(0x00000000));
            LinearLayout linsendall = v.findViewById(R.id.layout_sendAll);
            linsendall.setVisibility(View.GONE);
        }
        if(isSentRaw){
            title.setText(R.string.send_data);
            sync_send_media_files.setChecked(true);
            sync_send_media_files.setButtonDrawable(new ColorDrawable(0x00000000));
            LinearLayout linget = v.findViewById(R.id.layout_full_recive);
            linget.setVisibility(View.GONE);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(renbevioAct);
        dialog.setView(v);

        String txt = renbevioAct.getString(R.string.sync_syncronize);
        if(isSentRaw) txt = renbevioAct.getString(R.string.send_dial);
        // Later assignments win, so with both flags set the button shows the get text while the
        // title shows the send text.
        if(isInVisitFinishedNow) txt = renbevioAct.getString(R.string.get_dial);

        // the real click handling is attached to the button after the dialog is shown
        dialog.setPositiveButton(txt, (dialog1, id) -> {
        });
        dialog.setNegativeButton(R.string.sync_cancel, (dialog12, id) -> {
            dialog12.dismiss();

            if(dismissListenerExternal != null) dismissListenerExternal.onDismiss(dialog12);
        });

        final Dialog alert = dialog.create();
        alert.setOwnerActivity(renbevioAct);
        // Clears the shared listener only while it still belongs to this call.
        alert.setOnDismissListener(dialog1 -> {
            if (dismissListenerExternal == dismissListenerExternalIn) dismissListenerExternal = null;
        });

        // The dialog must be shown before button1 is looked up below, because AlertDialog creates
        // its button views only when it is shown.
        alert.show();

        // the two options are mutually exclusive
        View.OnClickListener listener = v2 -> {
            if (v2 == sync_send_media_files) sync_need_hard_load.setChecked(false);
            if (v2 == sync_need_hard_load) sync_send_media_files.setChecked(false);
        };

        Button btn = alert.findViewById(android.R.id.button1);
        // Replaces the default positive handling, which would dismiss the dialog on any click.
        // With nothing selected, a toast appears and the dialog stays open.
        btn.setOnClickListener(v2 -> {
            if (sync_need_hard_load.isChecked() || sync_send_media_files.isChecked()) {
                alert.dismiss();

                if (Api.isOnline(RenbevioContext.getInstance().getContext())) {

                    // Sending is refused while the current step is a visit. The sync dialog is
                    // already dismissed at this point, so the user sees only the explanation and
                    // no load starts.
                    if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.VISIT && sync_send_media_files.isChecked()) {

                        MaterialDialog dialog2 = new MaterialDialog(RenbevioContext.getInstance().getContext());
                        dialog2.setTitle(renbevioAct.getString(R.string.cannot_send_data));
                        dialog2.setMessage(renbevioAct.getString(R.string.need_finish_visit));
                        dialog2.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), v1 -> {
                            try {
                                dialog2.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        dialog2.show();
                        return;
                    }

                    Intent intent = new Intent(renbevioAct, LoadActivity.class);
                    // Send adds load_activity_upload with 2, and full receive adds
                    // load_activity_start_hard_load. When both options were checked through the
                    // flags, both extras are added.
                    if(sync_send_media_files.isChecked())
                        intent.putExtra("load_activity_upload", 2);
                    if(sync_need_hard_load.isChecked())
                        intent.putExtra("load_activity_start_hard_load", true);
                    renbevioAct.startActivity(intent);
                } else {
                    MaterialDialog dialog2 = new MaterialDialog(RenbevioContext.getInstance().getContext());
                    dialog2.setTitle(renbevioAct.getResources().getString(R.string.sync_error_sent));
                    dialog2.setMessage(renbevioAct.getResources().getString(R.string.no_internet_connection));
                    dialog2.setPositiveButton(renbevioAct.getResources().getString(R.string.dialog_base_ok), v12 -> dialog2.dismiss());
                    dialog2.show();
                }
            } else {
                Toast.makeText(renbevioAct, renbevioAct.getResources().getString(R.string.sync_no_selection), Toast.LENGTH_LONG).show();
            }
        });
        // Clicking either option unchecks the other through the shared listener.
        sync_need_hard_load.setOnClickListener(listener);
        sync_send_media_files.setOnClickListener(listener);
    }
}
