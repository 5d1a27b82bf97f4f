/*
 * Serializes objects to JSON through Android's JsonWriter for the Firebase encoder API, serving
 * both as the object context (named fields) and the value context (bare values). encodeValue picks
 * the JSON shape from the runtime type and hands registered types to their ObjectEncoder or
 * ValueEncoder, which write back into this same context through the add methods. Every write first
 * runs closeParentIfOpen, so a context marked closed refuses further use, and flush pushes the
 * buffered output to the Writer.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

final class JsonEncoderContext implements ObjectEncoderContext, ValueEncoderContext {

    private final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    /**
     * Enclosing context whose JSON object this context ends on its next write; cleared once that
     * happens.
     */
    private JsonEncoderContext parent = null;
    /**
     * Set to false when a child context closes this one as its parent; after that every write here
     * throws IllegalStateException.
     */
    private boolean open = true;

    JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder<?>> objectEncoders,
                Map<Class<?>, ValueEncoder<?>> valueEncoders) {
        // All writes, including those made by registered encoders, go through this one JsonWriter
        // into the same output.
        jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
    }

    @Override
    public ObjectEncoderContext add(String name, int value) throws IOException, EncodingException {
        encodeNamedInt(name, value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, long value) throws IOException, EncodingException {
        encodeNamedLong(name, value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(String name, Object value) throws IOException, EncodingException {
        encodeNamedObject(name, value);
        return this;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException, EncodingException {
        encodeString(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException, EncodingException {
        encodeBoolean(value);
        return this;
    }

    /**
     * Guards each write: throws if this context is closed, otherwise first closes the parent's own
     * parents recursively, then marks the parent closed, detaches it and ends one JSON object;
     * with no parent it does nothing.
     */
    private void closeParentIfOpen() throws IOException {
        if (!open) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }

        if (this.parent != null) {
            this.parent.closeParentIfOpen();
            this.parent.open = false;
            this.parent = null;
            jsonWriter.endObject();
        }
    }

    public JsonEncoderContext encodeNamedObject(String name, Object object)
            throws IOException, EncodingException {
        closeParentIfOpen();

        jsonWriter.name(name);
        // A null field value is written as JSON null, e.g. add("x", null) gives "x":null.
        if (object == null) {
            jsonWriter.nullValue();
        } else {
            encodeValue(object);
        }
        return this;
    }

    public JsonEncoderContext encodeNamedInt(String name, int integer)
            throws IOException, EncodingException {
        closeParentIfOpen();

        jsonWriter.name(name);
        encodeInt(integer);
        return this;
    }

    public JsonEncoderContext encodeNamedLong(String name, long value)
            throws IOException, EncodingException {
        closeParentIfOpen();

        jsonWriter.name(name);
        encodeLong(value);
        return this;
    }

    public JsonEncoderContext encodeString(String string) throws IOException, EncodingException {
        closeParentIfOpen();
        jsonWriter.value(string);
        return this;
    }

    public JsonEncoderContext encodeInt(int value) throws IOException, EncodingException {
        closeParentIfOpen();
        jsonWriter.value(value);
        return this;
    }

    public JsonEncoderContext encodeLong(long value) throws IOException, EncodingException {
        closeParentIfOpen();
        jsonWriter.value(value);
        return this;
    }

    public JsonEncoderContext encodeBoolean(boolean value) throws IOException, EncodingException {
        closeParentIfOpen();
        jsonWriter.value(value);
        return this;
    }

    public JsonEncoderContext encodeBytes(byte[] bytes) throws IOException, EncodingException {
        closeParentIfOpen();

        if (bytes == null) {
            jsonWriter.nullValue();
        } else {
            // NO_WRAP keeps the Base64 text on one line, so bytes {1, 2, 3} become the JSON string
            // "AQID".
            jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    JsonEncoderContext encodeValue(Object object) throws IOException, EncodingException {
        if (object == null) {
            jsonWriter.nullValue();
        } else if (object instanceof Number) {
            jsonWriter.value((Number) object);
        } else if (object.getClass().isArray()) {
            // A byte array is written as a single Base64 string instead of a JSON array.
            if (object instanceof byte[]) {
                encodeBytes((byte[]) object);
            } else {
                jsonWriter.beginArray();
                if (object instanceof int[]) {
                    for (int i : (int[]) object) {
                        jsonWriter.value(i);
                    }
                } else if (object instanceof long[]) {
                    for (long i : (long[]) object) {
                        encodeLong(i);
                    }
                } else if (object instanceof double[]) {
                    for (double d : (double[]) object) {
                        jsonWriter.value(d);
                    }
                } else if (object instanceof boolean[]) {
                    for (boolean b : (boolean[]) object) {
                        jsonWriter.value(b);
                    }
                } else if (object instanceof Number[]) {
                    // An array of numbers
                    for (Object elm : (Number[]) object) {
                        encodeValue(elm);
                    }
                } else {
                    // Any other array of objects
                    for (Object elm : (Object[]) object) {
                        encodeValue(elm);
                    }
                }
                jsonWriter.endArray();
            }
        } else if (object instanceof Collection) {
            jsonWriter.beginArray();
            for (Object elem : (Collection<?>) object) {
                encodeValue(elem);
            }
            jsonWriter.endArray();
        } else if (object instanceof Map) {
            jsonWriter.beginObject();
            // Maps become JSON objects whose keys must be Strings; a non-String key such as
            // Integer 5 fails the cast and is reported as an EncodingException naming the key and
            // its type.
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) object).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeNamedObject((String) key, entry.getValue());
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            jsonWriter.endObject();
        } else if (objectEncoders.get(object.getClass()) != null) {
            // Object encoders only add fields, so their braces are written here; value encoders
            // below write a bare value without braces.
            jsonWriter.beginObject();
            ObjectEncoder objectEncoder = objectEncoders.get(object.getClass());
            objectEncoder.encode(object, this);
            jsonWriter.endObject();
        } else if (valueEncoders.get(object.getClass()) != null) {
            ValueEncoder valueEncoder = valueEncoders.get(object.getClass());
            valueEncoder.encode(object, this);
        } else if (object instanceof Enum) {
            // Reached only when the enum class has no registered encoder; the constant's name() is
            // written as a JSON string.
            encodeString(((Enum) object).name());
        } else {
            throw new EncodingException("Couldn't find encoder for type " + object.getClass()
                    .getCanonicalName());
        }
        return this;
    }

    /**
     * Closes any pending parent object before flushing so the output is complete up to this point.
     */
    void flush() throws IOException {
        closeParentIfOpen();
        jsonWriter.flush();
    }
}
