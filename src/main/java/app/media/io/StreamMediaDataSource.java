/*
 * Adapts a SeekableInputStream to MediaDataSource. The current read offset is tracked in position,
 * so sequential reads skip seeking and any error forces a seek on the next call.
 */
package app.media.io;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public final SeekableInputStream source;
    public long position;

    public StreamMediaDataSource(SeekableInputStream source) {
        super();
        this.source = source;
    }

    @Override
    public final void close() {
        // This method is intentionally empty.
    }

    @Override
    public final long getSize() {
        // -1 tells MediaDataSource callers that the size is unknown.
        return -1L;
    }

    @Override
    public final int readAt(long position, byte[] b, int offset, int size) {
        int byteCount = 0;
        if (size == 0) return 0;
        if (position < 0) return -1;
        try {
            // Seeks only when the request differs from the tracked offset. A target at or beyond
            // the current offset plus available() is reported as end of data, unless position is
            // -1 after a failure.
            if (this.position != position) {
                if (this.position >= 0 && position >= this.position + this.source.stream.available()) {
                    return -1;
                }
                this.source.seek(position);
                this.position = position;
            }
            // Reads are capped at available() when it is nonzero, so fewer bytes than asked may come back.
            int available = this.source.stream.available();
            if (available > 0 && size > available) byteCount = available;
            else byteCount = size;

            int i = this.source.read(b, offset, byteCount);
            if (i >= 0) {
                this.position += i;
                return i;
            }
            // End of stream, like an IOException, sets position to -1 so the next call seeks.
            this.position = -1L;
            return -1;
        } catch (IOException exception) {
            this.position = -1L;
            return -1;
        }
    }
}
