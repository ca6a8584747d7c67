/*
 * Handles two buttons of a BackgroundImageController, chosen by kind. Kind 0 disables the play
 * button and runs playAction if it is set. Any other kind flips the muted flag, refreshes the BGM
 * icon and passes the new muted value to the play button listener.
 */
package app.mindfulness.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final BackgroundImageController controller;

    public ClickListener(int kind, BackgroundImageController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        switch ( kind ) {
            default : {
                controller.setMuted(!controller.getMuted());
                controller.updateBgmButtonIcon();
                Function1 callback = controller.getPlayButtonListener();
                if (callback != null) {
                    callback.invoke( controller.getMuted() );
                }
                return;
            }
            case 0 : {
                // The button is disabled before the action runs, and nothing here turns it back
                // on.
                controller.getPlayButton().setEnabled(false);
                Function0 action = controller.playAction;
                if (action != null) {
                    action.invoke();
                }
                return;
            }
        }
    }



}
