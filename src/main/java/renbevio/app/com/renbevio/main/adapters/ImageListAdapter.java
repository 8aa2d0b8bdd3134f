/*
 * Shows a list of local photo files, where each entry is a file path optionally followed by point
 * coordinates after a "/%%%%%%/" separator. Binding a row loads its thumbnail with Picasso and
 * attaches two handlers: tapping opens PhotoEditActivity, and the delete button asks for
 * confirmation before deleting one photo or a whole series found through Files. deletePhoto
 * removes the file, its database record and the list entry, then notifyDataAndCounter reports the
 * new count to the listener and redraws. The adapter keeps the caller's ArrayList itself, so
 * deletions change the caller's list too.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    private final Context context;
    /**
     * Entries look like "path/%%%%%%/coordinates" or a bare path; deletePhoto removes items from
     * this same list in place.
     */
    private final ArrayList<String> imageUrls;
    /**
     * Receives the item count after each successful removal; while null, nothing is notified.
     */
    private ImageListAdapter.OnSizeChanced inputInputListener = null;
    /**
     * Request code for startActivityForResult when the editor is opened, so the host activity can
     * match the result.
     */
    public static final int DELETE_PHOTO = 666;


    public ImageListAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setInputInputListener(ImageListAdapter.OnSizeChanced inputInputListener) {
        this.inputInputListener = inputInputListener;
    }

    @NonNull
    @Override
    public ImageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_image, parent, false);
        return new ImageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListAdapter.ViewHolder holder, int position) {

        String fullString = imageUrls.get(position);

        String urlImage = null;
        String coordinates = null;

        // For "/sdcard/a.jpg" with no separator, urlImage is set first and reading element [1]
        // then throws, so the catch leaves coordinates null and keeps the path.
        try {
            if (!TextUtils.isEmpty(fullString)) {
                urlImage = fullString.split("/%%%%%%/")[0];
                coordinates = fullString.split("/%%%%%%/")[1];
            }
        } catch (Exception ignore) {}


        // An empty or unparsable entry gets no image and no handlers from this call.
        if (TextUtils.isEmpty(urlImage)) {
            return;
        }

        File imgFile = new File(urlImage);

        // A missing or unreadable file loads no thumbnail, but the tap and delete handlers below
        // are still attached.
        if (imgFile.exists() && imgFile.canRead()) {
            // NO_CACHE and NO_STORE make Picasso read the file again on every bind instead of
            // reusing a cached bitmap, so a file rewritten under the same path is shown anew.
            Picasso.get().load(imgFile).resizeDimen(R.dimen.size_icon_image, R.dimen.size_icon_image)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.photo_item);
        }

        if (!TextUtils.isEmpty(urlImage)) {

            // Effectively final copies so the lambdas below can capture them.
            String finalUrlImage = urlImage;
            String finalCoordinates = coordinates;

            // The context must be an AppCompatActivity, since it is cast before
            // startActivityForResult.
            holder.photo_item.setOnClickListener(view -> {
                Intent intent = new Intent(context, PhotoEditActivity.class);
                intent.putExtra("photo_url", finalUrlImage);
                // The coordinates extra is only sent when the entry had a second part.
                if (!TextUtils.isEmpty(finalCoordinates))
                    intent.putExtra("points_coordinates", finalCoordinates);
                Log.d("photo - ", finalUrlImage);
                ((AppCompatActivity) context).startActivityForResult(intent, DELETE_PHOTO);
            });

            holder.deleteBut.setOnClickListener(view -> {

                int seriesCount = 0;

                try {
                    // If the series lookup throws, the count stays 0 and the single-photo dialog
                    // is shown instead.
                    seriesCount = Files.getNumSeriesPhotoByUrl(finalUrlImage);
                } catch (Exception e) {
                    ErrorHandler.catchError(e);
                }

                if (seriesCount > 0) {

                    MaterialDialog dialog = new MaterialDialog(context);
                    dialog.setTitle(context.getString(R.string.delete_p));
                    dialog.setMessage(context.getString(R.string.delete_series_photo));
                    dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Each series entry is a full "path/%%%%%%/coordinates" string:
                                // the path part locates the file, and the full string is used to
                                // remove the matching list entry.
                                ArrayList<String> seriesArrayForDelete = Files.getFilesSeriesPhotoUrlByUrlOneOfThem(finalUrlImage);
                                for (String fileUrl : seriesArrayForDelete) {
                                    deletePhoto(fileUrl, fileUrl.split("/%%%%%%/")[0]);
                                }
                            } catch (Exception e) {
                                ErrorHandler.catchError(e);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(context.getString(R.string.cancel), view12 -> dialog.dismiss());
                    dialog.show();

                } else {

                    MaterialDialog dialog = new MaterialDialog(context);
                    dialog.setTitle(context.getString(R.string.delete_p));
                    dialog.setMessage(context.getString(R.string.delete_photo));
                    dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes this row's full string so the list's remove(Object) matches
                            // the stored entry by equals.
                            deletePhoto(fullString, finalUrlImage);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(context.getString(R.string.cancel), view12 -> dialog.dismiss());
                    dialog.show();

                }

            });
        }
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position.
     */
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * The listener gets the already reduced count before the list is redrawn.
     */
    public final void notifyDataAndCounter() {
        if (inputInputListener != null) inputInputListener.onInputChanged(getItemCount());
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public ArrayList<String> getImageUrls() {
        return this.imageUrls;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageButton deleteBut;
        final ImageView photo_item;

        ViewHolder(View view) {
            super(view);
            deleteBut = view.findViewById(R.id.imageButton_delete_photo);
            photo_item = view.findViewById(R.id.photo_item_edit);
        }
    }

    public interface OnSizeChanced {
        /**
         * Called with the adapter's current item count.
         */
        void onInputChanged(int s);
    }

    /**
     * Three outcomes: if the file is deleted, the record and list entry go too; if deletion fails
     * because the file is already gone, the user is asked whether to drop the record and entry; if
     * deletion fails while the file still exists, nothing changes.
     */
    final void deletePhoto(final String fullString, final String finalUrlImage) {
        try {
            File file = new File(finalUrlImage);
            if (file.delete()) {
                Files.deleteFileFromDbByUrl(finalUrlImage);
                // remove(Object) drops only the first equal string, so a duplicate entry stays in
                // the list.
                imageUrls.remove(fullString);
                notifyDataAndCounter();
            } else {
                if (!file.exists()) {

                    MaterialDialog mMaterialDialog = new MaterialDialog(context);
                    mMaterialDialog.setTitle(context.getString(R.string.delete_p));
                    mMaterialDialog.setMessage(context.getString(R.string.photo_file_not_found_delete_in_db));
                    mMaterialDialog.setPositiveButton(context.getString(R.string.yes_key), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Files.deleteFileFromDbByUrl(finalUrlImage);
                                imageUrls.remove(fullString);
                                notifyDataAndCounter();
                            } catch (Exception e) {
                                ErrorHandler.catchError(e);
                            }
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.setNegativeButton(context.getString(R.string.no_key), view1 -> mMaterialDialog.dismiss());
                    mMaterialDialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception here, including from the database call, is handed to ErrorHandler and
            // is not rethrown.
            ErrorHandler.catchError(e);
        }
    }

}
