/*
 * Wraps another adapter so nulls never reach it: reading a null token consumes it and returns
 * null, writing null emits a JSON null, and anything else is handled by the delegate.
 */
package json.adapters;

import json.JsonAdapter2;
import json.JsonReader2;
import json.JsonToken;
import json.JsonWriter2;

public final class NullSafeJsonAdapter extends JsonAdapter2 {
    public final JsonAdapter2 delegate;

    public NullSafeJsonAdapter(JsonAdapter2 delegate2) {
        this.delegate = delegate2;
    }

    public Object fromJson(JsonReader2 reader) {
        if (reader.peek() != JsonToken.NULL) {
            return this.delegate.fromJson(reader);
        }
        // The null must be consumed; otherwise the reader would stay on it and the next read would
        // fail.
        reader.nextNull();
        return null;
    }

    public void toJson(JsonWriter2 writer, Object value) {
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.toJson(writer, value);
        }
    }

    public String toString() {
        return this.delegate + ".nullSafe()";
    }
}
