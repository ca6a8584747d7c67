/*
 * A click listener that runs a dispatch action. Both mode paths are the same: each reads
 * ConversationFeatureBubbleBar.initGuard and then invokes the action without the clicked view.
 */
package app.catalog;

import app.flow.DispatchLambda;

import android.view.View;

import com.soltarex.somo.feature.chat.ui.featurebubble.ConversationFeatureBubbleBar;

public final class BubbleClickListener implements View.OnClickListener {
   /**
    * Only 0 is told apart, and its branch matches the default, so mode has no effect on the click.
    */
   public final int mode;
   public final DispatchLambda action;

   public BubbleClickListener(DispatchLambda action, int mode) {
      this.mode = mode;
      this.action = action;
   }


    @Override
   public final void onClick(View view) {
      // reading the static field initializes the bar's class before the action runs
      switch (this.mode) {
         case 0: {
            int initGuard = ConversationFeatureBubbleBar.initGuard;
            this.action.invoke();
            return;
         }
         default: {
            int initGuard = ConversationFeatureBubbleBar.initGuard;
            this.action.invoke();
            return;
         }
      }

   }
}
