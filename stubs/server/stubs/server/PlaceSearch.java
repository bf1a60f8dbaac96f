/*
 * Stand-in for the Google Places web service (GooglePlaceSearch.baseUrl, Places.BASE_URL), which can't
 * be had here: Place Autocomplete, Find Place and Place Details answered from a small place list of its
 * own, searched by the query words and ordered by distance from the given location. Served by
 * BackendServer under /maps/api/place/.
 */
package stubs.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers Places details, autocomplete and find-place requests from the fixed PLACES list,
 * matching every query word as a substring of name plus address, filtering by country and sorting
 * by distance from the given point; unlike the real service, it accepts any non-empty key and
 * ignores fields and inputtype.
 */
final class PlaceSearch {
    private PlaceSearch() {}

    /** id, name, address, country, lat, lng */
    static final Object[][] PLACES = {
            {"hk-harbour-city", "Harbour City", "3-27 Canton Road, Tsim Sha Tsui, Hong Kong", "hk", 22.2956, 114.1688},
            {"hk-star-ferry", "Star Ferry Pier", "Salisbury Road, Tsim Sha Tsui, Hong Kong", "hk", 22.2937, 114.1686},
            {"hk-ifc", "International Finance Centre", "8 Finance Street, Central, Hong Kong", "hk", 22.2851, 114.1588},
            {"hk-times-square", "Times Square", "1 Matheson Street, Causeway Bay, Hong Kong", "hk", 22.2783, 114.1823},
            {"hk-harbour-centre", "Harbour Centre", "25 Harbour Road, Wan Chai, Hong Kong", "hk", 22.2803, 114.1732},
            {"hk-airport", "Hong Kong International Airport", "1 Sky Plaza Road, Chek Lap Kok, Hong Kong", "hk", 22.3080, 113.9185},
            {"my-klcc", "Suria KLCC", "Jalan Ampang, Kuala Lumpur City Centre, Kuala Lumpur, Malaysia", "my", 3.1579, 101.7123},
            {"sg-raffles", "Raffles Place", "Raffles Place, Downtown Core, Singapore", "sg", 1.2840, 103.8514},
    };

    static String answer(BackendServer.Req r, Gson gson) {
        Map<String, String> q = r.query;
        String kind = r.path.substring("/maps/api/place/".length());
        if (q.getOrDefault("key", "").isEmpty()) return gson.toJson(BackendServer.m("status", "REQUEST_DENIED", "error_message", "key is required"));
        if (kind.equals("details/json")) {
            for (Object[] p : PLACES) if (p[0].equals(q.get("place_id"))) return gson.toJson(BackendServer.m("status", "OK", "result", place(p)));
            return gson.toJson(BackendServer.m("status", "NOT_FOUND"));
        }
        double[] at = point(q.containsKey("location") ? q.get("location") : q.getOrDefault("locationbias", "").replace("point:", ""));
        String country = q.getOrDefault("components", "").replace("country:", "");
        List<Object[]> found = new ArrayList<>();
        String input = q.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
        for (Object[] p : PLACES) {
            String text = (p[1] + " " + p[2]).toLowerCase(Locale.ROOT);
            boolean all = !input.isEmpty();
            // An empty input matches nothing and gives ZERO_RESULTS, while "har" matches both
            // Harbour entries because any part of a word counts.
            for (String w : input.split("\\s+")) all &= text.contains(w);
            if (all && (country.isEmpty() || country.equals(p[3]))) found.add(p);
        }
        if (at != null) found.sort(Comparator.comparingDouble(p -> distance(at, p)));
        List<Object> out = new ArrayList<>();
        String status = found.isEmpty() ? "ZERO_RESULTS" : "OK";
        if (kind.equals("autocomplete/json")) {
            for (Object[] p : found)
                out.add(BackendServer.m("place_id", p[0], "description", p[1] + ", " + p[2], "types", List.of("establishment"),
                        "structured_formatting", BackendServer.m("main_text", p[1], "secondary_text", p[2]),
                        "distance_meters", at == null ? null : (int) distance(at, p)));
            return gson.toJson(BackendServer.m("status", status, "predictions", out));
        }
        if (kind.equals("findplacefromtext/json")) {
            for (Object[] p : found) out.add(place(p));
            return gson.toJson(BackendServer.m("status", status, "candidates", out));
        }
        return gson.toJson(BackendServer.m("status", "INVALID_REQUEST"));
    }

    private static Map<String, Object> place(Object[] p) {
        return BackendServer.m("place_id", p[0], "name", p[1], "formatted_address", p[2],
                "geometry", BackendServer.m("location", BackendServer.m("lat", p[4], "lng", p[5])));
    }

    private static double[] point(String v) {
        String[] ll = v.split(",");
        try {
            return ll.length == 2 ? new double[]{Double.parseDouble(ll[0]), Double.parseDouble(ll[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double distance(double[] at, Object[] p) {
        return BackendServer.meters(at[0], at[1], (Double) p[4], (Double) p[5]);
    }
}
