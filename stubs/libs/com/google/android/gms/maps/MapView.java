// Stand-in for the Maps SDK (it draws only through the Play services app): a FrameLayout holding a plain map
// surface as its first child and one GoogleMap, handed out on the main thread by getMapAsync.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private boolean destroyed;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) { destroyed = false; }
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() { destroyed = true; map.clear(); }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> { if (!destroyed) callback.onMapReady(map); });
    }
}
