// Stand-in server for the app's backend, for tests and local runs: the clip of a live card, the app's own tiny
// MP4 (res/raw/onboarding_intro.mp4, one 64x64 video track), so a live photo has a plain video to fetch and play.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

final class Clip {

    static byte[] mp4() {
        try {
            return Files.readAllBytes(Paths.get("src/main/res/raw/onboarding_intro.mp4"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
