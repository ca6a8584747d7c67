/*
 * Splits a JPEG stream into JpegSection objects at construction and carries the XMP and MPF lookup
 * caches that JpegLiveCreator fills. Parsing requires the FF D8 start. Each segment is then read
 * as FF, a marker, a two-byte big-endian length and length minus two data bytes, until the SOS
 * marker, whose section takes every remaining available byte. A malformed segment or short read
 * leaves sections null. Reaching end of stream before SOS keeps the sections read so far.
 */
package app.livephoto;

import android.util.Log;
import android.util.Pair;

import com.xiaomi.push.z1_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import xmp.XmpMetadata;

public final class JpegSectionParser {

    public final InputStream stream;
    /**
     * Null when the stream was not a usable JPEG; readers cast its items to JpegSection.
     */
    public ArrayList sections = null;

    public Pair<XmpMetadata, BrataVioInfo> xmpPair = null;
    /**
     * Set by JpegLiveCreator before its first scan, so a null xmpPair after that means no XMP was
     * found.
     */
    public boolean xmpParsed = false;
    public boolean mpfParsed = false;
    public z1_2 mpfData;

    public JpegSectionParser(BufferedInputStream is) throws IOException {
        List<JpegSection> sections = null;
        stream = is;
        try {
            if (is.read() != 0xFF) {
                Log.w("MDC_JpegSectionParser", "parse not valid jpeg file");
                // Returning here skips the final assignment, so sections keeps its null
                // initializer.
                return;
            }
            if (is.read() != 0xD8) {
                Log.w("MDC_JpegSectionParser", "parse not valid jpeg file, no SOI");
                return;
            }
            sections = new ArrayList();
            while (true) {
                int byteValue = is.read();
                // End of stream before any SOS ends parsing with the sections gathered so far.
                if (byteValue == -1) {
                    Log.w("MDC_JpegSectionParser", "parse no byte for the file");
                    break;
                }
                if (byteValue != 0xFF) {
                    Log.w("MDC_JpegSectionParser", "parse no marker");
                    sections = null;
                    break;
                }

                int nextByte;
                // Extra FF fill bytes before a marker are skipped.
                while ((nextByte = is.read()) == 0xFF) {
                }
                // SOS: the rest of the stream is kept as scan data
                if (nextByte == 0xDA) {
                    JpegSection scanData = new JpegSection();
                    scanData.marker = nextByte;
                    // available() sizes the scan buffer and a single read must fill it; e.g. 4096
                    // available but 2048 read nulls the whole list.
                    int scanSize = is.available();
                    scanData.data = new byte[scanSize];
                    int size = is.read(scanData.getData(), 0, scanData.getData().length);
                    if (size != scanData.getData().length) {
                        sections = null;
                        break;
                    }
                    // -1 tells the writer to emit no length bytes for this section.
                    scanData.segmentLength = -1;
                    scanData.dataLength = scanSize;
                    sections.add(scanData);
                    break;
                }

                int l1 = is.read();
                int l2 = is.read();
                if (l1 == -1 || l2 == -1) {
                    sections = null;
                    break;
                }

                // Example: 0x01 and 0x2C give 300, so 298 data bytes follow.
                int segmentLength = (l1 << 8) | l2;
                // Below 2 the data length would be negative.
                if (segmentLength < 2) {
                    Log.w("MDC_JpegSectionParser", "parse invalid segment length");
                    sections = null;
                    break;
                }
                // APP1
                if (nextByte == 0xE1) {
                    JpegSection section = new JpegSection();
                    section.marker = nextByte;
                    section.segmentLength = segmentLength;
                    section.dataLength = segmentLength - 2;
                    section.data = new byte[section.dataLength];
                    // One read must return the full length; a shorter read is treated as
                    // truncation.
                    int read = is.read(section.getData(), 0, section.getData().length);
                    if (read == section.getData().length) {
                        int size = section.getData().length;
                        sections.add(section);
                        continue;
                    } else {
                        sections = null;
                        break;
                    }
                } else {
                    JpegSection section = new JpegSection();
                    section.marker = nextByte;
                    section.segmentLength = segmentLength;
                    section.data = new byte[segmentLength - 2];
                    section.dataLength = segmentLength - 2;
                    int read = is.read(section.getData(), 0, section.getData().length);
                    if (read == section.getData().length) {
                        int size = section.getData().length;
                        sections.add(section);
                    } else {
                        sections = null;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            Log.w("MDC_JpegSectionParser",
                    "parse io fail:" + e.getMessage());
            sections = null;
        }
        this.sections = (ArrayList) sections;
    }
}
