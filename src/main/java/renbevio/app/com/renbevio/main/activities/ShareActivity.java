/*
 * Lets the user pick checklist steps at the current point of sale and share them. The step list is
 * built on a worker thread and handed to the main thread through messageHandler, which attaches
 * the adapter and closes the progress dialog. The confirm button walks addListStaps and builds one
 * text report from each step's questions, the shop, and the user's name and phone, while
 * collecting each step's photo paths. shareData then sends the text through a chooser and, after a
 * delay, offers the photos, in batches of ten when there are more than ten.
 */
package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.distributing.QuestHelper;
import renbevio.app.com.renbevio.main.adapters.ShareAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.StepDrawerItem;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

import org.springframework.util.FileCopyUtils;

public class ShareActivity extends AppCompatActivity {

    private ListView listQHeaders;
    private CheckBox checkBoxAb;
    private ProgressDialog pd;
    /**
     * Steps chosen for sharing. getData replaces this with a new empty list on every load, this
     * class only reads it, and getAddListSteps hands out the same instance.
     */
    private LinkedList<StepDrawerItem> addListStaps;
    /**
     * Written on the worker thread in setView and read on the main thread in the message callback,
     * which runs only after that write.
     */
    private ShareAdapter adapter;
    private Handler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        //кастомизация тулбара
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listQHeaders = (ListView) findViewById(R.id.list_q);
        checkBoxAb = (CheckBox) findViewById(R.id.checkBoxAb);
        listQHeaders.setDivider(null);
        FloatingActionButton fabConfirm = findViewById(R.id.fab_confirm);
        setTitle(getString(R.string.share_q_act));
        // The callback runs on the main thread when setView's worker sends message 1, and
        // returning false lets the handler's own handleMessage see it too. It must exist before
        // setView is called, because the worker skips the message when the handler is null, and
        // the non-cancelable progress dialog would then stay up.
        messageHandler = new Handler(msg -> {
            try {
                listQHeaders.setAdapter(adapter);
            if (listQHeaders.getVisibility() == View.GONE) {
                listQHeaders.setVisibility(View.VISIBLE);
            }
                if (pd != null && pd.isShowing()) {
                    pd.cancel();
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
        setView();
        fabConfirm.setOnClickListener(v -> {
            // With nothing selected, only a snackbar is shown and nothing is shared.
            if (addListStaps.size() == 0) {
                Snackbar.make(findViewById(R.id.coordinatorLayout),
                        getString(R.string.no_check_q),
                        Snackbar.LENGTH_SHORT)
                        .show();
            } else {
                String newLine = System.getProperty("line.separator");

                // infoIteamM accumulates the report across all steps, and nameAct collects step
                // names for the toast.
                String infoIteamM = "";
                ArrayList<String> mArr = new ArrayList<>();
                String infoQstr;
                String infoStep;
                String nameAct = "";
                for (int i = 0; i < addListStaps.size(); i++) {
                    // A checked checkbox selects getAllAboveAimQ instead of getAllQuestions for
                    // each step's question text.
                    if (!checkBoxAb.isChecked()) {
                        infoQstr = QuestHelper.getAllQuestions(addListStaps.get(i).getQuestHeaderID());
                    } else {
                        infoQstr = QuestHelper.getAllAboveAimQ(addListStaps.get(i).getQuestHeaderID());
                    }
                    infoStep = addListStaps.get(i).getStepName();
                    // For steps A and B, nameAct becomes "  - A" and then "  - A  - B".
                    nameAct = String.format("%s  - %s", nameAct, infoStep);
                    // Each step appends fifteen pieces: two line breaks, a dashed line, the shop
                    // name, its street address followed directly by the step name, the question
                    // text, a blank line, and "userName, phone". Shop and user are read from
                    // RenbevioContext on every pass, so every block carries the same values.
                    infoIteamM = String.format(
                            "%s%s%s%s%s%s%s%s%s%s%s%s%s%s, %s",
                            infoIteamM,
                            newLine,
                            newLine,
                            "-------------------",
                            newLine,
                            RenbevioContext.getInstance().getCurrentPointOfSale().getName(), newLine,
                            RenbevioContext.getInstance().getCurrentPointOfSale().getStreetAddress(),
                            addListStaps.get(i).getStepName(), newLine,
                            infoQstr,
                            newLine,
                            newLine,
                            RenbevioContext.getInstance().getUserRenbevio().getUserName(),
                            RenbevioContext.getInstance().getUserRenbevio().getPhone());

                    // Photo paths of all chosen steps go into one list in step order, and a path
                    // shared by two steps appears twice.
                    ArrayList<String> temp = Files.getFilesByQheader(addListStaps.get(i).getQuestHeaderID());
                    mArr.addAll(temp);
                }
                // The toast is shown as soon as shareData returns, before the user has finished
                // with any chooser.
                shareData(infoIteamM, mArr);
                Toast.makeText(ShareActivity.this, nameAct, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs on the worker thread and resets the selection to an empty list before loading headers,
     * so a reload drops earlier picks.
     */
    private LinkedList<StepDrawerItem> getData() {
        addListStaps = new LinkedList<>();
        return Steps.getHeadersInTT();
    }
    /**
     * The progress dialog is shown on the main thread and the adapter is built off it. If building
     * throws, the exception is printed, no message is sent and the dialog stays open.
     */
    private void setView() {
        showPD();
        new Thread(() -> {
            try {
                adapter = new ShareAdapter(this, getData());
                if (messageHandler != null)
                    messageHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * The dialog is created once and reused. Because it is non-cancelable, only the messageHandler
     * callback closes it.
     */
    private void showPD() {
        try {
            if (pd == null) {
                pd = new ProgressDialog(this);
                pd.setMessage(getString(R.string.data_loading));
                pd.setCancelable(false);
                pd.show();
            } else {
                pd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public LinkedList<StepDrawerItem> getAddListSteps() {
        return addListStaps;
    }

    private void shareData(String shareBody, ArrayList<String> mArr) {
        try{
            // Runtime permission checks apply only from API 23. If the permission is missing, it
            // is requested with request code 1 and the method returns without sharing, so sharing
            // happens on a later tap once the permission is held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                    return;
                }
            }
            // These counters are one-element arrays because the dialog lambdas may capture only
            // effectively final locals, yet the values must change across taps. INT_NUM1 is the
            // next file index, INT_NUM2 the end index of the current batch, and times the batch
            // number shown in the dialog.
            final int[] INT_NUM1 = {0};
            final int[] INT_NUM2 = {10};
            final boolean[] isFirsti = {true};
            final int[] times = {1};
            // No photos sends only text, more than ten sends photos in batches of ten, and
            // otherwise all photos go in one intent.
            if (mArr.size() > 0) {
                if (mArr.size() > 10) {
                    // autoDismiss(false) together with cancelable(false) keeps the dialog open
                    // until a button handler dismisses it.
                    new MaterialDialog.Builder(this)
                            .title(R.string.sedt_text)
                            .content(R.string.sends)
                            .negativeText(getString(R.string.canc))
                            .autoDismiss(false)
                            .positiveText(getString(R.string.sss_se))
                            .cancelable(false)
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                                // The text is shared first, as plain text through its own chooser.
                                Intent intentText = new Intent(Intent.ACTION_SEND);
                                intentText.setType("text/plain");
                                intentText.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(intentText, "Share text Q"));
                                // onPositive runs on the main thread, so this Handler uses the
                                // main looper and shows the batch dialog there 3000 ms later.
                                Handler h = new Handler();
                                h.postDelayed(() -> new MaterialDialog.Builder(this)
                                        .title(getResources().getString(R.string.send_qg) + " " + mArr.size() + getResources().getString(R.string.sen_qhe))
                                        .content(getString(R.string.sennn) + " " + times[0] +" "+ getString(R.string.ph_part))
                                        .negativeText(getString(R.string.canc))
                                        .autoDismiss(false)
                                        .positiveText(getString(R.string.sss_se))
                                        .cancelable(false)
                                        .onPositive((dialog13, which13) -> {
                                            ArrayList<Uri> uris = new ArrayList<>();
                                            // Trace with 25 paths. The first tap sends indexes 0–9
                                            // and leaves INT_NUM1 at 10, INT_NUM2 at 20 and times
                                            // at 2. The second sends 10–19, with INT_NUM2 then 25
                                            // and times 3. The third sends 20–24, INT_NUM1 reaches
                                            // 25 and the dialog closes.
                                            for (int i = INT_NUM1[0]; i < INT_NUM2[0]; i++) {
                                                String path = mArr.get(i);
                                                // A path ending in .enc is shared through a .jpg
                                                // copy in the same folder. String.replace swaps
                                                // every ".enc" in the path, not only the suffix.
                                                if (path.endsWith(".enc")) {
                                                    path = path.replace(".enc", ".jpg");
                                                }
                                                File f = new File(path);
                                                // copying a file onto itself would truncate it
                                                if (!path.equals(mArr.get(i))) {
                                                    try {
                                                        // A failed copy is only printed, and a URI is still
                                                        // built for f.
                                                        FileCopyUtils.copy(new File(mArr.get(i)), f);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                // The authority is the package name plus ".fileProv"
                                                // and has to match the app's declared FileProvider,
                                                // otherwise getUriForFile throws.
                                                uris.add(FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileProv", f));
                                                INT_NUM1[0]++;
                                            }
                                            // The next batch ends ten further on, or at the end of
                                            // the list when ten or fewer remain.
                                            if ((mArr.size() - INT_NUM1[0]) > 10)
                                                INT_NUM2[0] += 10;
                                            else INT_NUM2[0] = mArr.size();

                                            Intent intent = new Intent(Intent.ACTION_SEND);
                                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // After the first batch INT_NUM1 is at least 10, so
                                            // every tap advances times and relabels the dialog
                                            // with the batch the next tap will send.
                                            if (INT_NUM1[0] >= 10) {
                                                times[0]++;
                                              dialog13.setContent(getString(R.string.sennn) + " " + times[0] + " " + getString(R.string.ph_part));
                                            }

                                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                            isFirsti[0] = false;
                                            intent.setType("image/*");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Each tap opens its own chooser carrying just that
                                            // batch of URIs.
                                            startActivity(Intent.createChooser(intent, "Send Renbevio info"));

                                            // The dialog closes once the last path has been sent,
                                            // and otherwise stays up for the next tap.
                                            if (INT_NUM1[0] == mArr.size()) {
                                                dialog13.dismiss();
                                            }
                                        })
                                        .autoDismiss(false)
                                        .onNegative((dialog12, which12) -> dialog12.dismiss())
                                        .show(), 3000);
                            })
                            .cancelable(false)
                            .autoDismiss(false)
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .show();
                } else {
                    // With one to ten photos, the text is again sent first, and 3000 ms later a
                    // dialog whose confirm sends every photo in a single intent.
                    new MaterialDialog.Builder(this)
                            .title(R.string.sedt_text)
                            .content(R.string.sends)
                            .negativeText(getString(R.string.canc))
                            .cancelable(false)
                            .autoDismiss(false)
                            .positiveText(getString(R.string.sss_se))
                            .onPositive((dialog, which) -> {
                                dialog.dismiss();
                                Intent intentText = new Intent(Intent.ACTION_SEND);
                                intentText.setType("text/plain");
                                intentText.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(intentText, "Share text Q"));
                                Handler h = new Handler();
                                h.postDelayed(() -> {
                                    // Only used for the count shown in the dialog title.
                                    int part = mArr.size();
                                    new MaterialDialog.Builder(this)
                                            .title(getResources().getString(R.string.send_qg) + " " + part)
                                            .content(R.string.send_photos)
                                            .autoDismiss(false)
                                            .negativeText(getString(R.string.canc))
                                            .positiveText(getString(R.string.sss_se))
                                            .onPositive((dialog1, which1) -> {
                                                ArrayList<Uri> uris = new ArrayList<>();
                                                for (int i = 0; i < mArr.size(); i++) {
                                                    String path = mArr.get(i);
                                                    if (path.endsWith(".enc")) {
                                                        path = path.replace(".enc", ".jpg");
                                                    }
                                                    File f = new File(path);
                                                    // copying a file onto itself would truncate it
                                                    if (!path.equals(mArr.get(i))) {
                                                        try {
                                                            FileCopyUtils.copy(new File(mArr.get(i)), f);
                                                        } catch (IOException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    uris.add(FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".fileProv", f));
                                                }
                                                Intent intent = new Intent(Intent.ACTION_SEND);
                                                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                                intent.setType("image/*");
                                                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                                startActivity(Intent.createChooser(intent, "Send Renbevio info"));
                                                // The dialog is dismissed after the chooser starts,
                                                // so one tap sends the photos once.
                                                dialog1.dismiss();
                                            })
                                            .cancelable(false)
                                            .autoDismiss(false)
                                            .onNegative((dialog1, which1) -> dialog1.dismiss())
                                            .show();
                                }, 3000);
                            })
                            .autoDismiss(false)
                            .cancelable(false)
                            .onNegative((dialog, which) -> dialog.dismiss())
                            .show();
                }
            } else {
                // With no photo paths, only the plain-text share runs, with no confirmation
                // dialog.
                Intent se = new Intent();
                se.setAction(Intent.ACTION_SEND);
                se.putExtra(Intent.EXTRA_TEXT, shareBody);
                se.setType("text/plain");
                startActivity(Intent.createChooser(se, getString(R.string.share_q_mes)));
            }
        }catch (Exception e){
            // This catch covers the permission check and dialog building only. The dialog
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }
}
