package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.soltarex.somo.feature.history.mindfulness.animation.MindfulnessStoneImageLoader;

/**
 * Runs on the loader's stone-trim executor: wraps the loaded bitmap for its stone index and hands
 * it back to the loader, which delivers it on the main thread.
 *
 * The thread name suggests the original also trimmed the bitmap here; no trim step exists in the
 * tree, so the bitmap is delivered as loaded, the same as StoneImageTarget's direct fallback.
 */
public final class DeliverBitmapTask implements Runnable {
    public final MindfulnessStoneImageLoader loader;
    public final Bitmap bitmap;
    public final int index;
    /** The caller's task kind (StoneImageTarget passes 10); delivery does not depend on it. */
    public final int kind;

    public DeliverBitmapTask(MindfulnessStoneImageLoader loader, Bitmap bitmap, int index, int kind) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        loader.postResult(index, new BitmapDrawable(loader.context.getResources(), bitmap));
    }
}
