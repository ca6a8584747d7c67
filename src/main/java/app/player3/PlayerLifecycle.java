/*
 * Four host lifecycle callbacks, one each for start, resume, pause and stop.
 */
package app.player3;

public abstract interface PlayerLifecycle
{
  public abstract void onStart();
  
  public abstract void onResume();
  
  public abstract void onPause();
  
  public abstract void onStop();
}
