/*
 * Supplies the contents of Google Maps info windows from the InfoWindowData stored as each
 * marker's tag. getInfoWindow returns null, so the map keeps its default frame and asks
 * getInfoContents for the inner view, where the tag's type picks a layout. For a point of sale the
 * layout is filled from the tag. When a visit may be started, its button gets an
 * OnInfoWindowElemTouchListener whose confirmed click opens a dialog, and OK there finishes the
 * Activity held as this adapter's context.
 */
package renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;

public class InfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    /**
     * Used to reach the layout inflater, to build the empty fallback views and, cast to Activity,
     * to finish the screen when a visit is confirmed.
     */
    private Context context;

    public InfoWindowGoogleMap(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null tells the map to draw its default window frame and call getInfoContents
        // for what goes inside it.
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {

        // The tag must be an InfoWindowData or null; a tag of any other type makes this cast
        // throw.
        final InfoWindowData infoWindowData = (InfoWindowData)marker.getTag();
        View mapInfoWindow;
        ImageView pic;
        TextView name, addr, type;
        View btName;

        if (infoWindowData != null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            switch (infoWindowData.getType()) {
                case SELF:
                    // The own-position layout is shown as inflated; nothing from the tag is
                    // written into it.
                    mapInfoWindow = inflater.inflate(R.layout.map_custom_infowindow_for_my, null);
                    break;

                case POINT_OF_SALE:
                    mapInfoWindow = inflater.inflate(R.layout.map_custom_infowindow_for_pos, null);

                    // Set attributes, covering all possible inner views
                    pic = mapInfoWindow.findViewById(R.id.pic);
                    name = mapInfoWindow.findViewById(R.id.name);
                    addr = mapInfoWindow.findViewById(R.id.address);
                    type = mapInfoWindow.findViewById(R.id.type);
                    btName = mapInfoWindow.findViewById(R.id.start_visit);

                    pic.setImageResource(infoWindowData.getIconId());
                    name.setText(infoWindowData.getAddrName());
                    addr.setText(infoWindowData.getStreetAddr());
                    type.setText(infoWindowData.getAddrType());

                    // Set button listener:
                    if (infoWindowData.isWithStartVisit()) {
                        btName.setVisibility(View.VISIBLE);
                        // The keyed tag carries the point's external ID and the plain tag the
                        // address name; the confirmation dialog reads the plain tag back from the
                        // touched view to name the place in its question.
                        btName.setTag(btName.getId(), infoWindowData.getPoint().getExtID());
                        btName.setTag(infoWindowData.getAddrName());
                        // A touch listener rather than a click listener, so the dialog opens only
                        // after the delayed confirmation of a press that began and ended inside
                        // the button.
                        btName.setOnTouchListener(new OnInfoWindowElemTouchListener() {
                            @Override
                            protected void onClickConfirmed(View v) {
                                // The dialog is built on the RenbevioContext context, not on the
                                // context given to this adapter.
                                final MaterialDialog mMaterialDialog = new MaterialDialog(RenbevioContext.getInstance().getContext());
                                mMaterialDialog.setTitle(RenbevioContext.getInstance().getContext().getResources().getString(R.string.visit));

                                mMaterialDialog.setMessage(RenbevioContext.getInstance().getContext().getResources().getString(R.string.visit_start_visit_confirm_prepare) + " " + v.getTag() + "?");
                                mMaterialDialog.setNegativeButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            mMaterialDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                mMaterialDialog.setPositiveButton(RenbevioContext.getInstance().getContext().getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            ((Activity) context).finish();
                                            mMaterialDialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                mMaterialDialog.show();
                                // Applied after show, so back presses and outside touches no
                                // longer close the dialog and the user must choose one of its two
                                // buttons.
                                mMaterialDialog.getmAlertDialog().setCancelable(false);
                            }
                        });
                    } else {
                        // Without a visit option the button is removed from the layout and takes
                        // no space.
                        btName.setVisibility(View.GONE);
                    }

                    break;

                default:
                    // Any other type, like a null tag, yields an empty plain View instead of null,
                    // since null would make the map fall back to its default contents.
                    mapInfoWindow = new View(context);
                    break;
            }
        } else {
            mapInfoWindow = new View(context);
        }

        return mapInfoWindow;
    }
}
