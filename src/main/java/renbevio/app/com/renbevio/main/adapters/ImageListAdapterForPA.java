/*
 * Shows locally stored photos, each described by a FilesPersAssignment, and lets the user open or
 * delete them. Binding draws the file at getFilePath without Picasso's memory cache. Tapping a
 * photo opens PictureActivity for a result under DELETE_PHOTO. The delete button asks for
 * confirmation, calls deletePersonalAssignmentCreateFile on the entry, drops the entry from the
 * shared list and reports the new count through OnSizeChanced before redrawing.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.Intent;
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
import renbevio.app.com.renbevio.main.activities.PictureActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FilesPersAssignment;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapterForPA extends RecyclerView.Adapter<ImageListAdapterForPA.ViewHolder> {

    /**
     * Held by reference and also returned by getImageUrls, so the caller and the adapter work on
     * one list.
     */
    private final ArrayList<FilesPersAssignment> filesPersAssignmentList;
    private boolean isCopy;
    /**
     * Request code under which the viewer is started; it comes back to the host activity with the
     * result.
     */
    private static final int DELETE_PHOTO = 666;

    private final Context context;
    private OnSizeChanced inputInputListener = null;

    public ImageListAdapterForPA(Context context, ArrayList<FilesPersAssignment> filesPersAssignmentList, boolean isCopy) {
        this.context = context;
        this.filesPersAssignmentList = filesPersAssignmentList;
        this.isCopy = isCopy;
    }

    public void setInputInputListener(OnSizeChanced inputInputListener) {
        this.inputInputListener = inputInputListener;
    }

    @Override
    public ImageListAdapterForPA.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_image, parent, false);
        return new ImageListAdapterForPA.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // NO_CACHE and NO_STORE make each bind read the file from disk, so a replaced file is not
        // shown from a stale memory cache.
        Picasso
                .get()
                .load(new File(filesPersAssignmentList.get(position).getFilePath()))
                .fit()
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(holder.photo_item);

        // The listeners below capture this entry object rather than a position that can shift
        // after a deletion.
        FilesPersAssignment filesPersAssignment = filesPersAssignmentList.get(position);

        holder.photo_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an AppCompatActivity, or the cast before
                // startActivityForResult throws.
                Intent intent = new Intent(context, PictureActivity.class);
                intent.putExtra("photo_url",filesPersAssignment.getFilePath() );
                Log.d("photo - ", filesPersAssignment.getFilePath());
                ((AppCompatActivity) context).startActivityForResult(intent, DELETE_PHOTO);
            }
        });

        holder.deleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MaterialDialog mMaterialDialog = new MaterialDialog(context);
                mMaterialDialog.setTitle(context.getString(R.string.delete_p));
                mMaterialDialog.setMessage(context.getString(R.string.delete_photo));
                mMaterialDialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list changes only if deletePersonalAssignmentCreateFile returns
                        // normally. On an exception the entry stays, the error goes to
                        // ErrorHandler and the dialog still closes.
                        try {
                            filesPersAssignment.deletePersonalAssignmentCreateFile();
                            // remove(Object) matches by equals and removes only the first match.
                            filesPersAssignmentList.remove(filesPersAssignment);
                            notifyDataAndCounter();
                        } catch (Exception e) {
                            ErrorHandler.catchError(e);
                        }
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
                mMaterialDialog.show();
            }
        });
    }

    /**
     * Reports the count first, then redraws every row, which also rebinds the listeners.
     */
    public void notifyDataAndCounter(){
        if (inputInputListener != null) inputInputListener.onInputChanged(getItemCount());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filesPersAssignmentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to a single position.
        return position;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FilesPersAssignment> getImageUrls() {
        return filesPersAssignmentList;
    }

    public interface OnSizeChanced {
        void onInputChanged(int itemCount);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView photo_item;
        final ImageButton deleteBut;

        ViewHolder(View itemView) {
            super(itemView);

            deleteBut = (ImageButton) itemView.findViewById(R.id.imageButton_delete_photo);
            photo_item = (ImageView) itemView.findViewById(R.id.photo_item_edit);
        }
    }
}
