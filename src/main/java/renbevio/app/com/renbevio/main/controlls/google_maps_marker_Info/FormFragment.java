package renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.SuperRenbevioActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.communication.SyncAdditionalPoints;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.events.StartVisitEvent;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.Constants;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Map info window for a point of sale. It shows the numbered marker, name, address and type, and
 * offers route building and starting a visit.
 */
public class FormFragment extends Fragment {


    private InfoWindowData data = null;
    private LatLng myLocation = null;
    private boolean allwStartVisit = false;
    private GoogleMap mMap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.map_custom_infowindow_for_pos, container, false);
        return view;
    }

    /**
     * This must be set before the view is created. onViewCreated reads it once and leaves all
     * fields empty when it is null.
     */
    public void setData(InfoWindowData data) {
        this.data = data;
    }

    /**
     * Optional. When it is null, the route button falls back to the map's current location.
     */
    public void setMyLocation(LatLng myLocation) {
        this.myLocation = myLocation;
    }




    public InfoWindowData getData(){
        return data;
    }

    /**
     * Иконка маркера с номером точки в маршруте
     */
    private Bitmap getMarker(){
        // The icon is drawn into a 40 dp square.
        int width = Convert.dipToPixels(40);
        int height = Convert.dipToPixels(40);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);

        Rect textBounds = new Rect();

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(Convert.dipToPixels(11));

        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setAntiAlias(true);

        // The circle centre works out to half of fromBottomToCenter. Example: width 120 px gives
        // fromBottomToCenter ≈ 88.9 and radius ≈ 26.7, so cy = 26.7 + (88.9 - 53.3) / 2 ≈ 44.4.
        float fromBottomToCenter = width / (float)1.35;
        float radius = fromBottomToCenter * 0.6f / (float)2;


        Bitmap bigMarker = Convert.bitmapFromVector(getContext(), data.getIconId(),  width, height);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);

        // The source rect spans the vector bitmap's own height and is stretched to fill the whole
        // canvas.
        Rect rectSrc = new Rect(0, 0, width, bigMarker.getHeight());
        Rect rectCv = new Rect(0, 0, width, height);

        canvas.drawBitmap(bigMarker, rectSrc, rectCv, bitmapPaint);


        float cx = (float)(canvas.getWidth() / 2);
        float cy = radius;

        cy += (fromBottomToCenter - 2*radius)/(float)2;

        canvas.drawCircle(cx, cy , radius, paint);

        // Route positions start at 0, so the first point is labelled 1.
        String text = "" + (data.getPositionOnRoute()+1);

        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        // Centres the label horizontally, nudged half a dp to the left.
        float xPos = ((canvas.getWidth() / 2f) - textBounds.width() / 2f) - Convert.dipToPixels(0.5);
        // The baseline sits half the text height below cy, so the digits are vertically centred on
        // the circle.
        float yPos = cy + textBounds.height() / 2f;

        canvas.drawText(text, xPos, yPos, textPaint);

        return bmp;


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView picture = (ImageView) view.findViewById(R.id.pic);
        TextView name = (TextView)view.findViewById(R.id.name);
        TextView addr = view.findViewById(R.id.address);
        TextView type = view.findViewById(R.id.type);
        // When data is null, start_visit keeps its layout visibility. It is shown or hidden only
        // inside the block below.
        View start_visit = view.findViewById(R.id.start_visit);
        View build_route = view.findViewById(R.id.build_route);

        if(data != null) {
            picture.setImageBitmap(getMarker());
            name.setText(data.getAddrName());
            addr.setText(data.getStreetAddr());
            type.setText(data.getAddrType());

            build_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The location from setMyLocation is preferred. The map's own location is read
                    // only when that is missing.
                    if(myLocation == null && mMap != null){
                        if(mMap.getMyLocation() != null)
                        myLocation = new LatLng(mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude());
                    }
                    if(myLocation != null) {
                        Toast.makeText(getContext(), "Навигация в " + data.getAddrName(), Toast.LENGTH_SHORT).show();
                        // Google Maps directions URL from the current position (saddr) to the
                        // point (daddr), each given as latitude,longitude.
                        String uri = "http://maps.google.com/maps?saddr=" + myLocation.latitude + "," + myLocation.longitude + "&daddr=" + data.getPoint().getLatitude() + "," + data.getPoint().getLongitude();
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.client_addr_build_route_imposible), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Start visit is offered only when setAllowStartVisit allowed it and the point is not
            // yet visited. Otherwise the button is hidden.
            if (allwStartVisit && data.getPoint().getVisited() == 0) {
                start_visit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This runs before the checks below, so getSync is read after this update.
                        data.getPoint().updateSync(null);
                        try {
                            // A visit can start only in step mode 2. Any other mode shows a toast
                            // instead.
                            if(RenbevioContext.getInstance().getCodeOfSteps() == Constants.ROUTE) {
                                // A point already visited on the route does nothing.
                                if(!SalerRoutes.isTTVisited(data.getPoint().getExtID(), data.getPoint().getIdInRoute())) {
                                    // A point whose sync is not 1 must be downloaded first, and
                                    // syncAddPoints offers that.
                                    if (data.getPoint().getSync() == 1) {
                                        // With the obligatory route on, the previous point must be
                                        // visited first. The first point, which has no previous
                                        // point, can always start.
                                        if (LocalSettings.isEnableObligatiryRoute()) {
                                            if (data.getPrevPoint() != null) {
                                                if (SalerRoutes.isTTVisited(data.getPrevPoint().getExtID(), data.getPrevPoint().getIdInRoute())) {
                                                    showStartVisit();
                                                } else {
                                                    showObligatoryWarning();
                                                }
                                            } else {
                                                showStartVisit();
                                            }
                                        } else {
                                            showStartVisit();
                                        }
                                    } else  {
                                        syncAddPoints(data.getPoint());
                                    }

                                }
                            }//TODO move string
                            else {
                                Toast.makeText(getContext(), "Почати візит можна тільки з маршруту", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                start_visit.setVisibility(View.VISIBLE);
            } else {
                start_visit.setVisibility(View.GONE);
            }
        }
    }

    private void showStartVisit() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setTitle(getContext().getResources().getString(R.string.visit));
        mMaterialDialog.setMessage(getContext().getResources().getString(R.string.visit_start_visit_confirm_prepare) + " " + data.getAddrName() + "?");

        mMaterialDialog.setNegativeButton(getContext().getResources().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mMaterialDialog.dismiss();
                } catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
        mMaterialDialog.setPositiveButton(getContext().getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The event is posted sticky, so it stays available to a subscriber that
                    // registers after this activity finishes. The host activity is closed right
                    // after posting.
                    EventBus.getDefault().postSticky(new StartVisitEvent(data.getPoint()));
                    mMaterialDialog.dismiss();
                    getActivity().finish();
                } catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
        mMaterialDialog.show();
        mMaterialDialog.getmAlertDialog().setCancelable(false);
    }

    private void showObligatoryWarning() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setTitle(getContext().getString(R.string.error));
        mMaterialDialog.setMessage(getContext().getString(R.string.need_s_route));
        mMaterialDialog.setPositiveButton(getContext().getResources().getString(R.string.dialog_base_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mMaterialDialog.dismiss();
                } catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
        mMaterialDialog.show();
    }

    private void syncAddPoints(final PointsOfSale p) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
        mMaterialDialog.setTitle(getContext().getString(R.string.sss));
        mMaterialDialog.setMessage(getContext().getString(R.string.sync_by_unvisited));
        // Mode 3 replaces the generic message with one naming this point.
        if (LocalSettings.getModeOfRoute() == 3) {
            mMaterialDialog.setMessage(getContext().getString(R.string.get_data_point) + " " + p.getName() + '?');
        }
        mMaterialDialog.setPositiveButton(getContext().getString(R.string.dialog_base_yes), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ArrayList<String> allRoutePoints = SalerRoutes.getAllAddedPointsRouteIds();
                    // The empty check uses all added route points even in mode 3, so an empty
                    // route stops here with a toast.
                    if (allRoutePoints.size() > 0) {
                        mMaterialDialog.dismiss();
                        // Pending requests are cancelled first. Any failure here, including a host
                        // that is not a SuperRenbevioActivity, is ignored.
                        try {
                            ((SuperRenbevioActivity)getActivity()).getSpiceManager().cancelAllRequests();
                        } catch (Exception e){ }
                        ArrayList<String> gettingPoints = new ArrayList<>();
                        // In mode 3 only this point's ExtID is synced instead of all added points.
                        // With p null the list sent is empty.
                        if (LocalSettings.getModeOfRoute() == 3) {
                            if (p != null) {
                                gettingPoints.add(p.getExtID());
                            }
                            allRoutePoints = gettingPoints;
                        }

                        new SyncAdditionalPoints(getActivity(), allRoutePoints).execute();

                    } else {
                        mMaterialDialog.dismiss();
                        Toast.makeText(getContext(), R.string.no_unvisited_points, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mMaterialDialog.setNegativeButton(getContext().getString(R.string.dialog_base_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * This is read in onViewCreated, so it takes effect only if set before the view is created.
     */
    public void setAllowStartVisit(boolean b) {
        allwStartVisit = b;
    }

    /**
     * Used only as a location fallback when building a route.
     */
    public void setmMap(GoogleMap mMap) {
        this.mMap = mMap;
    }
}
