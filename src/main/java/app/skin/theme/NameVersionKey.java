/*
 * Immutable key of a name and a version. equals and hashCode both use the two fields, so it works
 * as a key in hash-based maps.
 */
package app.skin.theme;

import java.util.Objects;

public final class NameVersionKey {
    public final String name;
    public final int version;

    public NameVersionKey(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public final boolean equals(Object obj) {
        boolean same;
        if (this == obj) {
            return true;
        }
        // Requires the exact class; because the class is final, this matches what instanceof would
        // accept.
        if (obj != null && NameVersionKey.class == obj.getClass()) {
            NameVersionKey nameVersionKey = (NameVersionKey) obj;
            // Names are compared with Objects.equals, so two keys with null names and the same
            // version are equal.
            if (this.version != nameVersionKey.version || !Objects.equals(this.name, nameVersionKey.name)) {
                same = false;
            } else {
                same = true;
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return Objects.hash(new Object[]{this.name, Integer.valueOf(this.version)});
    }
}
