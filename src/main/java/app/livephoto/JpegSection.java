package app.livephoto;

/**
 * Represents a portion of a JPEG file, introduced by a marker.
 */
public final class JpegSection {

    /** The marker itself (second byte)  */
    public int marker;
    /** The length field of the marker segment, including its two length bytes; -1 for scan data  */
    public int segmentLength;
    /** The length of the marker segment data  */
    public int dataLength;

    public byte[] data;

    /**
     * Returns the array itself, not a copy; writes through it change the section.
     */
    public final byte[] getData() {
        return data != null ? data : null;
    }
}
