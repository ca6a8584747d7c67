/*
 * Wraps a string so it can be used as a hash key, comparing by string content, null included, and
 * computing the hash once.
 */
package app.dispatch;

import android.text.TextUtils;

import java.util.Arrays;

public final class CacheKey {
    public final String key;
    public final int hash;

    public CacheKey(String key) {
        this.key = key;
        // Arrays.hashCode of a one-element array is 31 plus the string's hash, so a null key
        // hashes to 31.
        this.hash = Arrays.hashCode(new Object[]{key});
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // The exact-class check means subclasses never equal a CacheKey.
        if (obj == null || CacheKey.class != obj.getClass()) return false;
        CacheKey cacheKey = (CacheKey) obj;
        return TextUtils.equals(this.key, cacheKey.key);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
