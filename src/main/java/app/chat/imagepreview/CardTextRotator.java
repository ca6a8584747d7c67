/*
 * Animates the adapter's try-again text by advancing a tick counter and reposting itself on the
 * adapter's handler every 350 ms, so it keeps running until removed from that handler.
 */
package app.chat.imagepreview;

import android.widget.TextView;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter;

public final class CardTextRotator implements Runnable {
    public final ImagePreviewCardAdapter adapter;

    public CardTextRotator(ImagePreviewCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ImagePreviewCardAdapter adapter = this.adapter;
        // The tick cycles 0, 1, 2, 3, 0; for example 3 becomes (3+1)%4 = 0, and the new value is
        // also stored back on the adapter.
        int newTick = adapter.shimmerTicks = (adapter.shimmerTicks + 1) % 4;

        TextView tv = adapter.activeTextView;
        if (tv != null) {
            tv.setText(adapter.buildTryAgainText(newTick));
        }
        adapter.mainHandler.postDelayed(this, 350L);
    }
}
