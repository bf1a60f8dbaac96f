// Stand-in for the Maps SDK (it draws only through the Play services app).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
