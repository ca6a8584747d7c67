/*
 * Supplies media extractors chosen by a fixed index: createExtractors returns the array from the
 * static a method of ExtractorsFactory for 0, FLV for 1, MP3 for 2, MP4 for 3, AC-4 for 4, and WAV
 * for any other value, including negatives.
 */
package media.extractor;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.wav.WavExtractor;

final public class ExtractorsFactoryImpl implements ExtractorsFactory {
    public final int index;

    public ExtractorsFactoryImpl(int index) {
        this.index = index;
    }

    @Override
    public Extractor[] createExtractors() {
        return switch (index) {
            case 0 -> ExtractorsFactory.a();
            case 1 -> FlvExtractor.a();
            case 2 -> Mp3Extractor.a();
            case 3 -> Mp4Extractor.a();
            case 4 -> Ac4Extractor.a();
            default -> WavExtractor.a();
        };
    }
}
