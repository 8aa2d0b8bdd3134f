/*
 * Expandable list of product rows grouped under header rows, built on ExpandableRecyclerAdapter.
 * The constructor passes the full list to the inherited setItems, and the holders read from the
 * inherited visibleItems list by position. Each product row shows its name and the EAN parsed from
 * that name, then loads a local photo file found through ProductsPhotos by that EAN into a
 * thumbnail with Picasso. Tapping a thumbnail opens a dialog with the same photo. Regular and free
 * products use different layouts, but their holders bind the same way.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductsPhotos;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

import java.io.File;
import java.util.List;

public class OOSInfoAdapter extends ExpandableRecyclerAdapter<OOSInfoAdapter.OOSListItem> {

    /**
     * Headers reuse the inherited TYPE_HEADER value; the two product types are 1001 and 1002 and
     * must stay different from it and from each other.
     */
    private static final int TYPE_OOS_HEADER = TYPE_HEADER;
    private static final int TYPE_OOS_ITEM = 1001;
    private static final int TYPE_OOS_ITEM_FREE = 1002;

    public OOSInfoAdapter(Context context, List<OOSListItem> items) {
        super(context);
        setItems(items);
    }

    /**
     * Row model: a header carries only a name, while both product constructors also fill ean.
     */
    public static class OOSListItem extends ListItem {
        final String name;
        String ean;

        public OOSListItem(String name) {
            super(TYPE_OOS_HEADER);
            this.name = name;
        }

        public OOSListItem(QuestItems qi) {
            super(TYPE_OOS_ITEM);
            name = qi.name;
            // EAN is the text between the first "[" and the first "]" of the name, so "Juice
            // [4600000000000]" gives "4600000000000". With no "[" the start index is 0; with no
            // "]", or a "]" before the "[", substring throws StringIndexOutOfBoundsException.
            ean = qi.name.substring(qi.name.indexOf("[") + 1, qi.name.indexOf("]"));
        }

        /**
         * The second argument only selects this overload and the free-item row type; its value is
         * never read.
         */
        public OOSListItem(QuestItems qi, String free) {
            super(TYPE_OOS_ITEM_FREE);
            name = qi.name;
            ean = qi.name.substring(qi.name.indexOf("[") + 1, qi.name.indexOf("]"));
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the row's type code, so every regular product reports 1001 and every free
        // product reports 1002.
        return allItems.get(position).ItemType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls through to the regular product layout.
        switch (viewType) {
            case TYPE_OOS_HEADER:
                return new HeaderViewHolder(inflate(R.layout.oos_info_item_header, parent));

            case TYPE_OOS_ITEM_FREE:
                return new OOSFreeViewHolder(inflate(R.layout.oos_item_free, parent));

            case TYPE_OOS_ITEM:
            default:
                return new OOSViewHolder(inflate(R.layout.oos_item, parent));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The casts depend on onCreateViewHolder mapping each type to the same holder class; a
        // type added to one switch must also be added to the other.
        switch (getItemViewType(position)) {
            case TYPE_OOS_HEADER:
                ((HeaderViewHolder) holder).bind(position);
                break;

            case TYPE_OOS_ITEM_FREE:
                ((OOSFreeViewHolder) holder).bind(position);
                break;

            case TYPE_OOS_ITEM:
            default:
                ((OOSViewHolder) holder).bind(position);
                break;
        }
    }

    /**
     * Builds and shows a dialog with the full photo at a local file path. The layout is inflated
     * with the activity's inflater, so mContext must be an AppCompatActivity; if it is not, the
     * ClassCastException is caught and printed and no dialog appears.
     */
    private void showPhotoDialog(String url) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            // The OK handler is empty; pressing the button only closes the dialog as AlertDialog
            // buttons do by default.
            builder.setPositiveButton(RenbevioContext.getInstance().getContext().getString(R.string.ok), (dialog, id) -> {

            });


            final AlertDialog dialog = builder.create();
            dialog.setView(((AppCompatActivity) mContext).getLayoutInflater().inflate(R.layout.dialog_oos_photo, null));
            // The title bar is removed before show(), because window features cannot be requested
            // once the dialog's content exists.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The image view is looked up when the dialog is shown, because the inflated view is
            // only attached to the dialog by then.
            dialog.setOnShowListener(dialogInterface -> {
                ImageView goProDialogImage = dialog.findViewById(R.id.goProDialogImage);
                if (!url.equals("")) {
                    Picasso.get().load(new File(url)).into(goProDialogImage);
                }

            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        final TextView name;

        private HeaderViewHolder(View view) {
            // The arrow ImageView is handed to the base header holder along with the row.
            super(view, (ImageView) view.findViewById(R.id.item_arrow));
            name = view.findViewById(R.id.item_header_name);
        }

        @Override
        public void bind(int position) {
            // The base bind runs before the name is set.
            super.bind(position);
            name.setText(visibleItems.get(position).name);
        }
    }

    private class OOSViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        final TextView name;
        final TextView ean;
        final ImageView imageView_photo_oos;
        String photoUrl;

        private OOSViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_name);
            ean = view.findViewById(R.id.item_ean);
            imageView_photo_oos = view.findViewById(R.id.imageView_photo_oos);
            // The listener is attached once per holder and reads the photoUrl field at tap time,
            // so after recycling it opens the photo from the latest bind.
            imageView_photo_oos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoUrl != null && !photoUrl.equals("")) {
                        showPhotoDialog(photoUrl);

                    }
                }
            });

        }

        private void bind(int position) {
            name.setText(visibleItems.get(position).name);
            ean.setText(visibleItems.get(position).ean);
            // Looks up the photo path by the parsed EAN; null or empty means the product has no
            // photo.
            photoUrl = ProductsPhotos.getProductPhotoFotOOSByEAN(visibleItems.get(position).ean);
            // The placeholder is set before any load, so a recycled row does not keep the previous
            // product's picture while Picasso loads the file or when there is no photo.
            imageView_photo_oos.setImageResource(R.drawable.no_picture);
            if (photoUrl != null && !photoUrl.equals("") && imageView_photo_oos != null) {
                Picasso.get().load(new File(photoUrl)).into(imageView_photo_oos);
            }
        }
    }

    private class OOSFreeViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        final TextView name;
        final TextView ean;
        final ImageView imageView_photo_oos;
        String photoUrl;

        private OOSFreeViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_name);
            ean = view.findViewById(R.id.item_ean);
            imageView_photo_oos = view.findViewById(R.id.imageView_photo_oos);
            // The placeholder is set when the holder is created and again on every bind.
            imageView_photo_oos.setImageResource(R.drawable.no_picture);
            imageView_photo_oos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoUrl != null && !photoUrl.equals("")) {
                        showPhotoDialog(photoUrl);

                    }
                }
            });
        }

        private void bind(int position) {
            // Same steps as the regular holder; only the inflated layout differs.
            photoUrl = ProductsPhotos.getProductPhotoFotOOSByEAN(visibleItems.get(position).ean);
            imageView_photo_oos.setImageResource(R.drawable.no_picture);
            name.setText(visibleItems.get(position).name);
            ean.setText(visibleItems.get(position).ean);
            if (photoUrl != null && !photoUrl.equals("") && imageView_photo_oos != null) {
                Picasso.get().load(new File(photoUrl)).into(imageView_photo_oos);
            }
        }
    }
}
