/*
 * Makes request ids from 16 bytes, the current time in milliseconds followed by a shared counter,
 * encoded as single-line Base64. Ids made in the same millisecond still differ by the counter.
 */
package app.longlink;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestIdGenerator {

    public static final AtomicLong counter = new AtomicLong(0);

    public static String nextId() {
        byte[] data = ByteBuffer.allocate(16)
                .putLong(System.currentTimeMillis())
                .putLong(counter.getAndIncrement())
                .array();
        // 16 bytes always encode to 24 characters.
        byte[] bytes = Base64.encode(data, Base64.NO_WRAP);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
