/*
 * Draw callback that always draws the node's content first and then, at most once per FrameState,
 * posts a PostedAction carrying the two State objects to the view.
 */
package app.compose2;

import android.view.View;

import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.media3.exoplayer.video.PostedAction;

import kotlin.jvm.functions.Function1;

public final class DrawContentCallback implements Function1 {
  public final boolean shouldPost;
  public final FrameState state;
  public final View view;
  public final State visibleState;
  public final State readyState;

  public DrawContentCallback(
      boolean shouldPost,
      FrameState state,
      View view,
      State visibleState,
      State readyState
  ) {
    this.shouldPost = shouldPost;
    this.state = state;
    this.view = view;
    this.visibleState = visibleState;
    this.readyState = readyState;
  }

  @Override
  public final Object invoke(Object drawScope) {
    ((ContentDrawScope) drawScope).drawContent();
    FrameState state = this.state;
    if (this.shouldPost && !state.posted) {
      View view = this.view;
      // The flag is set before posting, so later redraws, which run this callback again, skip
      // posting while it stays true; with shouldPost false nothing is ever posted.
      state.posted = true;
      view.post(new PostedAction(state, this.visibleState, this.readyState, 14));
    }
    return kotlin.Unit.INSTANCE;
  }
}
