/*
 * Lists feedback attachments given as local file paths and lets the user open one for editing or
 * remove it from the list. Each bind first cancels any Picasso load left on the holder. It then
 * shows a fixed backup image for '.bak' paths, or loads the file into a Target that is stored in
 * the view's tag. Tapping opens PhotoEditActivity for a result. Deleting, after confirmation,
 * removes only the list entry, reports the new count and redraws every row.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.squareup.picasso.Target;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.util.ArrayList;

public class ImageListFeedbackAdapter extends RecyclerView.Adapter<ImageListFeedbackAdapter.ViewHolder> {

    /**
     * Entries may be null or contain '.bak'; callers share this list through getImageUrls.
     */
    private final ArrayList<String> imageUrls;
    private OnSizeChanced inputInputListener = null;
    /**
     * Request code under which the edit screen is started.
     */
    private static final int DELETE_PHOTO = 666;

    private final Context context;

    public ImageListFeedbackAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public void setInputInputListener(OnSizeChanced inputInputListener) {
        this.inputInputListener = inputInputListener;
    }

    @Override
    public ImageListFeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_image_feedback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        try {
            // A recycled holder may still have a load running for its previous row; cancelling it
            // keeps that bitmap from landing in this row.
            Object oldTarget = viewHolder.photo_item.getTag();
            if (oldTarget instanceof Target) Picasso.get().cancelRequest((Target) oldTarget);
            // Clearing the tag and the image first means a '.bak' or null entry never shows the
            // previous row's picture.
            viewHolder.photo_item.setTag(null);
            viewHolder.photo_item.setImageDrawable(null);
            // A null entry leaves the image empty, but the row still gets its click
            // handlers.
            if (imageUrls.get(position) != null) {
                // contains matches '.bak' anywhere in the path, not only at the end, and such
                // entries are not decoded.
                if (imageUrls.get(position).contains(".bak")) {
                    viewHolder.photo_item.setImageResource(R.drawable.backup_img);
                } else {
                    Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            viewHolder.photo_item.setImageBitmap(bitmap);
                        }

                        // On failure the view stays empty.
                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    };
                    Picasso.get()
                            .load(new File(imageUrls.get(position)))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(target);
                    // The tag keeps the Target reachable while the view lives, and the next bind
                    // uses it to find and cancel the load.
                    viewHolder.photo_item.setTag(target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // position is captured at bind time. Every removal calls notifyDataSetChanged, which
        // rebinds all rows, so the captured value stays current.
        viewHolder.photo_item.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoEditActivity.class);
            intent.putExtra("photo_url",imageUrls.get(position));
            ((AppCompatActivity) context).startActivityForResult(intent, DELETE_PHOTO);
        });

        viewHolder.deleteBut.setOnClickListener(view -> {
            final MaterialDialog mMaterialDialog = new MaterialDialog(context);
            mMaterialDialog.setTitle(context.getString(R.string.attention));
            mMaterialDialog.setMessage(context.getString(R.string.delete_add_file));
            mMaterialDialog.setPositiveButton(context.getString(R.string.ok), view1 -> {
                try {
                    // Removes by index, so only this entry goes even if the same path is listed
                    // twice; the file on disk is not touched here.
                    imageUrls.remove(position);
                    notifyDataAndCounter();
                } catch (Exception e1) {
                    ErrorHandler.catchError(e1);
                }
                mMaterialDialog.dismiss();
            });
            mMaterialDialog.setNegativeButton(context.getString(R.string.cancel), view1 -> mMaterialDialog.dismiss());
            mMaterialDialog.show();
        });
    }

    public void notifyDataAndCounter() {
        if (inputInputListener != null) inputInputListener.onInputChanged(getItemCount());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    private interface OnSizeChanced {
        void onInputChanged(int itemCount);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo_item;
        final ImageButton deleteBut;

        ViewHolder(View itemView) {
            super(itemView);
            deleteBut = itemView.findViewById(R.id.imageButton_delete_photo);
            photo_item = itemView.findViewById(R.id.photo_item_edit);
        }
    }
}
