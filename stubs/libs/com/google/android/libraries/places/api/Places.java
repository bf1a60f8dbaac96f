// Stand-in for the Places SDK's old API (only 6.x is served, without these calls): holds the API key and
// the base URL of the Place Details web service that PlacesClient asks. Tests point BASE_URL at a local server.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    /** Base of the Place Details web service; the client asks BASE_URL + "/place/details/json?place_id=…&fields=…&key=…". */
    public static String BASE_URL = "https://maps.googleapis.com/maps/api";
    private static String apiKey;

    private Places() {}

    public static synchronized void initialize(Context context, String key) { apiKey = key; }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient(apiKey);
    }
}
