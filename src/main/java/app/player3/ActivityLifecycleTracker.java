/*
 * Tracks activity lifecycle for the player code: on resume it stores the activity in
 * ViewExtensions.currentActivity, and on destroy it posts the activity's hash on the shared object
 * pool. The other callbacks are empty.
 */
package app.player3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.pool2.ObjectPool;
import app.pool2.ObjectPools;
import app.state.CodeState;
import view.ViewExtensions;

public final class ActivityLifecycleTracker
  implements Application.ActivityLifecycleCallbacks
{
  @Override
  public final void onActivityCreated(Activity paramActivity, Bundle paramBundle) {}
  
  /**
   * Posts a CodeState carrying the activity's hashCode on DEFAULT_POOL. PlayerStateConsumer
   * releases its player when such a code equals its host context's hashCode, so players tied to
   * the destroyed activity can be freed.
   */
  @Override
  public final void onActivityDestroyed(Activity paramActivity)
  {
    if (paramActivity != null)
    {
      ObjectPool<Object> localObjectPool = ObjectPools.DEFAULT_POOL;
      CodeState localCodeState = new CodeState(paramActivity.hashCode());
      ObjectPools.DEFAULT_POOL.onNext(localCodeState);
    }
  }
  
  @Override
  public final void onActivityPaused(Activity paramActivity) {}
  
  @Override
  public final void onActivityResumed(Activity paramActivity)
  {
    // Kept weakly so the activity can still be garbage collected once it is gone; each resume
    // replaces the previous reference.
    ViewExtensions.currentActivity = new WeakReference<>(paramActivity);
  }
  
  @Override
  public final void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {}
  
  @Override
  public final void onActivityStarted(Activity paramActivity) {}
  
  @Override
  public final void onActivityStopped(Activity paramActivity) {}
}
