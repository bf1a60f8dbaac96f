/*
 * Parses sample JSON with Gson into SearchRouteBean and SearchAddressBean, then passes each one
 * through Java serialization and reads it back. Nested values are checked on the copies. The round
 * trip covers every nested bean the JSON fills. If any of them is not Serializable, writeObject
 * throws and the test fails.
 */
package com.norvetra.rider.map.base.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Route and nearby-place results as the app parses them, passed on in serialized form (an intent extra). */
public class SearchBeansTest {

    @SuppressWarnings("unchecked")
    private static <T> T passOn(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    public void searchResultsSurviveSerialization() throws Exception {
        // One route with one leg and one step, so each nested level of the route bean is filled
        // and has to survive serialization.
        SearchRouteBean route = passOn(new Gson().fromJson("{\"status\":\"OK\",\"geocoded_waypoints\":[{\"place_id\":\"p1\"}],"
                + "\"routes\":[{\"summary\":\"Nathan Rd\",\"bounds\":{\"southwest\":{\"lat\":22.28},\"northeast\":{\"lat\":22.3}},"
                + "\"overview_polyline\":{\"points\":\"abc\"},\"legs\":[{\"distance\":{\"text\":\"2 km\",\"value\":2000},"
                + "\"duration\":{\"value\":600},\"start_location\":{\"lat\":22.28},\"end_location\":{\"lat\":22.3},"
                + "\"steps\":[{\"distance\":{\"value\":2000},\"duration\":{\"value\":600},\"polyline\":{\"points\":\"xyz\"},"
                + "\"start_location\":{\"lat\":22.28},\"end_location\":{\"lat\":22.3}}]}]}]}", SearchRouteBean.class));
        assertEquals("p1", route.getGeocoded_waypoints().get(0).getPlace_id());
        SearchRouteBean.RoutesBean.LegsBean leg = route.getRoutes().get(0).getLegs().get(0);
        assertEquals(2000, leg.getDistance().getValue());
        assertEquals("xyz", leg.getSteps().get(0).getPolyline().getPoints());

        // The empty plus_code and opening_hours objects still make Gson create those nested beans,
        // so they are serialized too.
        SearchAddressBean places = passOn(new Gson().fromJson("{\"status\":\"OK\",\"results\":[{\"name\":\"Star Ferry\","
                + "\"plus_code\":{},\"opening_hours\":{},\"photos\":[{\"width\":400}],"
                + "\"geometry\":{\"location\":{\"lat\":22.29,\"lng\":114.16},\"viewport\":{\"northeast\":{\"lat\":22.3},"
                + "\"southwest\":{\"lat\":22.28}}}}]}", SearchAddressBean.class));
        SearchAddressBean.ResultsBean ferry = places.getResults().get(0);
        assertEquals("Star Ferry", ferry.getName());
        // A delta of 0 asks for the exact longitude after the round trip.
        assertEquals(114.16, ferry.getGeometry().getLocation().getLng(), 0);
        assertEquals(400, ferry.getPhotos().get(0).getWidth());
    }
}
