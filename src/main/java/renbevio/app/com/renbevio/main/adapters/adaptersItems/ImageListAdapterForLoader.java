/*
 * Shows the photo files of a personal assignment in a grid. It loads local files, or, when
 * loadLastAnsvers is set, images from an Azure blob container built from each file path. Tapping a
 * photo that is already available opens PictureActivity for result. Tapping one that is not yet
 * loaded fetches it, shows a progress spinner, then updates the FilesPersAssignment record and
 * redraws. The context is cast to Activity for starting activities and running on the UI thread,
 * so it must be an Activity. The setters are read during binding, so they should be called before
 * rows are bound.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.communication.AzureFileDownloader;
import renbevio.app.com.renbevio.main.communication.RestAddresses;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapterForLoader extends RecyclerView.Adapter<ImageListAdapterForLoader.ViewHolder> {

    private final Context context;
    private final ArrayList<FilesPersAssignment> filesPersAssignmentList;
    /**
     * The photo's side in pixels. Zero or less keeps the layout's own sizes.
     */
    private float sizePhoto;
    /**
     * The request code used for PictureActivity, so the host Activity's onActivityResult can tell
     * these results apart.
     */
    private static final int DELETE_PHOTO = 666;
    /**
     * When true, file paths are treated as blob names under the photos container. When false, they
     * are local file paths.
     */
    private boolean loadLastAnsvers = false;
    /**
     * Gets the item count through notifyDataAndCounter; it may stay null.
     */
    private ImageListAdapterForLoader.OnSizeChanced inputInputListener = null;

    public ImageListAdapterForLoader(Context context, ArrayList<FilesPersAssignment> filesPersAssignmentList) {
        this.context = context;
        // The list is kept by reference, and getImageUrls returns that same list.
        this.filesPersAssignmentList = filesPersAssignmentList;
    }

    public void setSizePhoto(float sizePhoto) {
        this.sizePhoto = sizePhoto;
    }

    public void setLoadLastAnsvers(boolean loadLastAnsvers) {
        this.loadLastAnsvers = loadLastAnsvers;
    }

    public void setInputInputListener(OnSizeChanced listener) {
        inputInputListener = listener;
    }

    @Override
    public ImageListAdapterForLoader.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pa_loader, parent, false);
        return new ImageListAdapterForLoader.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageListAdapterForLoader.ViewHolder holder, final int position) {

        // The photo becomes a sizePhoto square and the spinner half that size. For example, 241.6
        // is cast to 241 and then halved with integer division to 120.
        if (sizePhoto > 0) {
            ViewGroup.LayoutParams layoutParams = holder.photo_item.getLayoutParams();
            layoutParams.width = (int) sizePhoto;
            layoutParams.height = (int) sizePhoto;

            holder.photo_item.setLayoutParams(layoutParams);

            layoutParams = holder.progress.getLayoutParams();
            layoutParams.width = (int) sizePhoto / 2;
            layoutParams.height = (int) sizePhoto / 2;

            holder.progress.setLayoutParams(layoutParams);
        }

        final FilesPersAssignment filesPersAssignment = filesPersAssignmentList.get(position);
        // Used in local mode to check whether the file is already on the device.
        final File f = new File(filesPersAssignment.getFilePath());

        // In remote mode the blob address is the account name, the container path and the file
        // path joined. In local mode the url is just the file path.
        String url = (loadLastAnsvers ?
                "https://" + RestAddresses.AZURE_BLOB_PHOTOS + ".blob.core.windows.net/photos/" : "")
                + filesPersAssignment.getFilePath();

        // An image loads at once only for a remote file marked sent, or for an existing local
        // file. Otherwise the row keeps its layout image until it is tapped.
        if ((loadLastAnsvers && filesPersAssignmentList.get(position).getSent() > 0) || f.exists()) {

            if (loadLastAnsvers) {
                // NO_CACHE and NO_STORE make Picasso skip its memory cache for both reading and
                // writing, so a changed image at the same address or path is loaded again.
                Picasso.get()
                        .load(url)
                        .fit()
                        .centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(holder.photo_item);
            } else {
                Picasso.get()
                        .load(f)
                        .fit()
                        .centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(holder.photo_item);
            }
        }

        holder.photo_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (loadLastAnsvers) {
                    // sent > 0 marks a remote photo as already fetched, so a tap opens it in the
                    // viewer.
                    if (filesPersAssignmentList.get(position).getSent() > 0) {
                        Intent intent = new Intent(context, PictureActivity.class);
                        intent.putExtra("photo_url", url);
                        ((Activity) context).startActivityForResult(intent, DELETE_PHOTO);
                    } else {
                        // The spinner is shown first; it also turns off clicks, so repeat taps
                        // cannot start more loads. invalidate drops any cached copy of this url
                        // before it is fetched again.
                        showStartLoadImage(holder);
                        Picasso.get().invalidate(url);
                        Picasso.get()
                                .load(url)
                                .fit()
                                .into(holder.photo_item,
                                        new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                showFinishtLoadImage(holder);
                                                // On success, setting sent to 1 makes the next tap
                                                // open the viewer instead of loading again.
                                                filesPersAssignment.setSyncLastAnswerFileInDBCreate();
                                                filesPersAssignment.setSent(1);
                                            }
                                            @Override
                                            public void onError(Exception e) {
                                                showErrorLoadImage(holder);
                                            }
                                        });
                    }
                } else {

                    // In local mode a missing file is downloaded. The callback gets the saved
                    // File, or null on failure.
                    if (!f.exists()) {
                        showStartLoadImage(holder);
                        AzureFileDownloader azureFileDownloader = new AzureFileDownloader(filesPersAssignment,
                                0, "",
                                r -> {
                                    try {
                                        if (r != null) {
                                            showFinishtLoadImage(holder);

                                            Picasso.get().load(r)
                                                    .fit().centerCrop()
                                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                                    .into(holder.photo_item);
                                            // The new absolute path is stored in the database and
                                            // on the object. After notifyDataSetChanged the row is
                                            // bound again, f now exists, and the next tap opens
                                            // the viewer.
                                            filesPersAssignment.updatePathInDBCreate(r.getAbsolutePath());
                                            filesPersAssignment.setFilePath(r.getAbsolutePath());
                                            notifyDataSetChanged();
                                        } else {
                                            ((Activity) context).runOnUiThread(() -> {
                                                try {
                                                    showErrorLoadImage(holder);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                });
                        azureFileDownloader.execute();
                    } else {
                        // The file is present, so the viewer gets its local path.
                        Intent intent = new Intent(context, PictureActivity.class);
                        intent.putExtra("photo_url", filesPersAssignment.getFilePath());
                        ((Activity) context).startActivityForResult(intent, DELETE_PHOTO);
                    }
                }

            }
        });
    }

    /**
     * Reports the current count to the listener, if one is set, before redrawing every row.
     */
    private void notifyDataAndCounter() {
        if (inputInputListener != null) inputInputListener.onInputChanged(getItemCount());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filesPersAssignmentList.size();
    }

    /**
     * Hides the photo and shows the spinner. Turning off clicks keeps a second tap from starting
     * another load while one runs.
     */
    private void showStartLoadImage(final ImageListAdapterForLoader.ViewHolder holder) {
        holder.photo_item.setClickable(false);
        holder.progress.setVisibility(View.VISIBLE);
        holder.progress.animate();
        holder.photo_item.setVisibility(View.INVISIBLE);
    }

    /**
     * Brings back the photo, hides the spinner and turns clicks back on.
     */
    final void showFinishtLoadImage(final ImageListAdapterForLoader.ViewHolder holder) {

        holder.progress.setVisibility(View.GONE);
        holder.photo_item.setVisibility(View.VISIBLE);
        holder.photo_item.setClickable(true);
        holder.progress.setVisibility(View.GONE);
        holder.photo_item.setVisibility(View.VISIBLE);
        holder.photo_item.setClickable(true);
    }

    final void showErrorLoadImage(final ImageListAdapterForLoader.ViewHolder holder) {
        holder.progress.setVisibility(View.GONE);
        holder.photo_item.setVisibility(View.VISIBLE);
        // Shows the download icon and keeps the view clickable, so the user can tap again to
        // retry.
        holder.photo_item.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_click_download));
        holder.photo_item.setClickable(true);
        Toast.makeText(context, "Не удалось загрузить файл", Toast.LENGTH_SHORT).show();
    }

    public ArrayList<FilesPersAssignment> getImageUrls() {
        return filesPersAssignmentList;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo_item;
        final ProgressBar progress;
        final ImageButton deleteBut;

        ViewHolder(View view) {
            super(view);
            deleteBut = (ImageButton) view.findViewById(R.id.imageButton_delete_photo);
            photo_item = (ImageView) view.findViewById(R.id.photo_item_edit);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }

    /**
     * Receives the item count each time notifyDataAndCounter runs.
     */
    interface OnSizeChanced {
        void onInputChanged(int count);
    }
}
