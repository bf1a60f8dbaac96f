// Stand-in for the Maps SDK (it draws only through the Play services app): the map's control switches.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls, compass = true, indoorLevelPicker = true, myLocationButton = true, zoomGestures = true, tiltGestures = true, mapToolbar = true;

    UiSettings() {}

    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean on) { compass = on; }
    public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
    public void setIndoorLevelPickerEnabled(boolean on) { indoorLevelPicker = on; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean on) { myLocationButton = on; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public void setZoomGesturesEnabled(boolean on) { zoomGestures = on; }
    public boolean isTiltGesturesEnabled() { return tiltGestures; }
    public void setTiltGesturesEnabled(boolean on) { tiltGestures = on; }
    public boolean isMapToolbarEnabled() { return mapToolbar; }
    public void setMapToolbarEnabled(boolean on) { mapToolbar = on; }
}
