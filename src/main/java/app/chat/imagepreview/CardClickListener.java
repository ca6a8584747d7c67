/*
 * Forwards a click on an image preview card to the adapter's generation callback, passing the card
 * position fixed when the listener was built rather than one read at click time.
 */
package app.chat.imagepreview;

import android.view.View;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewCardAdapter;

public final class CardClickListener implements View.OnClickListener {
    public final ImagePreviewCardAdapter adapter;
    public final int position;

    public CardClickListener(ImagePreviewCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        Integer valueOf = position;
        adapter.generationClick.invoke(valueOf);
    }
}
