/*
 * Test stand-in for the Google Maps host (not part of the app): Google Play services can't draw a
 * map under Robolectric, so this hands the app's OnMapReadyCallback a GoogleMap whose delegate
 * keeps the markers and listeners the app sets, and lets a test tap a marker or its window.
 */
package renbevio.app.com.renbevio.route;

import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzh;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class MapHost {

    /** A marker as the app added it, with the tag it set. */
    public static final class Added {
        public final MarkerOptions options;
        public Object tag;
        final zzt handle;

        Added(MarkerOptions options) {
            this.options = options;
            this.handle = (zzt) Proxy.newProxyInstance(zzt.class.getClassLoader(), new Class[]{zzt.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "zze": tag = ObjectWrapper.unwrap((IObjectWrapper) a[0]); return null;
                    case "zzk": return ObjectWrapper.wrap(tag);
                    case "getPosition": return options.getPosition();
                    case "getTitle": return options.getTitle();
                    case "zzj": return a == null ? System.identityHashCode(p) : (Object) (a[0] == p);
                    case "isVisible": case "isInfoWindowShown": return false;
                    case "getId": return "m" + System.identityHashCode(p);
                    default: return defaultOf(m.getReturnType());
                }
            });
        }
    }

    public final List<Added> markers = new ArrayList<>();
    public int circles;
    private zzar markerClick;
    private zzab infoWindowClick;
    private zzh infoWindowAdapter;
    public final GoogleMap map;

    public MapHost() {
        Object any = Proxy.newProxyInstance(zze.class.getClassLoader(), new Class[]{zze.class, ICameraUpdateFactoryDelegate.class},
                (p, m, a) -> IObjectWrapper.class.equals(m.getReturnType()) ? ObjectWrapper.wrap(new Object()) : defaultOf(m.getReturnType()));
        BitmapDescriptorFactory.zza((zze) any);
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) any);
        IGoogleMapDelegate delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class[]{IGoogleMapDelegate.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "addMarker": {
                            Added added = new Added((MarkerOptions) a[0]);
                            markers.add(added);
                            return added.handle;
                        }
                        case "clear": markers.clear(); circles = 0; return null;
                        case "addCircle": circles++; return Proxy.newProxyInstance(zze.class.getClassLoader(),
                                new Class[]{com.google.android.gms.internal.maps.zzh.class}, (p2, m2, a2) -> defaultOf(m2.getReturnType()));
                        case "setOnMarkerClickListener": markerClick = (zzar) a[0]; return null;
                        case "setOnInfoWindowClickListener": infoWindowClick = (zzab) a[0]; return null;
                        case "setInfoWindowAdapter": infoWindowAdapter = (zzh) a[0]; return null;
                        case "getUiSettings": return Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                                new Class[]{com.google.android.gms.maps.internal.IUiSettingsDelegate.class}, (p2, m2, a2) -> defaultOf(m2.getReturnType()));
                        default: return defaultOf(m.getReturnType());
                    }
                });
        map = new GoogleMap(delegate);
    }

    /** Taps a marker; true when the app consumed the tap. */
    public boolean tap(Added marker) throws Exception {
        return markerClick != null && markerClick.zza(marker.handle);
    }

    /** Taps the info window of a marker. */
    public void tapWindow(Added marker) throws Exception {
        infoWindowClick.zze(marker.handle);
    }

    /** The contents view the app's adapter gives for a marker's window. */
    public View windowContents(Added marker) throws Exception {
        return (View) ObjectWrapper.unwrap(infoWindowAdapter.zzi(marker.handle));
    }

    public Added markerTitled(String title) {
        for (Added m : markers) {
            if (title.equals(m.options.getTitle())) {
                return m;
            }
        }
        return null;
    }

    private static Object defaultOf(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }
}
