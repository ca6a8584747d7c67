/*
 * Computes CRC-32 checksums, either of a whole file read in 64 KiB chunks or of the leading bytes
 * of an array.
 */
package app.util.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public final class Crc32Utils {

    // Read errors are logged and rethrown to the caller.
    public static long crc32File(File file) throws IOException {
        // The file is opened before the try, so a missing file throws FileNotFoundException
        // straight to the caller without a printed stack trace.
        FileInputStream fileInputStream = new FileInputStream(file);
        byte[] buffer = new byte[65536];
        CRC32 crc32 = new CRC32();
        try {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                crc32.update(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs whether reading succeeds or fails, so the stream is never left open after an
            // exception.
            fileInputStream.close();
        }
        return crc32.getValue();
    }

    /**
     * length counts bytes from index 0 and must fit inside the array, or update throws. For
     * example, length 0 gives the CRC of empty input, which is 0.
     */
    public static long crc32Bytes(byte[] bytes, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes, 0, length);
        return crc32.getValue();
    }
}
