/*
 * Read-only gallery of local image files given as path strings. Each row draws its file, fitted to
 * the view, without Picasso's memory cache. A tap opens PictureActivity with that path under the
 * extra "photo_url" through plain startActivity, so no result comes back and the list never
 * changes here.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PictureActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapterQShare extends RecyclerView.Adapter<ImageListAdapterQShare.ViewHolder> {

    /**
     * Absolute paths to local files, held by reference, so changes the owner makes show up after a
     * notify.
     */
    private final ArrayList<String> imageUrls;

    private final Context context;

    public ImageListAdapterQShare(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ImageListAdapterQShare.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_image_qshare, parent, false);
        return new ImageListAdapterQShare.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Picasso
                .get()
                .load(new File(imageUrls.get(position)))
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(holder.photo_item);

        // Read once and captured, so the listener opens the path that was bound.
        final String url = imageUrls.get(position);

        holder.photo_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PictureActivity.class);
                intent.putExtra("photo_url", url);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo_item;

        ViewHolder(View itemView) {
            super(itemView);

            photo_item = (ImageView) itemView.findViewById(R.id.photo_item_edit);
        }
    }
}
