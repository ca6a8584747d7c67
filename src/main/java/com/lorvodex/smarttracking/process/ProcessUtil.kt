/*
 * Finds the current process name by matching its pid among the running app processes, and caches
 * it. From that name it decides whether this is the main process.
 */
package com.lorvodex.smarttracking.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process

import com.lorvodex.utils.core.StringUtils

internal class ProcessUtil {

   companion object {

      /**
       * Cache that stays empty until a lookup finds a non-null name, so a failed lookup is retried
       * on the next call.
       */
      var curProcessName: String = ""

      fun getCurrentProcessName(context: Context): String {
         if (curProcessName.isNotEmpty()) {
            //已经获取过了
            return curProcessName
         }
         var runningApps: List<ActivityManager.RunningAppProcessInfo>? = null
         try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            runningApps = am.runningAppProcesses
         } catch (e: Exception) {
         }

         if (runningApps == null || runningApps.isEmpty()) {
            return ""
         }
         val pid = Process.myPid()
         for (app in runningApps) {
            if (app.pid == pid) {
               // A null name moves on to the next entry instead of stopping the search.
               curProcessName = app.processName ?: continue
               break
            }
         }
         return curProcessName
      }

      fun isMainProcess(context: Context): Boolean {
         val mainProcessName = context.packageName
         val processName = getCurrentProcessName(context)
         if (StringUtils.isEmpty(mainProcessName) || StringUtils.isEmpty(processName)) {
            //认为是主进程
            return true
         }
         // Otherwise the process is main only when its name equals the package name. For example,
         // com.example.app:push is not main.
         return context.packageName == processName
      }
   }
}
