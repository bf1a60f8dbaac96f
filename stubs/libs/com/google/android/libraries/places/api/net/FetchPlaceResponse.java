// Stand-in for the Places SDK's old API (only 6.x is served, without these calls).
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
    private final Place place;

    public FetchPlaceResponse(Place place) { this.place = place; }

    public Place getPlace() { return place; }
}
