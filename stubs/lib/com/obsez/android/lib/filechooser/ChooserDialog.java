// Stand-in for the file-chooser library (com.obsez.android.lib.filechooser), which no registry
// here serves. Written from the app's calls (activities/MyPhotosActivity): an AlertDialog that lists
// the folders (and, unless only folders are wanted, the files that pass the filter) of the current
// folder, goes up through ".." and down by a click, and hands the chosen path and File to the
// listener. With options on, a button makes a new folder and a long click deletes an entry.
package com.obsez.android.lib.filechooser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChooserDialog {

    public interface Result {
        void onChoosePath(String path, File pathFile);
    }

    private final Context context;
    private boolean dirOnly;
    private boolean allowHidden;
    private String[] suffixes = new String[0];
    private boolean optionsEnabled;
    private int createFolderRes = android.R.string.ok;
    private int deleteRes = android.R.string.ok;
    private int newFolderCancelRes = android.R.string.cancel;
    private int newFolderOkRes = android.R.string.ok;
    private int titleRes;
    private int okRes = android.R.string.ok;
    private int cancelRes = android.R.string.cancel;
    private File currentDir = new File("/");
    private Result result;

    private AlertDialog dialog;
    private TextView pathView;
    private ArrayAdapter<String> adapter;
    private final List<File> entries = new ArrayList<>();

    public ChooserDialog(Context context) {
        this.context = context;
    }

    public ChooserDialog withFilter(boolean dirOnly, boolean allowHidden, String... suffixes) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        this.suffixes = suffixes;
        return this;
    }

    public ChooserDialog enableOptions(boolean enable) {
        this.optionsEnabled = enable;
        return this;
    }

    public ChooserDialog withOptionResources(int createFolderRes, int deleteRes, int newFolderCancelRes, int newFolderOkRes) {
        this.createFolderRes = createFolderRes;
        this.deleteRes = deleteRes;
        this.newFolderCancelRes = newFolderCancelRes;
        this.newFolderOkRes = newFolderOkRes;
        return this;
    }

    public ChooserDialog withStartFile(String startFile) {
        File file = new File(startFile);
        currentDir = file.isDirectory() ? file : (file.getParentFile() != null ? file.getParentFile() : file);
        return this;
    }

    public ChooserDialog withResources(int titleRes, int okRes, int cancelRes) {
        this.titleRes = titleRes;
        this.okRes = okRes;
        this.cancelRes = cancelRes;
        return this;
    }

    public ChooserDialog withChosenListener(Result result) {
        this.result = result;
        return this;
    }

    public ChooserDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        pathView.setPadding(pad, pad / 2, pad, pad / 2);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    currentDir = file;
                    refresh();
                } else {
                    choose(file);
                }
            }
        });
        if (optionsEnabled) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                    File file = entries.get(position);
                    if (file.equals(currentDir.getParentFile()))
                        return false;
                    confirmDelete(file);
                    return true;
                }
            });
        }
        layout.addView(pathView);
        layout.addView(listView);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(cancelRes, null);
        if (titleRes != 0)
            builder.setTitle(titleRes);
        if (dirOnly) {
            builder.setPositiveButton(okRes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    choose(currentDir);
                }
            });
        }
        if (optionsEnabled)
            builder.setNeutralButton(createFolderRes, null);
        dialog = builder.create();
        refresh();
        return this;
    }

    public ChooserDialog show() {
        if (dialog == null)
            build();
        dialog.show();
        if (optionsEnabled) {
            // Set after show() so that the button keeps the dialog open.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> askNewFolder());
        }
        return this;
    }

    private void choose(File file) {
        dialog.dismiss();
        if (result != null)
            result.onChoosePath(file.getAbsolutePath(), file);
    }

    private void refresh() {
        entries.clear();
        List<String> names = new ArrayList<>();
        File parent = currentDir.getParentFile();
        if (parent != null) {
            entries.add(parent);
            names.add("..");
        }
        File[] files = currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            List<File> folders = new ArrayList<>();
            List<File> plain = new ArrayList<>();
            for (File file : files) {
                if (!allowHidden && file.isHidden())
                    continue;
                if (file.isDirectory())
                    folders.add(file);
                else if (!dirOnly && matches(file))
                    plain.add(file);
            }
            for (File folder : folders) {
                entries.add(folder);
                names.add(folder.getName() + "/");
            }
            for (File file : plain) {
                entries.add(file);
                names.add(file.getName());
            }
        }
        pathView.setText(currentDir.getAbsolutePath());
        adapter.clear();
        adapter.addAll(names);
    }

    private boolean matches(File file) {
        if (suffixes == null || suffixes.length == 0)
            return true;
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT)))
                return true;
        }
        return false;
    }

    private void askNewFolder() {
        final EditText input = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(createFolderRes)
                .setView(input)
                .setNegativeButton(newFolderCancelRes, null)
                .setPositiveButton(newFolderOkRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        String name = input.getText().toString().trim();
                        if (!name.isEmpty() && new File(currentDir, name).mkdir())
                            refresh();
                    }
                })
                .show();
    }

    private void confirmDelete(final File file) {
        new AlertDialog.Builder(context)
                .setTitle(deleteRes)
                .setMessage(file.getName())
                .setNegativeButton(newFolderCancelRes, null)
                .setPositiveButton(deleteRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // A folder goes only when it is empty.
                        if (file.delete())
                            refresh();
                    }
                })
                .show();
    }
}
