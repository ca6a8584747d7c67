package app.player3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class NetworkReceiver
  extends BroadcastReceiver
{
  public static final NetworkReceiver INSTANCE = new NetworkReceiver();
  public static boolean connected;
  /**
   * Any connectivity broadcast clears connected; this receiver never sets it back to true.
   */
  public static final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    connected = false;
  }
}
