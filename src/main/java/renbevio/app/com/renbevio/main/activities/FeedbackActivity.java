package renbevio.app.com.renbevio.main.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityFeedbackBinding;
import renbevio.app.com.renbevio.databinding.ContentFeedbackBinding;
import renbevio.app.com.renbevio.main.adapters.ImageListFeedbackAdapter;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UserRenbevio;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.CallNumbersUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Report a problem to support: a mail with the user's data, the message, the GPS fix when opened
 * from a GPS check, and the attached screenshots and backups.
 */
public class FeedbackActivity extends RenbevioActivity {

    private static final int REQUEST_SCREENSHOT = 1;
    private static final int REQUEST_BACKUP = 2;

    private ContentFeedbackBinding content;
    private final ArrayList<String> attachments = new ArrayList<>();
    private ImageListFeedbackAdapter adapter;
    private String gpsData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedbackBinding binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        content = binding.include;
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.feedback_title);

        UserRenbevio user = RenbevioContext.getInstance().getUserRenbevio();
        if (user != null) {
            content.myFIO.setText(user.getUserName());
            content.myLogin.setText(user.getLogin());
            content.myFilial.setText(user.getFirmName());
            content.myType.setText(user.getRoleName());
            content.myPhone.setText(user.getPhone());
            content.myOrgStruct.setText(getOrgStruct(user.getEmployeeID()));
            if (user.getCountry() != null) {
                CallNumbersUtils.setFieldsByCountry(content.ipPhone1, content.ipPhone2, content.ipPhone3,
                        content.ipViber, content.ipTelegram, user.getCountry(), this);
            }
        }

        Bundle extras = getIntent().getExtras();
        boolean showAddBackup = false;
        if (extras != null) {
            showAddBackup = extras.getBoolean("show_add_backup", false);
            ArrayList<String> backups = extras.getStringArrayList("feedback_backup_files_list");
            if (backups != null) {
                attachments.addAll(backups);
            }
            if (extras.getString("backupPa") != null) {
                attachments.add(extras.getString("backupPa"));
            }
            if (extras.getBoolean("fromGPS", false)) {
                gpsData = "GPS: " + extras.getDouble("latitude") + ", " + extras.getDouble("longitude")
                        + " (mode " + extras.getInt("mode_app") + ")";
                content.inputTitle.setText(R.string.dialog_add_f_coord);
            }
        }
        int backupVisibility = showAddBackup ? View.VISIBLE : View.GONE;
        content.addBackupContainer.setVisibility(backupVisibility);
        content.addBackupButton.setVisibility(backupVisibility);

        adapter = new ImageListFeedbackAdapter(this, attachments);
        content.photoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        content.photoListView.setAdapter(adapter);

        content.addScrshotButton.setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            try {
                startActivityForResult(pick, REQUEST_SCREENSHOT);
            } catch (ActivityNotFoundException e) {
                ErrorHandler.catchError("FeedbackActivity pick screenshot", e);
            }
        });
        content.addBackupButton.setOnClickListener(v -> startActivityForResult(
                new Intent(this, ResCopyActivity.class).putExtra(ResCopyActivity.RES_COPY_ONLY_SELECT, true),
                REQUEST_BACKUP));
        content.sendMail.setOnClickListener(v -> send());
    }

    private String getOrgStruct(String employeeId) {
        String orgStruct = "";
        if (employeeId == null) {
            return orgStruct;
        }
        try (Cursor c = Db.getInstance().getReadableDatabase().rawQuery(
                "SELECT OrgStructName FROM Employees WHERE ExtID = ?", new String[]{employeeId})) {
            if (c.moveToFirst() && c.getString(0) != null) {
                orgStruct = c.getString(0);
            }
        } catch (Exception e) {
            ErrorHandler.catchError("FeedbackActivity org struct", e);
        }
        return orgStruct;
    }

    private boolean checkField(EditText field) {
        if (field.getText().toString().trim().isEmpty()) {
            field.setError(getString(R.string.req_field));
            return false;
        }
        field.setError(null);
        return true;
    }

    private void send() {
        boolean titleOk = checkField(content.inputTitle);
        boolean bodyOk = checkField(content.inputBodyMail);
        if (!titleOk || !bodyOk) {
            return;
        }

        StringBuilder body = new StringBuilder(content.inputBodyMail.getText().toString()).append("\n\n");
        body.append(content.myFIO.getText()).append("\n")
                .append(content.myLogin.getText()).append("\n")
                .append(content.myFilial.getText()).append("\n")
                .append(content.myOrgStruct.getText()).append("\n")
                .append(content.myType.getText()).append("\n")
                .append(content.myPhone.getText()).append("\n")
                .append(Api.getDeviceName()).append(", ").append(Api.getVersionName(this)).append("\n");
        if (gpsData != null) {
            body.append(gpsData).append("\n");
        }

        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : attachments) {
            File file = new File(path);
            if (file.exists()) {
                uris.add(FileProvider.getUriForFile(this, getPackageName() + ".fileProv", file));
            }
        }

        Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, content.inputTitle.getText().toString());
        email.putExtra(Intent.EXTRA_TEXT, body.toString());
        email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(email, getString(R.string.sending)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.not_inst_mail_clients, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BACKUP && data.getStringExtra("backupPa") != null) {
            attachments.add(data.getStringExtra("backupPa"));
            adapter.notifyDataAndCounter();
        } else if (requestCode == REQUEST_SCREENSHOT && data.getData() != null) {
            File file = new File(getExternalFilesDir("feedback"), System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                attachments.add(file.getAbsolutePath());
                adapter.notifyDataAndCounter();
            } catch (Exception e) {
                ErrorHandler.catchError("FeedbackActivity screenshot", e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
