/*
 * Encodes a String by passing it unchanged to the value encoder context; JsonEncoderRegistry
 * registers its shared instance for String.class.
 */
package data.json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes a string as a plain value.
 */
public final class StringEncoder implements ValueEncoder {
    /**
     * Holds no state, so one shared instance can serve every registry.
     */
    public static final StringEncoder INSTANCE = new StringEncoder();

    /**
     * Both arguments are cast, so a non-String value or a context that is not a
     * ValueEncoderContext throws ClassCastException.
     */
    @Override
    public final void encode(Object string, Object objectEncoderContext)
            throws IOException {
        ((ValueEncoderContext) objectEncoderContext).add((String) string);
    }
}
