/*
 * Opens a media file with a fresh MediaExtractor and throws IOException unless two things hold:
 * the file has a track whose MIME type starts with the given prefix, and the first sample of that
 * track can be read into a buffer. The extractor comes from a factory function and is released on
 * every exit, whether normal or failing.
 */
package app.whitenoise3;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

/**
 * Checks that a media file has a track of the given MIME prefix whose first sample can be read.
 */
public final class AudioTrackProbe {
    /**
     * Invoked once per validateMediaTrack call, so each call gets its own extractor.
     */
    public final Function0 extractorFactory;

    public AudioTrackProbe() {
        MediaExtractorFactory factory = MediaExtractorFactory.INSTANCE;
        this.extractorFactory = factory;
    }

    public final void validateMediaTrack(File file, String mimePrefix) throws IOException {
        MediaExtractor mediaExtractor = (MediaExtractor) extractorFactory.invoke();
        try {
            mediaExtractor.setDataSource(file.getAbsolutePath());
            // Tracks are scanned in index order and the first whose MIME starts with the prefix
            // wins. The match is case-sensitive, so "audio/" does not match "Audio/mpeg".
            Iterator it = kotlin.ranges.RangesKt.until(0, mediaExtractor.getTrackCount()).iterator();
            Object match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                String mime = mediaExtractor.getTrackFormat(((Number) next).intValue()).getString("mime");
                if (mime != null && kotlin.text.StringsKt.startsWith(mime, mimePrefix, false)) {
                    match = next;
                    break;
                }
            }
            Integer num = (Integer) match;
            if (num == null) {
                throw new IOException("White-noise asset has no " + mimePrefix + " track");
            }
            int trackIndex = num.intValue();
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
            mediaExtractor.selectTrack(trackIndex);
            // A negative sample time means the extractor has no sample to read on the selected
            // track.
            if (mediaExtractor.getSampleTime() < 0) {
                throw new IOException("White-noise media has no readable sample");
            }
            // From API 28 on, the size of the current sample is asked for directly. Before that,
            // the track's max-input-size is used, or 0 when the format lacks that key.
            long sampleSize = Build.VERSION.SDK_INT >= 28 ? mediaExtractor.getSampleSize() : trackFormat.containsKey("max-input-size") ? trackFormat.getInteger("max-input-size") : 0;
            if (sampleSize > 16777216) {
                throw new IOException("White-noise media sample is too large");
            }
            // A size of 0 or less allocates a buffer of the full 16777216-byte cap. readSampleData
            // returns the number of bytes read, and zero or a negative value is treated as
            // unreadable.
            if (mediaExtractor.readSampleData(ByteBuffer.allocate(sampleSize > 0 ? (int) sampleSize : 16777216), 0) <= 0) {
                throw new IOException("Unreadable white-noise media sample");
            }
        } finally {
            mediaExtractor.release();
        }
    }
}
