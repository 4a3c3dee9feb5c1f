/*
 * Encodes a Boolean by passing it unchanged to the value encoder context; JsonEncoderRegistry
 * registers its shared instance for Boolean.class.
 */
package data.json;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

/**
 * Writes a boolean as a plain value.
 */
public final class BooleanEncoder implements ValueEncoder {
    /**
     * Holds no state, so one shared instance can serve every registry.
     */
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    /**
     * Both arguments are cast, so a non-Boolean value or a context that is not a
     * ValueEncoderContext throws ClassCastException.
     */
    @Override
    public final void encode(Object bool, Object objectEncoderContext)
            throws IOException {
        ((ValueEncoderContext) objectEncoderContext).add((Boolean) bool);
    }
}
