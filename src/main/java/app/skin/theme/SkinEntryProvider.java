/*
 * Single-method source of a SimpleArrayMap from string keys to IndexedName entries.
 */
package app.skin.theme;

import androidx.collection.SimpleArrayMap;

public interface SkinEntryProvider {
    SimpleArrayMap<String, IndexedName> entries();
}
