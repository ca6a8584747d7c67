package app.emotion.detail;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import mindfulness.MindfulnessLaunchArgs;

/**
 * A size-bounded {@link LinkedHashMap}. kind 0 holds {@link Bitmap} values and keeps at most
 * {@link #MAX_ENTRIES} entries; kind 1 maps String keys to {@link MindfulnessLaunchArgs} values and
 * keeps at most 7. For kind 1, keys that are not Strings are never found.
 */
public final class SaveWhiteNoiseCardsState extends LinkedHashMap {

  /** Maximum number of cached entries for kind 0. */
  static final int MAX_ENTRIES = 10;

  public final int kind;

  /**
   * The argument order differs from LinkedHashMap's: load factor comes before capacity. With
   * accessOrder true, get moves an entry to the end, so eviction drops the least recently used
   * one.
   */
  public SaveWhiteNoiseCardsState(float loadFactor, int initialCapacity, int kind, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
    this.kind = kind;
  }

  @Override
  public Object get(Object key) {
    // For kind 1, a non-String key returns null without calling super.get, so access order is left
    // untouched.
    return kind == 1
        ? (key instanceof String ? super.get((String) key) : null)
        : super.get(key);
  }

  @Override
  public Object getOrDefault(Object key, Object cell) {
    return kind == 1
        ? (key instanceof String ? super.getOrDefault((String) key, (MindfulnessLaunchArgs) cell) : cell)
        : super.getOrDefault(key, cell);
  }

  /** Drops the key, returning the removed value (or null). */
  @Override
  public Object remove(Object key) {
    return kind == 1 ? (key instanceof String ? super.remove((String) key) : null) : super.remove(key);
  }

  /** Removes only when the key maps to that exact value of the expected type. */
  @Override
  public final boolean remove(Object key, Object cell) {
    // Kind 0 also rejects null keys. Every kind other than 0 follows the String and
    // MindfulnessLaunchArgs rule.
    return kind == 0
        ? key != null && cell instanceof Bitmap && super.remove(key, (Bitmap) cell)
        : key instanceof String && cell instanceof MindfulnessLaunchArgs
            && super.remove((String) key, (MindfulnessLaunchArgs) cell);
  }

  @Override
  public boolean containsKey(Object key) {
    return kind == 1 ? (key instanceof String ? super.containsKey((String) key) : false)
        : super.containsKey(key);
  }

  @Override
  public final boolean containsValue(Object cell) {
    return kind == 0
        ? (cell instanceof Bitmap ? super.containsValue((Bitmap) cell) : false)
        : (cell instanceof MindfulnessLaunchArgs
            ? super.containsValue((MindfulnessLaunchArgs) cell) : false);
  }

  /** Evicts the eldest entry once the map grows past its bound. */
  @Override
  public final boolean removeEldestEntry(Map.Entry eldest) {
    // LinkedHashMap calls this after each insert. For kind 0, the 11th Bitmap evicts the eldest
    // and size stays at 10; any other kind stays at 7.
    return kind == 0 ? super.size() > MAX_ENTRIES : super.size() > 7;
  }
}
