package app.flow

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.soltarex.somo.App
import com.lorvodex.batman.badge.BadgeNumberManager
import kotlinx.coroutines.launch

// Kind 1 of DispatchLambda: no file in the tree constructs it (see DispatchLambda.kt). Its body stands here verbatim,
// out of the build (uncalled).
private object DispatchLambdaKind1 {
    fun invoke(caseIndex: Int, target: Any?, argument: Any?): Any? = when (caseIndex) {
            1 -> {
                val application = target as App
                val srcTrace = argument as String

                // Each clearing step is wrapped on its own, so a failure in one still lets the
                // later steps run, and nothing here throws to the caller.
                val clearAllNotifications =
                    kotlin.runCatching { NotificationManagerCompat.from(application).cancelAll() }
                clearAllNotifications.onFailure {
                    Log.w("SomoApp", "clearBadge[$srcTrace] cancelAll() failed", it)
                }
                val clearBadgeNumber =
                    kotlin.runCatching { BadgeNumberManager.setBadgeNumber(application, 0) }
                clearBadgeNumber.onFailure {
                    Log.w("SomoApp", "clearBadge[$srcTrace] BadgeNumberManager.setBadgeNumber(0) failed", it)
                }
                val launchIntent = application.packageManager
                    .getLaunchIntentForPackage(application.packageName)
                // Without a launch intent or its class name there is no component to address, so
                // only the platform notification clear and the badge reset take effect.
                if (launchIntent == null) {
                    Log.w("SomoApp", "clearBadge[$srcTrace] launchIntent null, skip vendor sync")
                } else {
                    val launchClassName = launchIntent.component?.className
                    if (launchClassName == null) {
                        Log.w("SomoApp", "clearBadge[$srcTrace] launchClassName null, skip vendor sync")
                    } else {
                        // Vendor launchers keep their own badge counters
                        val vendorBundle = Bundle().apply {
                            putString("package", application.packageName)
                            putString("class", launchClassName)
                            putInt("badgenumber", 0)
                        }
                        Log.d(
                            "SomoApp",
                            "clearBadge[$srcTrace] sync vendor: pkg=${application.packageName} cls=$launchClassName " +
                                "manufacturer=${Build.MANUFACTURER} brand=${Build.BRAND}",
                        )
                        // A failed provider call clears this flag, so later calls skip that
                        // provider unless something sets the flag again. A success leaves it set.
                        if (application.startupPending) {
                            kotlin.runCatching {
                                application.contentResolver.call(
                                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                    "change_badge",
                                    null,
                                    vendorBundle,
                                )
                                Log.d("SomoApp", "clearBadge[$srcTrace] huawei ContentProvider.call done")
                            }.onFailure {
                                application.startupPending = false
                                Log.d("SomoApp", "clearBadge[$srcTrace] huawei ContentProvider.call skipped: ${it.message}")
                            }
                        }
                        // The same gating as the previous provider: one failure turns this attempt
                        // off for later calls through the flag.
                        if (application.backgroundFlag) {
                            kotlin.runCatching {
                                application.contentResolver.call(
                                    Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                                    "change_badge",
                                    null,
                                    vendorBundle,
                                )
                                Log.d("SomoApp", "clearBadge[$srcTrace] honor ContentProvider.call done")
                            }.onFailure {
                                application.backgroundFlag = false
                                Log.d("SomoApp", "clearBadge[$srcTrace] honor ContentProvider.call skipped: ${it.message}")
                            }
                        }
                        // This broadcast has no flag, so it is attempted on every call. The
                        // component is sent as "package/class" and the count as the string "0".
                        kotlin.runCatching {
                            val intent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE").apply {
                                putExtra("android.intent.extra.update_application_component_name",
                                    application.packageName + "/" + launchClassName)
                                putExtra("android.intent.extra.update_application_message_text", "0")
                            }
                            application.sendBroadcast(intent)
                            Log.d("SomoApp", "clearBadge[$srcTrace] xiaomi sendBroadcast done")
                        }.onFailure {
                            Log.d("SomoApp", "clearBadge[$srcTrace] xiaomi sendBroadcast skipped: ${it.message}")
                        }
                    }
                }
                Unit
            }
            else -> Unit
    }
}
