/*
 * Checks that JsonWriterEncoder writes an object through the encoder registered for its class, and
 * throws EncodingException for a class with no encoder. Keys come out in the order of the ctx.add
 * calls, and a Date and a List are encoded without any encoder of their own.
 */
package data.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class JsonWriterEncoderTest {
    static class Item {
        String name = "a";
        Boolean on = true;
        Date at = new Date(0);
    }

    @Test
    public void encodesThroughRegisteredEncodersAndRejectsUnknownTypes() {
        JsonEncoderRegistry config = new JsonEncoderRegistry();
        // The chained adds set the key order: name, on, at, then tags.
        config.registerEncoder(Item.class, (ObjectEncoder<Item>) (item, ctx) ->
                ctx.add("name", item.name).add("on", item.on).add("at", item.at).add("tags", Arrays.asList(1, 2)));
        JsonWriterEncoder encoder = new JsonWriterEncoder(config);

        // A Date of 0 ms is written as a UTC ISO-8601 string with milliseconds, and
        // Arrays.asList(1, 2) becomes the JSON array [1,2].
        assertEquals("{\"name\":\"a\",\"on\":true,\"at\":\"1970-01-01T00:00:00.000Z\",\"tags\":[1,2]}",
                encoder.encode(new Item()));
        // Object has no registered encoder, so the call must throw rather than write an empty
        // object.
        assertThrows(EncodingException.class, () -> encoder.encode(new Object()));
    }
}
