/*
 * Shows a grid of Files records, each cell with the formatted add date, a thumbnail loaded from
 * the file path, and a sent or not-sent icon. Tapping the thumbnail opens PhotoEditActivity with
 * the path under "photo_url". Tapping the share icon copies a ".enc" file to a ".jpg" path next to
 * it and offers that file through a FileProvider chooser. The context is cast to Activity both for
 * inflating cells and for requesting permission, so it must be one.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.PhotoEditActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Files;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Files> data;

    public GridViewAdapter(Context context, int layoutResourceId,
                           ArrayList<Files> data) {
        // The layout inflated for each new cell must contain the ids text, image, imageViewShare
        // and imageViewIsSend looked up below.
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    private final int layoutResourceId;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {

            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            // Passing the parent with attach false gives the cell the grid's layout params without
            // adding it twice.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.imageTitle = row.findViewById(R.id.text);
            holder.image = row.findViewById(R.id.image);
            holder.imageViewShare = row.findViewById(R.id.imageViewShare);

            holder.imageIsSent = row.findViewById(R.id.imageViewIsSend);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        final Files item = data.get(position);

        holder.imageTitle.setText(Convert.getDateFromStringForPA(item.getAddDate()));

        // With NO_CACHE and NO_STORE, Picasso neither reads nor writes its memory cache, so each
        // bind reloads the file from disk and shows its current content.
        Picasso.get().load(new File(item.getFilePath())).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.image);

        // Only a sent value of exactly 1 counts as sent; any other value shows the not-sent icon.
        if (item.getSent() == 1) {
            holder.imageIsSent.setImageResource(R.drawable.ic_done_24dp);
        } else {
            holder.imageIsSent.setImageResource(R.drawable.ic_not_interested_white_24dp);
        }

        // Listeners are set on every bind, replacing those of a recycled cell, so each click acts
        // on the item at this position.
        holder.image.setOnClickListener(v -> {

            Intent intent = new Intent(context, PhotoEditActivity.class);

            intent.putExtra("photo_url", item.getFilePath());

            context.startActivity(intent);
        });

        holder.imageViewShare.setOnClickListener(v -> shareImage(item));
        return row;
    }

    static class ViewHolder {
        TextView imageTitle;
        ImageView image;
        ImageView imageViewShare;
        ImageView imageIsSent;
    }

    private void shareImage(Files item) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionCheck = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Without write permission the request is made with code 1 and sharing stops, so
                // the user has to tap share again after granting.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);

                    return;
                }

            }

            String strImg = item.getFilePath();

            if (strImg.endsWith(".enc")) {
                // The ".enc" text is replaced to name the copy, e.g. "/p/img1.enc" becomes
                // "/p/img1.jpg".
                strImg = strImg.replace(".enc", ".jpg");
            }

            String imgPath = strImg;

            File shareImage = new File(imgPath);

            // copying a file onto itself would truncate it
            if (!imgPath.equals(item.getFilePath())) {
                copy(new File(item.getFilePath()), shareImage);
            }

            Intent sharePortrait = new Intent(Intent.ACTION_SEND);

            sharePortrait.setType("image/*");

            sharePortrait.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile ( context, context.getPackageName() + ".fileProv", shareImage) );

            context.startActivity(Intent.createChooser(sharePortrait, "Send Renbevio photo"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bytes unchanged in 1024-byte chunks, overwriting dst, until read reports end of
     * stream; try-with-resources closes both streams even when a read or write throws.
     */
    private void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }
}
