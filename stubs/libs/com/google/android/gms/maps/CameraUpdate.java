// Stand-in for the Maps SDK (it draws only through the Play services app): a change applied to the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change { CameraPosition apply(CameraPosition current); }

    final Change change;

    CameraUpdate(Change change) { this.change = change; }
}
