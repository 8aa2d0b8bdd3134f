/*
 * Downloads a list of storage files into per-folder local directories with FileLoader's multi-file
 * downloader, then prunes local documents that are no longer listed and reports the result. The
 * constructor does all the work: it stores its arguments, announces the start either as a sticky
 * EventBus event or with a non-cancelable progress dialog, and calls startDownloadFiles. The
 * success and error callbacks both turn a file count into a percentage, and whichever one reports
 * the last file calls finishDownload. finishDownload refreshes the list adapter and either posts a
 * finish event or closes the dialog and shows a toast or a restart dialog. Confirming the restart
 * dialog runs onPressFinishLoad, which records the sync, moves the stage state on and relaunches
 * StartActivity.
 */
package renbevio.app.com.renbevio.main.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.builder.MultiFileDownloader;
import com.krishna.fileloader.listener.MultiFileDownloadListener;
import com.krishna.fileloader.request.MultiFileLoadRequest;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapter;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapterForTT;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFile;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SyncLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.dialogs.DialogsFactory;
import renbevio.app.com.renbevio.main.model.LoadEventHandler;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FilesDownloader {

    /**
     * Assigned in startDownloadFiles only when at least one request was built; for an empty
     * urlList it stays null.
     */
    private MultiFileDownloader multiFileDownloader;

    /**
     * Each entry supplies its name, plus folderID for building a relative URL and folderName for
     * the local subfolder.
     */
    private ArrayList<StorageFile> urlList;

    private Context context;

    /**
     * Built and used only when showEvents is false; event mode never creates it.
     */
    private MaterialDialog mProgressDialog;

    /**
     * Optional; when null, or when its adapter is of neither documents adapter type, no list is
     * refreshed after the download.
     */
    private ListView lvFiles;

    /**
     * Chooses the end of the flow: true leads to the restart dialog and onPressFinishLoad, or is
     * passed on in the finish event; false only shows a toast.
     */
    private boolean needRestart;

    /**
     * When true, all progress goes through sticky EventBus events and no dialog is shown.
     */
    private boolean showEvents;


    /**
     *
     * @param urlList - array with url links.
     * @param context - activity context.
     */
    public FilesDownloader(ArrayList<StorageFile> urlList, Context context, ListView lvFiles, boolean needRestart, boolean showEvents) {
        // A null list is rejected here, but an empty list is accepted and finishes at once, inside
        // this constructor.
        if (urlList == null)
            throw new IllegalArgumentException("DownloadFilesFromServer::constructor - urlList cant be null");

        this.context = context;
        this.urlList = urlList;
        this.lvFiles = lvFiles;
        this.needRestart = needRestart;
        this.showEvents = showEvents;

        // The event is posted sticky, so a subscriber that registers later still gets the latest
        // load state.
        if (showEvents){
            EventBus.getDefault().postSticky(LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.LOAD_STARTED)
                    .percentage(0)
                    .build());
        } else{
            displayProgressDialog();
        }
        // Must stay last: the callbacks and finishDownload read the fields assigned above.
        startDownloadFiles();
    }

    /**
     * In event mode each update reuses the LOAD_STARTED type, adding the file name and percentage.
     * Otherwise the dialog is updated on the UI thread, which requires context to be an Activity.
     */
    private void publishProgress(final int progress, final String currentFileName,final Context context) {
        if (showEvents){
            EventBus.getDefault().postSticky(LoadEventHandler.builder()
                    .typeResult(LoadEventHandler.LOAD_STARTED)
                    .message(currentFileName)
                    .percentage(progress)
                    .build());
        } else{
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    if (mProgressDialog != null) {
                        View view = mProgressDialog.getCustomView();
                        if (view != null) {
                            ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
                            // Updates only a bar that is actually shown; otherwise the progress is
                            // silently dropped.
                            if (pb != null && pb.isShown()) {
                                pb.setProgress(progress);
                                ((TextView) view.findViewById(R.id.textPB)).setText(String.format("%s%%",String.valueOf(progress)));
                                ((TextView) view.findViewById(R.id.fileName)).setText(currentFileName);
                            }
                        }
                    }
                }
            });
        }
    }


    private void startDownloadFiles(){
        List<MultiFileLoadRequest> listReq = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++){
            String linkFile;
            if (!urlList.get(i).getName().contains("https://")){
                //new mechanic for files without full urls
                linkFile = RestAddresses.FILES_DOWNLOAD_SERVER + urlList.get(i).folderID + "/" + urlList.get(i).getName();
            } else {
                //support obsolete mechanic, when we had full urls in files names.
                linkFile = urlList.get(i).getName();
            }
            // Files are grouped locally by folderName under the "/.filese/MediaFiles/" path, one
            // subfolder per folder.
            listReq.add(new MultiFileLoadRequest(linkFile, "/.filese/MediaFiles/"+urlList.get(i).folderName + File.separator , 4, true));
        }

        if (listReq.size() > 0){
            multiFileDownloader = FileLoader.multiFileDownload(context);
            multiFileDownloader.fromDirectory(Environment.DIRECTORY_DOWNLOADS, 4)
                    .progressListener(new MultiFileDownloadListener() {
                        @Override
                        public void onProgress(File downloadedFile, int progress, int totalFiles) {
                            try {
                                // progress counts files handled so far; for example 3 of 8 gives
                                // 300.0 / 8 = 37.5, truncated to 37.
                                int percent = (int) ((progress * 100.0f ) / totalFiles);
                                // The name is URL-decoded before display, so "my%20doc.pdf" is
                                // shown as "my doc.pdf" after the R.string.file prefix.
                                publishProgress(percent,context.getString(R.string.file)+ URLDecoder.decode(downloadedFile.getName(),"UTF-8"),context);
                                // Completion is detected only by the count reaching the total, so
                                // the last callback, success or error, triggers finishDownload.
                                if (progress == totalFiles){
                                    finishDownload();
                                }
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Exception e, final int progress) {
                            e.printStackTrace();
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The error path divides by urlList.size(), and progress -
                                        // 1 indexes the failed entry; for example progress 2 reads
                                        // urlList.get(1) and shows the part of its name after the
                                        // last "/".
                                        int percent = (int) ((progress * 100.0f) / urlList.size());
                                        publishProgress(percent,urlList.get(progress-1).getName().substring(urlList.get(progress-1).getName().lastIndexOf("/")+1),context);
                                        if (progress == urlList.size()){
                                            finishDownload();
                                        }
                                    } catch (Exception e1)
                                    {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                            super.onError(e, progress);
                        }

                    })
                    .loadMultiple(listReq);
        } else{
            // With nothing to download, pruning and the finish report run straight from the
            // constructor.
            finishDownload();
        }
    }

    /**
     * Creates the dialog once, with a Cancel button that calls cancelLoad. Exceptions are only
     * printed, so the download still starts without a dialog.
     */
    private void displayProgressDialog(){
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new MaterialDialog.Builder(context)
                        .cancelable(false)
                        .customView(R.layout.layout_dialog_sync_files, false)
                        .negativeText(R.string.cancelist)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                cancelLoad();
                            }
                        })
                        .show();
            }
            mProgressDialog.show();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }
    public void cancelLoad() {
        multiFileDownloader.cancelLoad();
    }

    /**
     * The order is: prune unused files, reset the current documents directory, refresh the
     * adapter, then report. Any exception stops the remaining steps and is only printed.
     */
    private void finishDownload(){
        try {
            deleteUnusableFiles();
            // Points browsing back to the root, so the refreshed list starts at the top level.
            DocHelper.CURRENT_DOCUMENTS_DIRECTORY = DocHelper.DOCUMENTS_ROOT_DIRECTORY;
            if (lvFiles!=null &&  lvFiles.getAdapter() instanceof DocumentsAdapter){
                ((DocumentsAdapter) lvFiles.getAdapter()).refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
            }
            // Kept in its own try so that a failed refresh of this adapter does not skip the
            // finish report.
            try{
                if (lvFiles!= null && lvFiles.getAdapter() instanceof DocumentsAdapterForTT)
                    ((DocumentsAdapterForTT) lvFiles.getAdapter()).refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
            }catch (Exception ex1) {
                ex1.printStackTrace();
            }

            if (showEvents){
                //send event for showing end sync full message.
                EventBus.getDefault().postSticky(LoadEventHandler.builder()
                        .typeResult(LoadEventHandler.LOAD_FINISH)
                        .needRestart(needRestart)
                        .build());
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (needRestart) {
                    // The dialog cannot be dismissed by tapping outside it; only its OK button
                    // continues to onPressFinishLoad.
                    new MaterialDialog.Builder(context)
                            .customView(R.layout.layout_dialog_sync_finish_recive, false)
                            .positiveText(context.getResources().getString(R.string.dialog_base_ok))
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(final MaterialDialog dialog, DialogAction which) {
                                    onPressFinishLoad();
                                }
                            }).show();
                    // The current step is marked done when it matches this fixed step id. This
                    // happens as soon as the dialog is shown, not when OK is pressed.
                    if (RenbevioContext.getInstance().getCurStep().equals("CFDDB347-D6C3-456C-81EB-EE186A2743A0")) {
                        RenbevioContext.getInstance().setCurrentStepDone();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.sync_done), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Writes the sync log, then adjusts visits, questions, steps and stages, and only then starts
     * StartActivity and exits. The casts below assume RenbevioContext's context is a StartActivity;
     * otherwise the exception is logged after the new activity has already started.
     */
    private void onPressFinishLoad(){
        try {
            // insert new sync log
            SyncLog syncLog = new SyncLog();
            // The log row records result "ok", the current time, the app version name in the URL
            // field, and the full-sync type.
            syncLog.setResult("ok");
            syncLog.setSyncTime(Convert.getSqlDateTimeFromCalendar());
            syncLog.setSyncUrl(Api.getVersionName());
            syncLog.setSyncType(SynchronizeLogicTask.SYNC_TYPE_FULL);
            syncLog.insertLogToDB();

            //Добавляем главную процедуру в посещения
            Visits.insertDoneVisits();

            //Удаляем все вопросы, которые ссылаются на PG без TTTExtID
            QuestItems.deletePGQuestionsWithoutTTExtID();
            Steps.deleteStepsWithoutQ();


            Intent intent = new Intent(RenbevioContext.getInstance().getContext(), StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userRenbevio", RenbevioContext.getInstance().getUserRenbevio());
            intent.putExtra("isStepsNeed", true);
            intent.putExtra("fromSync", true);


            // For FINISH_DAY, all stages and steps are reset before ROUTE is marked in progress.
            // Otherwise only the current code's stage is marked done, and the panel is set before
            // ROUTE is marked.
            if (RenbevioContext.getInstance().getCodeOfSteps() == Constants.FINISH_DAY){
                //сбрасываем все этапы, пройденные ранее, и отмечаем этап 2 как текущий
                Stages.resetStages();
                Steps.resetAllSteps();
                Stages.markStageProgress(Constants.ROUTE);
                RenbevioContext.getInstance().setPanelByStage();
            } else{
                Stages.markStageDone(RenbevioContext.getInstance().getCodeOfSteps());
                RenbevioContext.getInstance().setPanelByStage();
                Stages.markStageProgress(Constants.ROUTE);
            }
            // Launched only after every database and stage change above has been made.
            RenbevioContext.getInstance().getContext().startActivity(intent);

            ((StartActivity) RenbevioContext.getInstance().getContext()).getSpiceManager().shouldStop();
            DialogsFactory.onAppExit(((StartActivity) RenbevioContext.getInstance().getContext()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Метод получения списка файлов в папке и подпапках
     *
     * @param parentDir
     * @return списка файлов
     */
    public static List<File> getListFiles(File parentDir) {
        // Walks the tree depth-first and returns only regular files; directories, including empty
        // ones, contribute no entries.
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                inFiles.addAll(getListFiles(file));
            } else {
                inFiles.add(file);
            }
        }
        return inFiles;
    }

    /**
     * Метод для удаления неиспользуемых локальных файлов
     */
    public static void deleteUnusableFiles() {
        try
        {
            // Local files are keyed as parent folder name + separator + file name; for example
            // ".../Price/list.pdf" becomes "Price/list.pdf". The map holds one file per key.
            List<File> filesOnPhone = getListFiles(new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY));
            Map<String,File> filesByListFromLocalDB = new HashMap<>();
            if(filesOnPhone != null)
            {
                for (File file : filesOnPhone)
                {
                    filesByListFromLocalDB.put(file.getParentFile().getName() + File.separator + file.getPath().substring(file.getPath().lastIndexOf("/") + 1), file);
                }
            }

            ArrayList<StorageFile> files = StorageFilesFromApi2.getAllFiles();
            for ( int i = 0; i < files.size(); i++){
                // Builds the same key from folderName and the part of the name after the last "/",
                // so names stored as full URLs still match their local file.
                String pathFileApi = files.get(i).folderName + File.separator + files.get(i).getName().substring(files.get(i).getName().lastIndexOf("/") + 1);
                if ( filesByListFromLocalDB.containsKey(pathFileApi))
                {
                    //файл есть в сервисе - убираем его из списка на удаление
                    filesByListFromLocalDB.remove(pathFileApi);
                }
            }

            //всё что осталось, нет в сервисе, но было найдено на телефоне - удаляем
            for (Map.Entry<String,File> entry : filesByListFromLocalDB.entrySet()) {
                FileUtils.deleteFile(entry.getValue());
            }

            //удаляем пустые директории
            File file = new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
            // Only direct children of the root are checked, after the deletions above. Empty
            // directories nested deeper are kept.
            String[] filesInParentAssignFolder = file.list();

            for (String name : filesInParentAssignFolder) {
                File item = new File(file, name);
                if (item.isDirectory() && item.list().length == 0)
                {
                    item.delete();
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
