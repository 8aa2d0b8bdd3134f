package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info.FormFragment;
import renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info.InfoWindowData;
import renbevio.app.com.renbevio.main.controlls.google_maps_marker_Info.InfoWindowGoogleMap;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Map of points of sale: today's route (numbered in route order), one chosen point, and the
 * user's own position. A tap on a point opens its form with "route there" and "start visit".
 */
public class MapsActivity extends RenbevioActivity implements OnMapReadyCallback {

    /** boolean: the point form may offer "start visit". */
    public static final String ALLOW_START_VISIT = "allow_start_visit";
    /** PointsOfSale: the point to show and centre on. */
    public static final String POS_ID = "pos_id";
    /** boolean: also show the route's points; defaults to true when no point is given. */
    public static final String SHOW_ALL_POINT_FROM_ROUTE = "show_all_point_from_route";
    /** boolean: the point comes from the order route rather than today's route. */
    public static final String SEL_FROM_ORDER = "sel_from_order";
    /** Location: the user's fix to mark on the map. */
    public static final String SELF_LOCATION = "self_location";

    private boolean allowStartVisit = false;
    private PointsOfSale selectedPoint;
    private Location selfLocation;
    private GoogleMap mMap;
    private final List<InfoWindowData> markersData = new ArrayList<>();
    private final List<LatLng> markersPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setTitle(R.string.map_of_points);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        boolean showAll = true;
        boolean selFromOrder = false;
        if (extras != null) {
            allowStartVisit = extras.getBoolean(ALLOW_START_VISIT, false);
            selectedPoint = extras.getParcelable(POS_ID);
            selfLocation = extras.getParcelable(SELF_LOCATION);
            showAll = extras.getBoolean(SHOW_ALL_POINT_FROM_ROUTE, selectedPoint == null);
            selFromOrder = extras.getBoolean(SEL_FROM_ORDER, false);
        }
        // A point from the order route is not on today's route, so it cannot start a visit.
        if (selFromOrder) {
            allowStartVisit = false;
        }

        try {
            computeMarkers(showAll);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.map_info_container).setVisibility(View.GONE);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Markers for the route points (in route order), the chosen point when it is not on the
     * route, and the own position. Points without coordinates are left out.
     */
    private void computeMarkers(boolean showAll) {
        LinkedList<PointsOfSale> route = showAll ? PointsOfSale.fillDataRoute(null, 0) : new LinkedList<>();
        boolean selectedOnRoute = false;
        PointsOfSale prev = null;
        for (int i = 0; i < route.size(); i++) {
            PointsOfSale point = route.get(i);
            if (selectedPoint != null && point.getExtID().equals(selectedPoint.getExtID())) {
                selectedOnRoute = true;
            }
            addPointMarker(point, prev, i);
            prev = point;
        }
        if (selectedPoint != null && !selectedOnRoute) {
            // The parcel drops the coordinates and the visited mark, so the point is read again,
            // with its route row when it has one.
            PointsOfSale point = new PointsOfSale(selectedPoint.getExtID(), selectedPoint.getIdInRoute());
            if (point.getLatitude() == null) {
                point = new PointsOfSale(selectedPoint.getExtID(), true);
            }
            point.updateSync(null);
            addPointMarker(point, null, route.size());
        }
        if (selfLocation != null) {
            markersData.add(new InfoWindowData());
            markersPositions.add(new LatLng(selfLocation.getLatitude(), selfLocation.getLongitude()));
        }
    }

    private void addPointMarker(PointsOfSale point, PointsOfSale prev, int position) {
        if (point.getLatitude() == null || point.getLongitude() == null
                || (point.getLatitude() == 0 && point.getLongitude() == 0)) {
            return;
        }
        String type;
        if (point.getIdInRoute() == null || point.getIdInRoute() == 0) {
            type = getString(R.string.map_point_not_in_route);
        } else if (point.getVisited() != 0) {
            type = getString(R.string.map_point_visited);
        } else {
            type = getString(R.string.map_point_in_route);
        }
        markersData.add(new InfoWindowData(point, prev, position, R.drawable.ic_marker_pink, type,
                allowStartVisit && point.getIdInRoute() != null && point.getIdInRoute() != 0));
        markersPositions.add(new LatLng(point.getLatitude(), point.getLongitude()));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            mMap.getUiSettings().setZoomControlsEnabled(true);
            mMap.getUiSettings().setCompassEnabled(true);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
            // The own marker shows its fixed window; points open their form instead.
            mMap.setInfoWindowAdapter(new InfoWindowGoogleMap(this));
            mMap.setOnMarkerClickListener(this::onMarkerClick);
            mMap.setOnMapClickListener(latLng -> findViewById(R.id.map_info_container).setVisibility(View.GONE));

            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            LatLng focus = null;
            for (int i = 0; i < markersData.size(); i++) {
                InfoWindowData data = markersData.get(i);
                MarkerOptions options = new MarkerOptions().position(markersPositions.get(i));
                if (data.getType() == InfoWindowData.Type.POINT_OF_SALE) {
                    options.title(data.getAddrName()).snippet(data.getStreetAddr())
                            .icon(BitmapDescriptorFactory.fromBitmap(Convert.bitmapFromVector(this, data.getIconId(), Convert.dipToPixels(40), Convert.dipToPixels(40))));
                    if (selectedPoint != null && selectedPoint.getExtID().equals(data.getPoint().getExtID())) {
                        focus = markersPositions.get(i);
                    }
                } else {
                    options.title(getString(R.string.map_my_location));
                }
                Marker marker = mMap.addMarker(options);
                if (marker != null) {
                    marker.setTag(data);
                }
                bounds.include(markersPositions.get(i));
            }

            if (focus != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, 15));
            } else if (markersPositions.size() == 1) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markersPositions.get(0), 15));
            } else if (markersPositions.size() > 1) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(),
                        getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels,
                        (int) getResources().getDimension(R.dimen.map_autozoom_padding)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onMarkerClick(Marker marker) {
        Object tag = marker.getTag();
        if (!(tag instanceof InfoWindowData) || ((InfoWindowData) tag).getType() != InfoWindowData.Type.POINT_OF_SALE) {
            return false;
        }
        FormFragment form = new FormFragment();
        form.setData((InfoWindowData) tag);
        form.setAllowStartVisit(((InfoWindowData) tag).isWithStartVisit());
        form.setmMap(mMap);
        if (selfLocation != null) {
            form.setMyLocation(new LatLng(selfLocation.getLatitude(), selfLocation.getLongitude()));
        }
        findViewById(R.id.map_info_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.map_info_container, form).commitAllowingStateLoss();
        return true;
    }
}
