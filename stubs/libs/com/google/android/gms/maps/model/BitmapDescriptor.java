// Stand-in for the Maps SDK (it draws only through the Play services app): a marker image, by resource or bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) { this.resourceId = resourceId; this.bitmap = bitmap; }

    public int getResourceId() { return resourceId; }
    public Bitmap getBitmap() { return bitmap; }
}
