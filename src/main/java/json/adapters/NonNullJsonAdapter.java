/*
 * Wraps another adapter so that JSON null is rejected in both directions: reading throws
 * JsonDataException with the reader's path when the next token is null, and writing a null value
 * throws with the writer's path. Every other value goes straight to the delegate.
 */
package json.adapters;

import com.squareup.moshi.JsonDataException;

import json.JsonAdapter2;
import json.JsonReader2;
import json.JsonToken;
import json.JsonWriter2;

public final class NonNullJsonAdapter extends JsonAdapter2 {
    public final JsonAdapter2 delegate;

    public NonNullJsonAdapter(JsonAdapter2 delegate2) {
        this.delegate = delegate2;
    }

    public Object fromJson(JsonReader2 reader) {
        // peek does not consume, so the delegate still sees the whole value.
        if (reader.peek() != JsonToken.NULL) {
            return this.delegate.fromJson(reader);
        }
        throw new JsonDataException("Unexpected null at " + reader.getPath());
    }

    public void toJson(JsonWriter2 writer, Object value) {
        if (value != null) {
            this.delegate.toJson(writer, value);
        } else {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
    }

    public String toString() {
        // Appends ".nonNull()" to the delegate's text, so messages show which adapter was wrapped.
        return this.delegate + ".nonNull()";
    }
}
