/*
 * Holds the per-type encoder tables and the options that JsonWriterEncoder hands to a
 * JsonObjectEncoderContext on each encode call. The constructor preloads value encoders for
 * String, Boolean and Date, and registerEncoder adds object encoders. Each put into one map is
 * paired with a remove from the other, so these methods leave a type in one table at a time, and
 * the latest registration wins.
 */
package data.json;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import data.json.EncoderConfig;

/**
 * Maps types to the object and value encoders used for JSON output.
 */
public final class JsonEncoderRegistry implements EncoderConfig {
    /**
     * One static formatter-backed encoder is shared by all registries and installed for Date.class
     * in the constructor.
     */
    public static final DateEncoder DATE_ENCODER = new DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    /**
     * The fallback encoder to be used for this configuration, defaults to the one that just throws.
     */
    public ObjectEncoder<Object> fallbackEncoder = UnsupportedTypeEncoder.INSTANCE;
    /**
     * Passed unchanged into the encoder context; false unless a caller sets it before encoding.
     */
    public boolean ignoreNullValues = false;

    public JsonEncoderRegistry() {
        valueEncoders.put(String.class, StringEncoder.INSTANCE);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EncoderConfig registerEncoder(
            Class type, ObjectEncoder objectEncoder) {
        // Dropping the value encoder lets a custom object encoder win, e.g. registering one for
        // Date.class replaces DATE_ENCODER; returning this allows chained registrations.
        objectEncoders.put(type, objectEncoder);
        valueEncoders.remove(type);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder {
        /**
         * Locale.US keeps the digits and separators in ASCII whatever the device locale is.
         */
        public static final DateFormat ISO_DATE_FORMAT =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            // Without UTC the formatter would use the device time zone while still appending the
            // literal Z.
            ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public void encode(Object date, Object objectEncoderContext)
                throws IOException {
            ((ValueEncoderContext) objectEncoderContext).add(ISO_DATE_FORMAT.format((Date) date));
        }
    }
}
