/*
 * Serializes an object graph into one JsonWriter by dispatching on the runtime type in add(Object,
 * boolean). Object encoders call back into the named add methods, which write a field name and
 * then recurse. nested() opens a child object on the same writer, and every writing method first
 * calls closeChild, so a child is ended as soon as its parent writes again or close() runs.
 * Encoder lookups use the exact class, so a subclass with no entry of its own goes to the fallback
 * encoder.
 */
package data.json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one object graph as JSON: numbers, arrays, collections and maps directly, every other
 * type through its registered value encoder, its object encoder, or else the fallback encoder.
 */
public final class JsonObjectEncoderContext implements ObjectEncoderContext, ValueEncoderContext {
    /**
     * Shared with every child made by nested(), so all contexts of one graph write into one
     * stream.
     */
    public final JsonWriter jsonWriter;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Used for any class that has neither a value encoder nor an object encoder registered.
     */
    public final ObjectEncoder<Object> fallbackEncoder;
    /**
     * When true, add(String, Object) skips a null value along with its name; boolean fields never
     * take that path.
     */
    public final boolean ignoreNullValues;
    /** The object opened by nested(), ended before this context writes again. */
    public JsonObjectEncoderContext child;

    public JsonObjectEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this(new JsonWriter(writer), objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
    }

    private JsonObjectEncoderContext(JsonWriter jsonWriter, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
            Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = jsonWriter;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /** Writes a value; inline writes an object's fields into the object that is open. */
    @SuppressWarnings("unchecked")
    public JsonObjectEncoderContext add(Object object, boolean inline) throws IOException {
        // Ends any open nested object first, so this value is not written inside it.
        closeChild();
        if (object == null) {
            jsonWriter.nullValue();
        } else if (object instanceof Number) {
            // Numbers are handled before the encoder maps are consulted, so an encoder registered
            // for Integer or Long is never used.
            jsonWriter.value((Number) object);
        } else if (object instanceof byte[]) {
            // A byte array becomes one Base64 string instead of a JSON array of numbers; it has to
            // be caught here, before the generic array branch.
            add((byte[]) object);
        } else if (object.getClass().isArray() || object instanceof Collection) {
            jsonWriter.beginArray();
            if (object instanceof Collection) {
                for (Object item : (Collection<?>) object) add(item, false);
            } else {
                // Array.get boxes primitive elements, so an int[] {1, 2} is written as [1,2]
                // through the Number branch.
                for (int i = 0; i < Array.getLength(object); i++) add(Array.get(object, i), false);
            }
            jsonWriter.endArray();
        } else if (object instanceof Map) {
            jsonWriter.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                // Keys go through String.valueOf, so a null key is written as "null" and other
                // keys as their toString. Values go through add(String, Object), so
                // ignoreNullValues also drops null map values.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            jsonWriter.endObject();
        } else if (valueEncoders.containsKey(object.getClass())) {
            ((ValueEncoder<Object>) valueEncoders.get(object.getClass())).encode(object, this);
        } else {
            ObjectEncoder<Object> encoder = (ObjectEncoder<Object>) objectEncoders.get(object.getClass());
            if (encoder == null) encoder = fallbackEncoder;
            // With inline set, the braces are skipped and the encoder's fields land in the object
            // that is already open, merging them into the parent.
            if (!inline) jsonWriter.beginObject();
            encoder.encode(object, this);
            // Ends any nested object the encoder left open, so the braces stay balanced before
            // this object closes.
            closeChild();
            if (!inline) jsonWriter.endObject();
        }
        return this;
    }

    /**
     * Recurses first so that open objects close innermost first: with A, B and C nested,
     * A.closeChild makes B end C, then ends B itself.
     */
    private void closeChild() throws IOException {
        if (child != null) {
            child.closeChild();
            jsonWriter.endObject();
            child = null;
        }
    }

    /** Ends any object that nested() left open; the underlying writer stays open. */
    public void close() throws IOException {
        closeChild();
    }

    @Override
    public JsonObjectEncoderContext add(String name, Object value) throws IOException {
        closeChild();
        // Returns before writing the name, so a skipped null leaves no dangling key.
        if (value == null && ignoreNullValues) return this;
        jsonWriter.name(name);
        return add(value, false);
    }

    @Override
    public JsonObjectEncoderContext add(String name, double value) throws IOException {
        // Boxing to Double sends the value through the Number branch and the null check.
        return add(name, (Object) value);
    }

    @Override
    public JsonObjectEncoderContext add(String name, int value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public JsonObjectEncoderContext add(String name, long value) throws IOException {
        return add(name, (Object) value);
    }

    @Override
    public JsonObjectEncoderContext add(String name, boolean value) throws IOException {
        // Booleans are written directly and bypass both the encoder maps and the null check.
        closeChild();
        jsonWriter.name(name).value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, float value) throws IOException {
        // Widened to double, which keeps the value exactly but can print extra digits: 0.1f is
        // written as 0.10000000149011612.
        return add(field.getName(), (double) value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, double value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        return add(field.getName(), value);
    }

    @Override
    public ObjectEncoderContext inline(Object value) throws IOException {
        return add(value, true);
    }

    @Override
    public ObjectEncoderContext nested(String name) throws IOException {
        // Returns the child rather than this; the object stays open until this context writes
        // again or close() runs.
        closeChild();
        jsonWriter.name(name).beginObject();
        // The child shares the writer, the encoder maps and the null setting.
        child = new JsonObjectEncoderContext(jsonWriter, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
        return child;
    }

    @Override
    public ObjectEncoderContext nested(FieldDescriptor field) throws IOException {
        return nested(field.getName());
    }

    @Override
    public JsonObjectEncoderContext add(String value) throws IOException {
        // Value adds write no name, so they fit only where JsonWriter expects a bare value, such
        // as inside an array or right after a name.
        closeChild();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonObjectEncoderContext add(float value) throws IOException {
        return add((double) value);
    }

    @Override
    public JsonObjectEncoderContext add(double value) throws IOException {
        closeChild();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonObjectEncoderContext add(int value) throws IOException {
        // Widened to long and written through the long path.
        return add((long) value);
    }

    @Override
    public JsonObjectEncoderContext add(long value) throws IOException {
        closeChild();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonObjectEncoderContext add(boolean value) throws IOException {
        closeChild();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public JsonObjectEncoderContext add(byte[] bytes) throws IOException {
        closeChild();
        // NO_WRAP keeps the Base64 text on one line; a null array is written as JSON null.
        jsonWriter.value(bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP));
        return this;
    }
}
