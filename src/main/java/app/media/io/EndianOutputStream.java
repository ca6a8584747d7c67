/*
 * Output stream that writes ints and shorts in the byte order held in byteOrder, which is
 * big-endian unless changed. Byte arrays go straight to the wrapped file stream.
 */
package app.media.io;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
    public ByteOrder byteOrder;
    public final FileOutputStream fileStream;

    public EndianOutputStream(FileOutputStream fileOutputStream) {
        super(fileOutputStream);
        this.fileStream = fileOutputStream;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    public final void writeInt(int var) throws IOException {
        // For 0x12345678, little-endian writes 78 56 34 12 and big-endian writes 12 34 56 78; a
        // null byteOrder writes nothing.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            fileStream.write(var & 255);
            fileStream.write(var >>> 8 & 255);
            fileStream.write(var >>> 16 & 255);
            fileStream.write(var >>> 24 & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            fileStream.write(var >>> 24 & 255);
            fileStream.write(var >>> 16 & 255);
            fileStream.write(var >>> 8 & 255);
            fileStream.write(var & 255);
        }
    }

    public final void writeShort(short var) throws IOException {
        // var is widened with its sign, so short -2 (0xFFFE) gives FE FF here; the 255 mask keeps
        // each byte to eight bits.
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            fileStream.write(var & 255);
            fileStream.write(var >>> 8 & 255);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            fileStream.write(var >>> 8 & 255);
            fileStream.write(var & 255);
        }
    }

    @Override
    public final void write(byte[] b) throws IOException {
        fileStream.write(b);
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // Forwarding the whole range avoids FilterOutputStream's default of writing one byte at a
        // time.
        fileStream.write(b, off, len);
    }
}
