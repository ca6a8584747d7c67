/*
 * Mutable holder for a tag with its offset, length and payload bytes.
 */
package app.media.metadata;

public final class MpfEntry {
    public int length;
    public byte[] payload;
    public int offset;
    public int tag;
}
