/*
 * Mutable set of named values backed by a HashMap. put takes the value before the key, and a
 * repeated key overwrites the earlier value.
 */
package app.util.checksum;

import java.util.HashMap;
import java.util.Map;

public final class ExtraParams {
    public final Map<String, Object> values;

    public ExtraParams() {
        this.values = new HashMap<>();
    }

    public final void put(Object value, String key) {
        this.values.put(key, value);
    }
}
