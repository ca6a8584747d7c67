/*
 * Wraps the system NotificationManager for the push layer. It creates channels and channel groups
 * on Android O and later, and cancels notifications either by id or all at once.
 * getNotificationManager makes sure the shared push channel exists and points a builder at it
 * before the caller posts. The cancel-all path is gated by device-maker checks and by the
 * PushConfig.clearNotificationExp value.
 */
package com.lorvodex.batman.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.PushConfig
import com.lorvodex.batman.bean.PushConstant
import com.lorvodex.batman.utils.PushDeviceUtil
import com.lorvodex.utils.core.DeviceManufactureUtils

object NotificationUtils {

    /**
     * Cancels only the notification posted under this id with no tag; all other notifications
     * stay.
     */
    fun clearAllNotification(context: Context, id: Int) {
        val manager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    @JvmStatic
    fun createChannel(
        context: Context, channelName: String, channelId: String,
        importance: Int = NotificationManager.IMPORTANCE_HIGH,
        lockscreenVisibility: Boolean = false, enableVibration: Boolean = false,
        mute: Boolean = false, channelGroupId: String = ""
    ) {
        val manager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, so on older releases this method has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance)
            if (lockscreenVisibility) {
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            channel.enableVibration(enableVibration)
            // A null sound makes the channel silent; when mute is false the channel keeps the
            // default sound.
            if (mute) {
                channel.setSound(null, null)
            }
            // Blank ids, including the default, leave the channel outside any group.
            if (channelGroupId.isNotBlank()) {
                channel.group = channelGroupId
            }
            // Re-creating an existing channel id does not reset the sound, vibration or visibility
            // the system already holds for it, so changing these flags only affects channels that
            // do not exist yet.
            manager.createNotificationChannel(channel)
        }
    }

    @JvmStatic
    fun createChannelGroup(
        context: Context, channelGroupId: String,
        channelGroupName: String
    ) {
        val manager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(channelGroupId, channelGroupName)
            )
        }
    }


    @JvmStatic
    fun getNotificationManager(context: Context, build: NotificationCompat.Builder? = null): NotificationManager {
        val manager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This runs on every call, so the push channel is re-registered each time, and a given
        // builder is bound to PushConstant.CHANNEL_ID so its notification lands in that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "消息推送"
            createChannel(context, channelName, PushConstant.CHANNEL_ID)
            build?.setChannelId(PushConstant.CHANNEL_ID)
        }
        return  manager
    }

    // Only clears on Huawei, Honor and Oppo-push devices, as configured by the clear-notification experiment.
    @JvmStatic
    fun clearAllNotification(context: Context, isClickAction: Boolean = false) {
        try {
            val isOtherType = !DeviceManufactureUtils.isHuaweiDevice() &&
                    !DeviceManufactureUtils.isHonorDevice() &&
                    !DeviceManufactureUtils.isOppoDevice()

            val isHuaweiOrHonorOrOppo = PushConfig.supportRealMe && DeviceManufactureUtils.let{ !it.isHuaweiDevice() && !it.isHonorDevice() && !(PushDeviceUtil.isSupportOppoPush())}
            // With supportRealMe on, the Oppo test uses PushDeviceUtil.isSupportOppoPush instead
            // of the maker check, so a device of another brand that supports Oppo push is not
            // treated as other and can still be cleared.
            val isOther = if (PushConfig.supportRealMe) { isHuaweiOrHonorOrOppo } else { isOtherType }

            if (isOther) {
                return
            }
            val clearNotificationExp = PushConfig.clearNotificationExp
            // Experiment values: 0 never clears, 1 clears only on a click, and any other value
            // clears on every call. For example, value 1 with isClickAction false returns at the
            // next check.
            if (clearNotificationExp == 0) {
                return
            }
            if (!isClickAction && clearNotificationExp == 1) {
                return
            }
            val manager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // cancelAll removes every notification this app has posted, not only push ones.
            manager.cancelAll()
        } catch (e: IllegalAccessException) {
            BatmanLog.logError(e)
        }
    }
}
