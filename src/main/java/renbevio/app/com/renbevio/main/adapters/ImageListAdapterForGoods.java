/*
 * Shows a grid of goods photos in which each entry is either a path to a file already under the
 * local goods-photo folder (DocHelper.DOCUMENTS_PHOTO_GOODS_FILES) or a path relative to that
 * folder. Existing local files are drawn when the row is bound. Tapping any other row downloads
 * the picture from the remote blob base plus the relative path, shows it, saves it as a JPEG under
 * the local folder and points the matching QuestItems rows at the new file. A per-bind
 * AtomicReference holds the local path once it is known, and it decides whether a tap opens
 * PictureActivity or starts a download.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.communication.RestAddresses;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.DocHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ImageListAdapterForGoods extends RecyclerView.Adapter<ImageListAdapterForGoods.ViewHolder> {
    private final ArrayList<String> filesPersAssignmentList;
    private boolean fileLoad = false;
    /**
     * Side length in pixels for each square photo; a value of zero or less keeps the size set by
     * the item layout.
     */
    private float sizePhoto;
    private OnSizeChanced inputInputListener = null;

    private final Context context;

    public ImageListAdapterForGoods(Context context, ArrayList<String> imageUrls){
        this.context = context;
        this.filesPersAssignmentList = imageUrls;
    }

    public void setSizePhoto(float sizePhoto) {
        this.sizePhoto = sizePhoto;
    }

    public void setInputInputListener(OnSizeChanced inputInputListener) {
        this.inputInputListener = inputInputListener;
    }

    @Override
    public ImageListAdapterForGoods.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pa_loader, parent, false);
        return new ImageListAdapterForGoods.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // The photo becomes a sizePhoto square and the progress bar half of it; the cast
            // applies before the division, so 240.7 gives 240 for the photo and 120 for the bar.
            if (sizePhoto > 0) {
                ViewGroup.LayoutParams params = holder.photo_item.getLayoutParams();
                params.width = (int) sizePhoto;
                params.height = (int) sizePhoto;
                holder.photo_item.setLayoutParams(params);

                ViewGroup.LayoutParams prog = holder.progress.getLayoutParams();
                prog.width = (int) sizePhoto / 2;
                prog.height = (int) sizePhoto / 2;
                holder.progress.setLayoutParams(prog);
            }

            final String filePath = filesPersAssignmentList.get(position);
            final File file = new File(filePath);

            // Stays empty until the row's local file is known. It is a holder object because the
            // click handler reads it later and the download callback can still update it.
            final AtomicReference<String> atom = new AtomicReference<String>("");
            // Only entries that carry the local folder prefix and exist on disk are drawn now; the
            // others stay blank until they are tapped.
            if (filePath.contains(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES) && file.exists()) {
                fileLoad = true;
                atom.set(filePath);

                Picasso
                        .get()
                        .load(file)
                        .fit()
                        .centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(holder.photo_item);
            }
            holder.photo_item.setOnClickListener(view -> {

                // A known local file opens the viewer with ImageListAdapter.DELETE_PHOTO as the
                // request code, so the context must be an Activity.
                if (!atom.get().isEmpty()) {
                    Intent intent;
                    intent = new Intent(context, PictureActivity.class);
                    intent.putExtra("photo_url", atom.get());
                    ((Activity) context).startActivityForResult(intent, ImageListAdapter.DELETE_PHOTO);
                } else {
                    // The text before the first '/' names a subfolder, e.g. 'A12/p.jpg' gives
                    // 'A12'; for a path with no '/', indexOf returns -1 and substring throws.
                    String descPath = filePath.substring(0, filePath.indexOf("/"));
                    File dir = new File(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES + descPath + "/");

                    // The folder is created first so that createNewFile, after the download, has a
                    // parent directory to write into.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // The remote address is the blob base plus the path relative to the local
                    // folder: 'A12/p.jpg' loads base + 'A12/p.jpg', and a prefixed entry has the
                    // prefix stripped first.
                    final String pathFileAzure;
                    if (!filePath.contains(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES))
                        pathFileAzure = RestAddresses.AZURE_BLOB_PHOTOS_GOODS + filePath;
                    else {
                        final String pathFile = filePath.replace(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES, "");
                        pathFileAzure = RestAddresses.AZURE_BLOB_PHOTOS_GOODS + pathFile;
                    }

                    // This is where the downloaded JPEG will be written: a relative entry gets the
                    // local prefix, and an already prefixed entry is used as it is.
                    final String pathPhoto;
                    if (!filePath.contains(DocHelper.DOCUMENTS_PHOTO_GOODS_FILES))
                        pathPhoto = DocHelper.DOCUMENTS_PHOTO_GOODS_FILES + filePath;
                    else
                        pathPhoto = filePath;

                    // Clicks are disabled while loading, so a second tap cannot start another
                    // download for the same row.
                    showStartLoadImage(holder);

                    // Drops any memory-cached bitmap under the local path, so a later load of that
                    // file reads the newly written bytes.
                    Picasso.get().invalidate(pathPhoto);
                    // Picasso keeps a Target weakly: the row holds it until the picture arrives.
                    Picasso.get().load(pathFileAzure).into(holder.download = new Target() {

                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            fileLoad = true;
                            holder.photo_item.setImageBitmap(bitmap);
                            showFinishtLoadImage(holder);
                            // The no-argument Handler posts to the calling thread's looper, so the
                            // file is written 100 ms later on the thread that delivered the
                            // bitmap.
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {

                                try {
                                    File file = new File(pathPhoto);
                                    // Deleting the old file lets createNewFile return true so the
                                    // new bitmap replaces it. JPEG quality 100 gives the least
                                    // loss.
                                    if (file.exists()) file.delete();
                                    if (file.createNewFile()) {
                                        FileOutputStream ostream = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                                        ostream.close();

                                        // The database and the click state change only after the
                                        // file is written, so a failed write leaves the row ready
                                        // to download again.
                                        setFileDownloaded(pathPhoto, position);
                                        atom.set(pathPhoto);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, 100);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // atom stays empty, so the next tap retries the download.
                            showErrorLoadImage(holder);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets every QuestItems row whose ProductPhotoName equals the list entry at itemPosition to
     * the new local path. Only the database changes: the list entry keeps its old value, and any
     * error goes to ErrorHandler.
     */
    public void setFileDownloaded(String file, int itemPosition){
        try{
            final ContentValues cv = new ContentValues();
            cv.put("ProductPhotoName",file);
            Db.getInstance().getWritableDatabase().update("QuestItems", cv, "ProductPhotoName = ?", new String[]{filesPersAssignmentList.get(itemPosition)});
        } catch (Exception e) {
            ErrorHandler.catchError(e);
        }
    }

    /**
     * The listener receives the new count before every row is redrawn.
     */
    private void notifyDataAndCounter(){
        if (inputInputListener != null) inputInputListener.onInputChanged(getItemCount());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filesPersAssignmentList.size();
    }

    /**
     * Each position is its own view type, so RecyclerView never hands one row's holder, with its
     * pending download, to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo_item;
        final ImageButton deleteBut;
        final ProgressBar progress;
        Target download;

        ViewHolder(View itemView) {
            super(itemView);
            deleteBut = (ImageButton) itemView.findViewById(R.id.imageButton_delete_photo);
            photo_item = (ImageView) itemView.findViewById(R.id.photo_item_edit);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }

    private void showStartLoadImage(ViewHolder holder){
        holder.photo_item.setClickable(false);
        holder.progress.setVisibility(ProgressBar.VISIBLE);
        holder.progress.animate();
        holder.photo_item.setVisibility(ImageView.INVISIBLE);
    }

    final void showFinishtLoadImage(ViewHolder holder){
        holder.progress.setVisibility(ProgressBar.GONE);
        holder.photo_item.setVisibility(ImageView.VISIBLE);
        holder.photo_item.setClickable(true);

        holder.progress.setVisibility(ProgressBar.GONE);
        holder.photo_item.setVisibility(ImageView.VISIBLE);
        holder.photo_item.setClickable(true);
    }

    /**
     * Shows the download icon in place of the photo, shows a short toast and makes the row
     * clickable again so the user can retry.
     */
    final void showErrorLoadImage(ViewHolder holder){
        holder.progress.setVisibility(ProgressBar.GONE);
        holder.photo_item.setVisibility(ImageView.VISIBLE);
        holder.photo_item.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_click_download));
        holder.photo_item.setClickable(true);

        Toast.makeText(context, context.getString(R.string.cant_download_file), Toast.LENGTH_SHORT).show();
    }

    interface OnSizeChanced {
        void onInputChanged(int itemCount);
    }
}
