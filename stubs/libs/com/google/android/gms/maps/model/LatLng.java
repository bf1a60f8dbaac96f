// Stand-in for the Maps SDK (it draws only through the Play services app): a point in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude - 180) % 360 + 360) % 360 - 180;
    }

    @Override public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }

    @Override public String toString() { return "lat/lng: (" + latitude + "," + longitude + ")"; }
}
