package data.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;

import com.google.firebase.encoders.DataEncoder;

/**
 * Encoder class for encoding {@link Object} instances into Json.
 *
 */
public class JsonWriterEncoder implements DataEncoder {
    public final JsonEncoderRegistry config;

    public JsonWriterEncoder(JsonEncoderRegistry config) {
        this.config = config;
    }

    /**
     * Encode the given object to the given {@link Writer}.
     *
     * @param object The object to encode.
     * @param writer The {@link Writer} to write to, the caller is responsible for closing this.
     * @throws IOException On underlying IO errors.
     */
    @Override
    public void encode(Object object, Writer writer) throws IOException {
        // A new context for each call, so no writer state carries over between calls.
        JsonObjectEncoderContext encoderContext =
                new JsonObjectEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues);
        // Closing the context before the flush lets any buffered output reach the writer. The
        // writer itself stays open for the caller.
        encoderContext.add(object, false);
        encoderContext.close();
        encoderContext.jsonWriter.flush();
    }

    /** Encodes the given object to a JSON string. */
    @Override
    public String encode(Object object) {
        StringWriter writer = new StringWriter();
        try {
            encode(object, writer);
        } catch (IOException ignored) {
            // a StringWriter does not throw
        }
        return writer.toString();
    }
}
