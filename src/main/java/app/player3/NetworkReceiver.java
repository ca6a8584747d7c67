/*
 * Singleton broadcast receiver for connectivity changes. It comes with a static filter for the
 * connectivity action and a static connected flag.
 */
package app.player3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class NetworkReceiver
  extends BroadcastReceiver
{
  public static final NetworkReceiver INSTANCE = new NetworkReceiver();
  public static boolean connected;
  public static final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
  
  /**
   * Every broadcast clears connected, whatever the intent holds; nothing shown here sets the flag
   * to true.
   */
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    connected = false;
  }
}
