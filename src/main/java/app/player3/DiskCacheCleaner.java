/*
 * Runnable that does startup work for the player stats. It initializes and then starts
 * RequestStats.service, and after that queues DnsWarmupTask on PlayerExecutor.
 */
package app.player3;

import android.content.Context;
import android.util.SparseArray;

import com.soltarex.somo.App;

import java.io.File;

import app.stats.RequestStats;
import app.video.PlayerExecutor;

public final class DiskCacheCleaner
  implements Runnable
{
  public final Context context;
  
  public DiskCacheCleaner(App paramApp)
  {
    this.context = paramApp;
  }
  
  @Override
  public final void run()
  {
    RequestStats.Companion localCompanion = RequestStats.Companion;
    File localFile = this.context.getExternalCacheDir();
    if (localFile != null) {
      localFile.getPath();
    }
    localCompanion = RequestStats.Companion;
    // initialize runs before start, so the service is set up before it begins.
    RequestStats.service.initialize();
    RequestStats.service.start();
    SparseArray<Long> localSparseArray = PlayerConfig.timestampMap;
    int i = PlayerExecutor.defaultPriority;
    // Runs the warmup as a separate player task, so this run returns without waiting for it.
    PlayerExecutor.launchPlayerTask(DnsWarmupTask.INSTANCE);
  }
}
