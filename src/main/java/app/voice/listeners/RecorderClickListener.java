/*
 * Routes a click on the recorder widget by an integer code. Code 0 goes to handleBackClick and any
 * other value goes to handleActionClick, each given the recorder and the clicked view.
 */
package app.voice.listeners;

import android.view.View;

import com.soltarex.somo.feature.voice.widget.RecorderView;

public final class RecorderClickListener implements View.OnClickListener {

    public final int action;
    public final RecorderView recorderView;

    /**
     * The code is fixed here, so each listener instance always routes to the same handler.
     */
    public RecorderClickListener(RecorderView recorderView, int i) {
        this.action = i;
        this.recorderView = recorderView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RecorderView.handleBackClick(this.recorderView, view);
                return;
            default:
                RecorderView.handleActionClick(this.recorderView, view);
                return;
        }
    }
}
