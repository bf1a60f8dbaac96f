/*
 * Checks two pieces of order data with plain JUnit. A place search answer parsed by Gson survives
 * Java serialization with its nested formatting and terms. The appointment type enum finds a type
 * by its integer code and gives null for a code it lacks.
 */
package com.norvetra.ex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto;
import com.norvetra.ex.order.utils.OrderAppointTypeEnum;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** The order data the screens pass on: a place search answer kept as a whole, the appointment types by code. */
public class OrderDataTest {

    @Test
    public void placeSearchAnswerWithFormattingAndTermsSerializes() throws Exception {
        AutoCompleteDto answer = new Gson().fromJson("{\"status\":\"OK\",\"predictions\":[{\"place_id\":\"p1\","
                + "\"structured_formatting\":{\"main_text\":\"Harbour Road\",\"secondary_text\":\"Wan Chai\","
                + "\"main_text_matched_substrings\":[{\"length\":7,\"offset\":0}]},"
                + "\"terms\":[{\"value\":\"Harbour Road\",\"offset\":0},{\"value\":\"Wan Chai\",\"offset\":14}]}]}", AutoCompleteDto.class);
        // Writes the answer through ObjectOutputStream and reads it back, which throws
        // NotSerializableException if any nested bean reached from it is not Serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(answer);
        }
        AutoCompleteDto back = (AutoCompleteDto) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        AutoCompleteDto.PredictionsBean place = back.getPredictions().get(0);
        // One value from the formatting object and one from the second term show that both nested
        // levels came back.
        assertEquals("Harbour Road", place.getStructured_formatting().getMain_text());
        assertEquals("Wan Chai", place.getTerms().get(1).getValue());
    }

    @Test
    public void appointmentTypeIsFoundByItsCode() {
        assertEquals(OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED, OrderAppointTypeEnum.Companion.getOrderAppointType(4));
        // No constant has code 3, so the lookup returns null rather than throwing.
        assertNull(OrderAppointTypeEnum.Companion.getOrderAppointType(3));
    }
}
