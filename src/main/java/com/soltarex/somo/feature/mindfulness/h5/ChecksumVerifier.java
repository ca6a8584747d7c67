/*
 * Verifies a file against an expected hex digest. The file is streamed through a MessageDigest for
 * the named algorithm, the digest bytes are rendered as lowercase hex, and the result is compared
 * with the expected string, ignoring case. An unknown algorithm, an unreadable file and a wrong
 * digest all surface as the same ChecksumMismatch carrying the algorithm name.
 */
package com.soltarex.somo.feature.mindfulness.h5;

import kotlin.io.CloseableKt;
import com.soltarex.somo.feature.mindfulness.domain.exception.MindfulnessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;

public abstract class ChecksumVerifier {
    public static void verifyChecksum(File file, String expected, String algorithm) throws MindfulnessException.ChecksumMismatch, IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (Throwable th) {
            throw new MindfulnessException.ChecksumMismatch(algorithm);
        }
        try {
            FileInputStream input = new FileInputStream(file);
            try {
                byte[] buffer = new byte[65536];
                while (true) {
                    int n = input.read(buffer);
                    // read returns -1 at end of stream; with a 64 KiB buffer it does not return 0.
                    if (n <= 0) {
                        break;
                    }
                    digest.update(buffer, 0, n);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(input, th);
                throw th;
            }
            input.close();
        } catch (Throwable th) {
            throw new MindfulnessException.ChecksumMismatch(algorithm);
        }
        byte[] digestBytes = digest.digest();
        StringBuilder hex = new StringBuilder();
        int count = 0;
        hex.append("");
        for (byte element : digestBytes) {
            count++;
            if (count > 1) {
                hex.append("");
            }
            // %02x on a Byte pads to two digits and treats negatives as unsigned: 10 becomes 0a
            // and -1 becomes ff, so a 32-byte SHA-256 digest gives 64 characters.
            String s = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(element)}, 1));
            hex.append((CharSequence) s);
        }
        hex.append("");
        String actual = hex.toString();
        // Uppercase expected values still match; a null expected makes equalsIgnoreCase return
        // false, so it throws too.
        if (!actual.equalsIgnoreCase(expected)) {
            throw new MindfulnessException.ChecksumMismatch(algorithm);
        }
    }
}
