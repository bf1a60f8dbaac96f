// Stand-in for the Maps SDK (it draws only through the Play services app): a marker on the map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions o;

    public Marker(MarkerOptions options) { o = options; }

    public LatLng getPosition() { return o.position; }
    public String getTitle() { return o.title; }
    public String getSnippet() { return o.snippet; }
    public BitmapDescriptor getIcon() { return o.icon; }
    public boolean isVisible() { return o.visible; }
}
