package renbevio.app.com.renbevio.main.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityPointsFindMapBinding;
import renbevio.app.com.renbevio.databinding.MarkerPointMapBinding;
import renbevio.app.com.renbevio.main.activities.fragments.RouteFragment;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.gps.GeoTools;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Adds points to today's route from the map: the points of sale that are not on the route,
 * within a radius of the user's position. A tap on a marker's window picks or drops the point;
 * "finish" adds the picked ones, keeping the route at most 5 added points.
 */
public class PointsMapActivity extends RenbevioActivity implements OnMapReadyCallback {

    private static final int MAX_ADD_POINTS = 5;
    /**
     * Radii in metres that the radius button steps through.
     */
    private static final int[] RADIUSES = {1000, 3000, 5000, 10000};

    private ActivityPointsFindMapBinding binding;
    private GoogleMap mMap;
    private LocationTracker tracker;
    private Location myLocation;
    private int radiusIndex = 0;
    private final List<PointsOfSale> points = new ArrayList<>();
    private final List<PointsOfSale> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPointsFindMapBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.add_points_from_map);

        try {
            // Points already on today's route are not offered again.
            Set<String> onRoute = new HashSet<>();
            for (PointsOfSale point : PointsOfSale.fillDataRoute(null, 0)) {
                onRoute.add(point.getExtID());
            }
            LinkedList<PointsOfSale> all = PointsOfSale.getAllPoints();
            for (PointsOfSale point : all) {
                if (!onRoute.contains(point.getExtID()) && point.getLatitude() != null && point.getLongitude() != null
                        && (point.getLatitude() != 0 || point.getLongitude() != 0)) {
                    points.add(point);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.buttonRadius.setOnClickListener(v -> {
            radiusIndex = (radiusIndex + 1) % RADIUSES.length;
            showPoints();
        });
        binding.buttonClear.setOnClickListener(v -> {
            selected.clear();
            showPoints();
        });
        binding.buttonFinish.setOnClickListener(v -> addSelectedToRoute());

        showPoints();
        startLocation();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    private void startLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, R.string.client_addr_cant_gps, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            TrackerSettings settings = new TrackerSettings()
                    .setUseGPS(true)
                    .setUseNetwork(true)
                    .setUsePassive(true)
                    .setTimeout(60 * 1000)
                    .setTimeBetweenUpdates(30 * 1000)
                    .setMetersBetweenUpdates(10);
            tracker = new LocationTracker(this, settings) {
                @Override
                public void onLocationFound(Location location) {
                    boolean first = myLocation == null;
                    myLocation = location;
                    showPoints();
                    if (first && mMap != null) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
                    }
                }

                @Override
                public void onTimeout() {
                    if (myLocation == null) {
                        Toast.makeText(PointsMapActivity.this, R.string.cant_get_coord, Toast.LENGTH_LONG).show();
                    }
                }
            };
            tracker.startListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tracker != null) {
            tracker.startListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (tracker != null) {
            tracker.stopListening();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        try {
            mMap.getUiSettings().setZoomControlsEnabled(true);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    PointsOfSale point = (PointsOfSale) marker.getTag();
                    MarkerPointMapBinding window = MarkerPointMapBinding.inflate(getLayoutInflater());
                    window.ttClient.setText(point.getName());
                    window.ttAdress.setText(point.getStreetAddress());
                    window.buttonRadius.setText(selected.contains(point) ? R.string.remove_point_from_selection : R.string.add_point_to_selection);
                    return window.getRoot();
                }
            });
            mMap.setOnInfoWindowClickListener(marker -> {
                togglePoint((PointsOfSale) marker.getTag());
                marker.hideInfoWindow();
            });
            if (myLocation != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPoints();
    }

    /**
     * Points within the radius of the user's position; all of them while there is no fix yet.
     */
    private List<PointsOfSale> getPointsInRadius() {
        if (myLocation == null) {
            return points;
        }
        List<PointsOfSale> res = new ArrayList<>();
        for (PointsOfSale point : points) {
            double distance = GeoTools.getDistance(myLocation.getLatitude(), myLocation.getLongitude(), point.getLatitude(), point.getLongitude()) * 1000;
            if (distance <= RADIUSES[radiusIndex]) {
                res.add(point);
            }
        }
        return res;
    }

    private void showPoints() {
        binding.buttonRadius.setText(getString(R.string.map_radius, RADIUSES[radiusIndex]));
        List<String> names = new ArrayList<>();
        for (PointsOfSale point : selected) {
            names.add(point.getName());
        }
        binding.textViewPoints.setText(getString(R.string.map_selected_points, selected.size(),
                MAX_ADD_POINTS - SalerRoutes.getAddPointsCount(), TextUtils.join(", ", names)));

        if (mMap == null) {
            return;
        }
        try {
            mMap.clear();
            if (myLocation != null) {
                mMap.addCircle(new CircleOptions()
                        .center(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()))
                        .radius(RADIUSES[radiusIndex])
                        .strokeColor(Color.parseColor("#e73366")));
            }
            for (PointsOfSale point : getPointsInRadius()) {
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.getLatitude(), point.getLongitude()))
                        .title(point.getName())
                        .icon(BitmapDescriptorFactory.defaultMarker(selected.contains(point)
                                ? BitmapDescriptorFactory.HUE_GREEN : BitmapDescriptorFactory.HUE_ROSE)));
                if (marker != null) {
                    marker.setTag(point);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void togglePoint(PointsOfSale point) {
        if (point == null) {
            return;
        }
        if (selected.contains(point)) {
            selected.remove(point);
        } else if (SalerRoutes.getAddPointsCount() + selected.size() < MAX_ADD_POINTS) {
            selected.add(point);
        } else {
            Toast.makeText(this, R.string.add_max_points, Toast.LENGTH_LONG).show();
        }
        showPoints();
    }

    private void addSelectedToRoute() {
        if (selected.isEmpty()) {
            Toast.makeText(this, R.string.no_selected_points, Toast.LENGTH_LONG).show();
            return;
        }
        int added = 0;
        for (PointsOfSale point : selected) {
            // The route may have grown meanwhile, so the limit is checked for each point.
            if (SalerRoutes.getAddPointsCount() >= MAX_ADD_POINTS) {
                Toast.makeText(this, R.string.add_max_points, Toast.LENGTH_LONG).show();
                break;
            }
            SalerRoutes.insertNewPointToDb(point);
            added++;
        }
        if (added > 0) {
            Toast.makeText(this, added == 1 ? getString(R.string.point_add_route) : getString(R.string.add_ponts_toast) + " " + added, Toast.LENGTH_LONG).show();
            try {
                RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
