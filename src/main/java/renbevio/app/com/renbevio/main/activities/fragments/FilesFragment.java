/*
 * Lists documents for one point of sale and opens or downloads the one tapped. onCreateView
 * resolves the point of sale from the arguments or from the current visit. It then resets the
 * shared current directory in DocHelper to the documents root, creating the root if needed, and
 * attaches a DocumentsAdapterForTT. search swaps in a new adapter with a filter. A tap takes the
 * path at that position from the adapter; documentAction then enters a directory, opens an
 * existing file in a viewer app or, when online, asks the server for the missing file.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.DocumentsAdapterForTT;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFile;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.communication.FilesSingleDownloader;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.File;

public class FilesFragment extends Fragment {


    /**
     * List view whose adapter is set only to DocumentsAdapterForTT instances, which the click
     * handler and documentAction cast it back to.
     */
    private ListView filesVi;

    /**
     * Full path of the last tapped entry. The click handler writes it right before documentAction
     * reads it.
     */
    private String selectedDocument;
    private static final String ARG_FROM_VISIT = "FromVisit";
    private static final String ARG_ADDRESS = "addressID";
    /**
     * Stays null when the fragment has no arguments; it is passed to every adapter built here.
     */
    private PointsOfSale pointsOfSale = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_files, container, false);
        try {
            if (this.getArguments() != null) {

                if (!getArguments().getBoolean(ARG_FROM_VISIT)) {
                    // Outside a visit, a point of sale is built from the "addressID" argument;
                    // during a visit the current one is reused.
                    pointsOfSale = new PointsOfSale(this.getArguments().getString(ARG_ADDRESS));

                } else {
                    pointsOfSale = RenbevioContext.getInstance().getCurrentPointOfSale();
                }

            }


            //Initialize current directories
            DocHelper.CURRENT_DOCUMENTS_DIRECTORY = DocHelper.DOCUMENTS_ROOT_DIRECTORY;

            //Create documents root directory if needed
            File documentsRoot = new File(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
            // mkdirs also creates any missing parent directories of the root.
            if (!documentsRoot.exists()) {
                documentsRoot.mkdirs();
            }

            //Connect adapter to list view
            filesVi = view.findViewById(R.id.files_list);

            // Starts with an empty filter; search later passes the user's text.
            DocumentsAdapterForTT documentsAdapter = new DocumentsAdapterForTT(getActivity(), pointsOfSale, "");

            filesVi.setAdapter(documentsAdapter);
            filesVi.setClickable(true);

            filesVi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // The names list is read from the adapter at click time, so it matches the
                    // last search or directory refresh. A null list ignores the tap.
                    String[] documentsNamesList = ((DocumentsAdapterForTT)filesVi.getAdapter()).getDocumentsNamesList();
                    if (documentsNamesList != null) {
                        try {
                            Log.d("dir", DocHelper.CURRENT_DOCUMENTS_DIRECTORY);
                            selectedDocument = documentsNamesList[position];
                            documentAction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            ErrorHandler.catchError("Exception in FilesFragment.onCreate", e);
        }
        return view;
    }

    /**
     * Replaces the adapter instead of filtering in place. It needs filesVi, so it only works after
     * onCreateView has run.
     */
    public void search(String filterValue) {
        DocumentsAdapterForTT documentsAdapter = new DocumentsAdapterForTT(getActivity(), pointsOfSale, filterValue);
        filesVi.setAdapter(documentsAdapter);
    }

    private void documentAction() {
        boolean isDir = false;
        //Open selected file or open new directory
        File file = new File(selectedDocument);

        if (file.isDirectory()) {
            isDir = true;
        }

        if (isDir) { //Open selected directory
            // A separator is appended so the shared current directory ends with one, and the
            // adapter is then refreshed with the directory path.
            DocHelper.CURRENT_DOCUMENTS_DIRECTORY = selectedDocument + File.separator;
            ((DocumentsAdapterForTT)filesVi.getAdapter()).refreshDocumentsList(selectedDocument);
        } else

        { //Open selected file
            try {
                File targetFile = new File(selectedDocument);
                if (targetFile.exists()) {
                    openDocument(selectedDocument);
                } else {
                    if (Api.isOnline(getActivity())) //If document not available at device storage - try to load it from server
                    {
                        // The server lookup uses only the name after the last "/"; for example,
                        // "/docs/prices/list.pdf" becomes "list.pdf".
                        StorageFile blockOfFiles = StorageFilesFromApi2.getFileByName(selectedDocument.substring(selectedDocument.lastIndexOf("/") + 1));
                        // The found entry, the activity and the list view are handed to
                        // FilesSingleDownloader; nothing more happens here.
                        new FilesSingleDownloader(blockOfFiles, getActivity(), filesVi);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    private void openDocument(String fileURL) {
        String extension = "";
        try {
            // The extension keeps the dot: "report.PDF" gives ".PDF", which the checks below match
            // case-insensitively. A path with no dot makes substring(-1) throw, and the catch
            // leaves the extension empty.
            extension = fileURL.substring(fileURL.lastIndexOf("."));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            // Stays empty for extensions not listed below.
            String mimeType = "";

            if (".doc".equalsIgnoreCase(extension) || ".docx".equalsIgnoreCase(extension) || ".txt".equalsIgnoreCase(extension) || ".rtf".equalsIgnoreCase(extension))
                mimeType = "application/msword";
            if (".pdf".equalsIgnoreCase(extension)) mimeType = "application/pdf";
            if (".xls".equalsIgnoreCase(extension) || ".xlsx".equalsIgnoreCase(extension))
                mimeType = "application/vnd.ms-excel";
            if (".jpeg".equalsIgnoreCase(extension) || ".jpg".equalsIgnoreCase(extension) || ".png".equalsIgnoreCase(extension) || ".gif".equalsIgnoreCase(extension) || ".bmp".equalsIgnoreCase(extension))
                mimeType = "image/*";

            // From API 24 a content URI is taken from the FileProvider whose authority is the
            // package name plus ".fileProv"; older versions pass a file URI. On newer versions the
            // intent gets no data if the activity is gone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getActivity() != null) {
                    Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileProv", new File(fileURL));
                    newIntent.setDataAndType(uri, mimeType);
                }
            } else {
                newIntent.setDataAndType(Uri.fromFile(new File(fileURL)), mimeType);
            }

            // Lets the chosen viewer read the content URI.
            newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With no app able to view the file, startActivity throws ActivityNotFoundException,
            // which the catch prints.
            this.startActivity(newIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
