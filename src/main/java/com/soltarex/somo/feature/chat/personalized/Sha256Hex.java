/*
 * Turns a string into the lowercase hex form of the SHA-256 digest of its UTF-8 bytes. The 32
 * digest bytes always give 64 characters. Any failure inside escapes unchanged through
 * sneakyThrow.
 */
package com.soltarex.somo.feature.chat.personalized;

import java.security.MessageDigest;
import java.util.Arrays;

import kotlin.text.Charsets;

public final class Sha256Hex {
    public static final String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null input throws NullPointerException here. An empty string still hashes to a
            // full 32-byte digest.
            byte[] bytes = digest.digest(input.getBytes(Charsets.UTF_8));


            StringBuilder joinToString = new StringBuilder();
            joinToString.append("");
            int count = 0;
            for (byte b : bytes) {
                if (++count > 1) {
                    joinToString.append("");
                }
                // For a Byte argument, %02x formats the unsigned value with two digits, so byte -1
                // becomes "ff" and byte 10 becomes "0a".
                String format = String.format("%02x", Arrays.copyOf(new Object[]{b}, 1));
                joinToString.append(format);
            }
            joinToString.append("");
            String hash = joinToString.toString();

            return hash;
        } catch (Throwable thrown) {
            // This passes checked exceptions, such as NoSuchAlgorithmException from getInstance,
            // through without wrapping or declaring them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
