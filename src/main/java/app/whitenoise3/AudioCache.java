/*
 * Holds a cache directory, two concurrent maps and a concurrent set of file names, plus the
 * dispatcher and scheduler objects passed in. Of these, cachedFile reads only the directory and
 * the set. It maps an identity to a file name with StreamUtils.cacheFileName and treats any name
 * found in pending as absent, whatever is on disk.
 */
package app.whitenoise3;

import com.soltarex.somo.LambdaDispatcher;
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseDispatchFunction;
import login.ui.DispatchLambda;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public final class AudioCache {
    public final File cacheDir;

    public final ConcurrentHashMap entries;

    public final WhiteNoiseDispatchFunction manager;

    /**
     * cachedFile looks entries up by the derived cache file name, not by the raw identity, so a
     * file is hidden only if its name is added in that form.
     */
    public final ConcurrentHashMap.KeySetView pending;

    public final LambdaDispatcher context;

    public final DispatchLambda scheduler;

    public final ConcurrentHashMap downloads;

    public AudioCache(File file, WhiteNoiseDispatchFunction dispatcher, LambdaDispatcher lambdaManager, DispatchLambda scheduleLambda) {
        // All three collections start empty. They are concurrent types, so several threads can
        // read and change them without extra locking.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        ConcurrentHashMap.KeySetView keySetViewNewKeySet = ConcurrentHashMap.newKeySet();
        ConcurrentHashMap concurrentHashMap2 = new ConcurrentHashMap();
        this.cacheDir = file;
        this.manager = dispatcher;
        this.context = lambdaManager;
        this.scheduler = scheduleLambda;
        this.entries = concurrentHashMap;
        this.pending = keySetViewNewKeySet;
        this.downloads = concurrentHashMap2;
    }

    /** Returns the non-empty cached file for the identity, or null if blank, pending or absent. */
    public final File cachedFile(String identity) {
        File file = null;
        if (!kotlin.text.StringsKt.isBlank(identity)) {
            String cacheFileName = StreamUtils.cacheFileName(identity);
            if (!pending.contains(cacheFileName)) {
                File file2 = new File(this.cacheDir, cacheFileName);
                // A missing path, a directory or a zero-length file all count as absent.
                if (file2.isFile() && file2.length() > 0) {
                    file = file2;
                }
            }
        }
        return file;
    }

}
