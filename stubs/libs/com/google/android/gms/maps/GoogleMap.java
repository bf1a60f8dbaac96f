// Stand-in for the Maps SDK (it draws only through the Play services app): keeps what the code puts on the
// map (markers, polylines, camera, settings) for reading back; getMarkers/getPolylines/getCameraPosition read it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0, MAP_TYPE_NORMAL = 1;

    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocation, indoor = true, traffic;
    private float minZoom = 2f, maxZoom = 21f;

    GoogleMap() {}

    public UiSettings getUiSettings() { return uiSettings; }
    public boolean isMyLocationEnabled() { return myLocation; }
    public void setMyLocationEnabled(boolean on) { myLocation = on; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public boolean isIndoorEnabled() { return indoor; }
    public void setIndoorEnabled(boolean on) { indoor = on; }
    public boolean isTrafficEnabled() { return traffic; }
    public void setTrafficEnabled(boolean on) { traffic = on; }
    public void setMinZoomPreference(float zoom) { minZoom = zoom; if (maxZoom < zoom) maxZoom = zoom; }
    public void setMaxZoomPreference(float zoom) { maxZoom = zoom; if (minZoom > zoom) minZoom = zoom; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        CameraPosition p = update.change.apply(camera);
        camera = new CameraPosition(p.target, Math.max(minZoom, Math.min(maxZoom, p.zoom)));
    }

    public void animateCamera(CameraUpdate update) { animateCamera(update, null); }

    /**
     * Applies the change at once and calls onFinish before returning. The Maps SDK animates the
     * camera and calls back only when the animation ends or is stopped.
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        return p;
    }

    public void clear() { markers.clear(); polylines.clear(); }

    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
}
