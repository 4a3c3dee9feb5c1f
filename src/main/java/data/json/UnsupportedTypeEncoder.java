package data.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Fallback encoder for types without a registered encoder; it always throws.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object data, Object encoderContext) {
        // A null data throws NullPointerException here. Anonymous classes have no canonical name,
        // so the message shows "null".
        throw new EncodingException("Couldn't find encoder for type " + data.getClass().getCanonicalName());
    }
}
