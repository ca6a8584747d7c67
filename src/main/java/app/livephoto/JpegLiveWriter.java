/*
 * Holds the streams for one live-photo write. The constructor opens the output file, creating or
 * truncating it, and parses the JPEG input into sections right away. sections starts as the
 * parser's own list, so in-place edits reach both until a new list is assigned. JpegLiveCreator
 * sets sizeDelta for its MPF update. writeVideo then appends a whole video stream after whatever
 * has already been written.
 */
package app.livephoto;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public final class JpegLiveWriter {

    public final InputStream inputStream;
    public final FileOutputStream outputStream;
    public final JpegSectionParser sectionParser;
    public List<JpegSection> sections;
    public int sizeDelta = 0;

    public JpegLiveWriter(File file, BufferedInputStream bis) throws IOException {
        if (file == null) {
            throw (new NullPointerException("fileName is empty"));
        }
        inputStream = bis;
        outputStream = new FileOutputStream(file);
        sectionParser = new JpegSectionParser(bis);
        // Null when parsing failed, in which case JpegLiveCreator writes nothing.
        sections = sectionParser.sections;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        IoUtils.closeQuietly(inputStream);
        IoUtils.closeQuietly(outputStream);
    }

    public final boolean writeVideo(InputStream vidStream) throws IOException {
        OutputStream outStream;
        if (vidStream == null) {
            Log.w("MDC_JpegLiveWriter", "vidStream is null");
            return false;
        }
        outStream = outputStream;
        if (outStream == null) {
            Log.w("MDC_JpegLiveWriter", "outputStream is null");
            return false;
        }
        // Copies in 32 KiB chunks until end of stream; vidStream is left open and an IOException
        // propagates to the caller.
        byte[] bytes = new byte[32768];
        int total = 0;
        while (true) {
            int read = vidStream.read(bytes);
            if (read == -1) {
                break;
            }
            total += read;
            outStream.write(bytes, 0, read);
        }
        Log.i("MDC_JpegLiveWriter", "vid length " + total);
        return true;
    }
}
