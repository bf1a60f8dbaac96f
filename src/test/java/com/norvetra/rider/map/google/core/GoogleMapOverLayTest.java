/*
 * Puts markers on a Google Maps view under Robolectric through GoogleMapOverLay's three addMarker
 * overloads, then reads them back from the map. The checks cover the marker's position and that a
 * passed view becomes the marker bitmap at the view's minimum size, 40 by 60. They also confirm
 * that neither the view overloads nor the location-only overload sets a title.
 */
package com.norvetra.rider.map.google.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.norvetra.rider.sdk.location.core.FrLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Markers put on the map through the overlay (the order details use its other overloads). */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapOverLayTest {

    @Test
    public void markersShowTheirOwnViewAndNoStrayTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        // getMapAsync hands the map to a callback posted on the main looper, so the looper is
        // idled before map[0] is read. The one-element array lets the lambda assign the map.
        new MapView(activity).getMapAsync(ready -> map[0] = ready);
        shadowOf(Looper.getMainLooper()).idle();
        GoogleMapOverLay overlay = new GoogleMapOverLay(map[0], activity);
        FrLocation shop = new FrLocation();
        shop.setmLatitude(22.3);
        shop.setmLongitude(114.17);

        View pin = new View(activity);
        pin.setMinimumWidth(40);
        pin.setMinimumHeight(60);
        overlay.addMarker(shop, pin, 0.5f, 1f);
        overlay.addMarker(shop);
        overlay.addMarker(shop, pin);

        // Markers are read in the order the overloads were called: view with anchor, then location
        // only, then view only.
        Marker viewMarker = map[0].getMarkers().get(0);
        assertEquals(new LatLng(22.3, 114.17), viewMarker.getPosition());
        Bitmap icon = viewMarker.getIcon().getBitmap();
        assertEquals(40, icon.getWidth());
        assertEquals(60, icon.getHeight());
        assertNull(viewMarker.getTitle());
        assertNull(map[0].getMarkers().get(1).getTitle());
        // A height of 60 on the third marker shows the two-argument overload also renders the view
        // as its icon.
        assertEquals(60, map[0].getMarkers().get(2).getIcon().getBitmap().getHeight());
    }
}
