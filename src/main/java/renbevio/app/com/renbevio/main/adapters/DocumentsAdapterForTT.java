/*
 * Lists document paths for a point of sale and search text and renders each as a row with its
 * name, date and size, local-availability marker and type icon. The constructor loads
 * DocHelper.DOCUMENTS_ROOT_DIRECTORY, and refreshDocumentsList can later swap in the listing of
 * another directory and notify the attached list view. getView cuts the display name from the
 * stored path, marks entries with no local file as needing download, and picks an icon by
 * extension, falling back to a folder or a generic document icon.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.utils.DocHelper;
import renbevio.app.com.renbevio.main.utils.FileUtils;

import java.io.File;

public class DocumentsAdapterForTT extends BaseAdapter {
    private LayoutInflater inflater = null;
    private final Activity context;

    // directory contents will be put here
    private String[] documentsNamesList;

    /**
     * Point of sale and search text are kept only to be passed to DocHelper.getDocumentsListNew on
     * every refresh, so both filters apply to any directory shown.
     */
    private final PointsOfSale ps;

    private String searText;


    public DocumentsAdapterForTT(Activity context, PointsOfSale ps, String searText) {

        this.ps = ps;
        this.searText = searText;
        this.context = context;

        refreshDocumentsList(DocHelper.DOCUMENTS_ROOT_DIRECTORY);
    }

    public String[] getDocumentsNamesList() {
        return documentsNamesList;
    }

    @Override
    public int getCount() {
        // The array stays null if the first listing threw, and the list then shows no rows instead
        // of failing.
        if (documentsNamesList == null) {
            return 0;
        } else {
            return documentsNamesList.length;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the path; callers reach the path through
        // getDocumentsNamesList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String fileName;
        Bitmap txtIcon, rtfIcon;

        try {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (convertView == null)
                convertView = inflater.inflate(R.layout.docs_item, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Resources resources = context.getResources();
        // Both bitmaps are decoded on each bind but used only for .txt and .rtf entries.
        txtIcon = BitmapFactory.decodeResource(resources, R.drawable.txt);
        rtfIcon = BitmapFactory.decodeResource(resources, R.drawable.rtf);

        TextView txtTitle = convertView.findViewById(R.id.text);
        ImageView imgViewLoadOnServer = convertView.findViewById(R.id.imageViewIsDownload);
        ImageView imageView = convertView.findViewById(R.id.image);
        TextView textViewCreatedTime = convertView.findViewById(R.id.textViewCreatedTime);

        try {
            // The name is the text after the last separator, e.g. "/docs/a/report.pdf" gives
            // "report.pdf"; a path without a separator gives lastIndexOf -1, so the whole string
            // is kept.
            fileName = documentsNamesList[position].substring(
                    documentsNamesList[position].lastIndexOf(File.separator) + 1);

            textViewCreatedTime.setText(String.format("%s (%s)", FileUtils.getFileDate(new File(documentsNamesList[position])), FileUtils.getFileSize(new File(documentsNamesList[position]))));
        } catch (Exception e) {
            // If reading date or size throws, the title falls back to the full stored path.
            e.printStackTrace();
            fileName = documentsNamesList[position];
        }

        // These are reset on every bind because rows are recycled and the directory branch may have
        // hidden them.
        imgViewLoadOnServer.setVisibility(View.VISIBLE);
        textViewCreatedTime.setVisibility(View.VISIBLE);

        txtTitle.setText(fileName);

        // An entry with no local file gets the cloud icon, and its date and size text is replaced
        // by the download prompt.
        if (!new File(documentsNamesList[position]).exists()) {
            imgViewLoadOnServer.setImageResource(R.drawable.ic_cloud_24px);

            textViewCreatedTime.setText(context.getString(R.string.need_file_download));
        } else imgViewLoadOnServer.setImageResource(R.drawable.ic_check_circle_32px);


        // Extension checks are case-sensitive and tried in order, so only the upper-case forms
        // listed here are matched besides the lower-case ones.
        if (fileName.endsWith(".doc") || (fileName.endsWith(".docx"))) {
            imageView.setImageResource(R.drawable.ic_doc);
        } else if (fileName.endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.ic_pdf);
        } else if (fileName.endsWith(".xls")) {
            imageView.setImageResource(R.drawable.ic_xls);
        } else if (fileName.endsWith(".xlsx")) {
            imageView.setImageResource(R.drawable.ic_xls);
        } else if (fileName.endsWith(".png")) {
            imageView.setImageResource(R.drawable.ic_png);
        } else if (fileName.endsWith(".txt")) {
            imageView.setImageBitmap(txtIcon);
        } else if (fileName.endsWith(".gif")) {
            imageView.setImageResource(R.drawable.ic_gif);
        } else if (fileName.endsWith(".GIF")) {
            imageView.setImageResource(R.drawable.ic_gif);
        } else if (fileName.endsWith(".rtf")) {
            imageView.setImageBitmap(rtfIcon);
        } else {
            if (fileName.endsWith(".jpg") || (fileName.endsWith(".jpeg")) || (fileName.endsWith(".gif"))
                    || (fileName.endsWith(".JPG")) || (fileName.endsWith(".JPEG"))) {
                imageView.setImageResource(R.drawable.ic_jpg);
            } else {
                try {
                    // Entries with no recognised extension are checked on disk: directories hide
                    // the availability marker and get a folder icon, while "MediaFiles" gets an
                    // up-arrow and hides its date line.
                    if (new File(documentsNamesList[position]).isDirectory()) {

                        imgViewLoadOnServer.setVisibility(View.INVISIBLE);

                        fileName = documentsNamesList[position].substring(
                                documentsNamesList[position].lastIndexOf(File.separator) + 1);

                        txtTitle.setText(fileName);
                        if (fileName.equals("MediaFiles")) {

                            imageView.setImageResource(R.drawable.ic_arrow_upward_docs_24dp);
                            textViewCreatedTime.setVisibility(View.GONE);
                        } else {
                            imageView.setImageResource(R.drawable.ic_baseline_folder_24);
                            textViewCreatedTime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other existing or missing non-directory entry is shown with the
                        // generic document icon.
                        imageView.setImageResource(R.drawable.ic_doc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return convertView;
    }

    public void refreshDocumentsList(String directory) {
        try {

            // The whole array is replaced, and notifyDataSetChanged makes the list re-query
            // getCount and rebind visible rows.
            this.documentsNamesList = DocHelper.getDocumentsListNew(directory, ps, searText);

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
