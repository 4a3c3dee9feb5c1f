package data.json;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Registers the object encoder to use for a type.
 */
public interface EncoderConfig {
    EncoderConfig registerEncoder(Class type, ObjectEncoder objectEncoder);
}
