package renbevio.app.com.renbevio.main.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ContactBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;

import java.util.UUID;

/**
 * Form for a new contact of a twin, shown when built. OK hands the contact to the listener, which
 * stores it; a contact needs a name.
 */
public class ContactAddDialog {

    public interface OnContactSubmitListener {
        void onContactSubmit(Contacts contacts);
    }

    public ContactAddDialog(String twinId, Context context, OnContactSubmitListener listener) {
        ContactBinding binding = ContactBinding.inflate(LayoutInflater.from(context));
        binding.textDialogTitle.setText(R.string.contact_add_title);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_base_ok, null)
                .setNegativeButton(R.string.dialog_base_cancel, null)
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String fio = binding.textPerson.getText().toString().trim();
            if (fio.isEmpty()) {
                Toast.makeText(context, R.string.contact_add_no_name, Toast.LENGTH_SHORT).show();
                return;
            }
            Contacts contact = new Contacts();
            contact.extID(UUID.randomUUID().toString());
            contact.setTwinID(twinId);
            contact.setFIO(fio);
            contact.setPosition(binding.textPosition.getText().toString());
            contact.setPhone(binding.textPhone1.getText().toString());
            contact.setEmail(binding.textEmail.getText().toString());
            contact.setComments(binding.textComments.getText().toString());
            if (listener != null) listener.onContactSubmit(contact);
            dialog.dismiss();
        }));
        dialog.show();
    }
}
