// Stand-in for the Maps SDK (it draws only through the Play services app).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(c -> new CameraPosition(c.target, zoom)); }

    public static CameraUpdate newCameraPosition(CameraPosition position) { return new CameraUpdate(c -> position); }
}
