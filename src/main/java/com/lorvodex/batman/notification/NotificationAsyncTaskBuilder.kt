/*
 * Downloads the notification's optional large image off the main thread, then builds and posts the
 * notification on the main thread in onPostExecute. Folded notifications share fixed ids and
 * request codes, so each replaces the previous one. When XHSNotificationHolder holds more than one
 * entry, they get a "next" control that broadcasts to NotificationBroadcastReceiver. On Vivo with
 * the system-style flag, the content is drawn through a custom RemoteViews layout instead of the
 * standard title and text. Each instance can show exactly one notification, because an AsyncTask
 * executes only once.
 */
package com.lorvodex.batman.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.DefaultEmptyActivity
import com.lorvodex.batman.PushConfig
import com.lorvodex.batman.app.AppContext
import com.lorvodex.batman.badge.BadgeNumberManager
import com.lorvodex.batman.bean.PushConstant
import com.lorvodex.utils.core.DeviceManufactureUtils
import com.lorvodex.utils.core.ResourceUtils
import com.lorvodex.xhstheme.R
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Builder and PendingIntents all use ctx.applicationContext.
 */
@SuppressLint("StaticFieldLeak")
class NotificationAsyncTaskBuilder(private val ctx: Context, private val bean: XHSNotificationBean) :
    AsyncTask<String, Void, Bitmap>() {

    private fun getNotificationBuilder(result: Bitmap?): NotificationCompat.Builder {
        val mBuilder = NotificationCompat.Builder(ctx.applicationContext, PushConstant.CHANNEL_ID)
        mBuilder.setContentIntent(setClickListener())
        mBuilder.setDeleteIntent(setClearListener())
        mBuilder.setOnlyAlertOnce(true)
        mBuilder.setSmallIcon(AppContext.mSmallIcon)
        // Auto-cancel is turned off only for a folded notification while more than one is queued.
        // For example, with 3 queued a tap leaves it in place so the user can step through; with 1
        // it is dismissed on tap.
        mBuilder.setAutoCancel(XHSNotificationHolder.getNotificationListSize() <= 1
                || !bean.needFolded)
        mBuilder.setWhen(System.currentTimeMillis())

        // The red accent color is skipped on Oppo devices and Oppo OS.
        if (!(DeviceManufactureUtils.isOppoDevice() || DeviceManufactureUtils.isOppoOs())) {
            mBuilder.setColor(ResourceUtils.getColor(ctx, R.color.xhsTheme_colorRed))
        }

        // The custom layout is used only on Vivo with the system-style flag; every other device
        // gets the standard title, text, icon and action.
        if ((DeviceManufactureUtils.isVivoDevice() || DeviceManufactureUtils.isVivoOs())
            && PushConfig.isVivoJPushUseSystemStyle()) {
            mBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            mBuilder.setCustomContentView(setCustomerView(result))
        } else {
            mBuilder.setContentTitle(bean.title)
            mBuilder.setContentText(bean.message)
            // The large icon is set only when the download produced a bitmap.
            result?.let {
                mBuilder.setLargeIcon(result)
            }
            // The action label shows the queue size, e.g. "下一条 (3)" with three entries; it uses
            // the same condition as the custom layout's next text.
            if (XHSNotificationHolder.getNotificationListSize() > 1 && bean.needFolded) {
                mBuilder.addAction(
                    NotificationCompat.Action.Builder(
                        com.lorvodex.batman.core.R.drawable.batman_icon_dot,
                        "下一条 (${XHSNotificationHolder.getNotificationListSize()})",
                        setNextClickListener()).build())
            }
        }
        return mBuilder
    }

    /**
     * Folded notifications use request code 0 and unfolded ones use 1. Since FLAG_UPDATE_CURRENT
     * rewrites extras for a matching code, each group keeps one delete intent whose folded flag
     * stays constant.
     */
    private fun setClearListener(): PendingIntent? {
        val intent = Intent(ctx.applicationContext, NotificationBroadcastReceiver::class.java)
        intent.putExtra("notification_folded", bean.needFolded)
        intent.action = PushConstant.BROADCAST_DELETE_ACTION
        return PendingIntent.getBroadcast(
            ctx.applicationContext, if (!bean.needFolded) 1 else 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Folded notifications share request code 0, so the latest bean's extras overwrite the earlier
     * ones to match the single folded slot. Unfolded ones use the current time as the code, so
     * each keeps its own payload.
     */
    private fun setClickListener(): PendingIntent? {
        val intent = Intent(ctx.applicationContext, DefaultEmptyActivity::class.java).apply {
            putExtra("payload", bean.link)
            putExtra("c", bean.payload)
            putExtra("notification_folded", bean.needFolded)
            putExtra("label", bean.label)
            putExtra("prop_id", bean.prop)
            putExtra("cid", bean.category)
            putExtra("source", bean.pushType.type)
        }
        return PendingIntent.getActivity(
            ctx.applicationContext,
            if (bean.needFolded) 0 else System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Mirrors the standard content: the image view is hidden when no bitmap arrived, and the next
     * text appears, with its count, under the same condition as the action.
     */
    private fun setCustomerView(result: Bitmap?): RemoteViews {
        val remoteViews = RemoteViews(ctx.packageName, com.lorvodex.batman.core.R.layout.batman_notification_layout)
        remoteViews.setTextViewText(com.lorvodex.batman.core.R.id.mNotiTitleTextView, bean.title)
        remoteViews.setTextViewText(com.lorvodex.batman.core.R.id.mNotiContentTextView, bean.message)
        result?.let {
            remoteViews.setViewVisibility(com.lorvodex.batman.core.R.id.mNotiImageView, View.VISIBLE)
            remoteViews.setImageViewBitmap(com.lorvodex.batman.core.R.id.mNotiImageView, result)
        } ?: run {
            remoteViews.setViewVisibility(com.lorvodex.batman.core.R.id.mNotiImageView, View.GONE)
        }

        if (XHSNotificationHolder.getNotificationListSize() > 1 && bean.needFolded) {
            remoteViews.setViewVisibility(com.lorvodex.batman.core.R.id.mNextTextView, View.VISIBLE)
            remoteViews.setOnClickPendingIntent(com.lorvodex.batman.core.R.id.mNextTextView, setNextClickListener())
            remoteViews.setTextViewText(com.lorvodex.batman.core.R.id.mNextTextView,
                "下一条 (${XHSNotificationHolder.getNotificationListSize()})")
        } else {
            remoteViews.setViewVisibility(com.lorvodex.batman.core.R.id.mNextTextView, View.GONE)
        }
        return remoteViews
    }

    /**
     * Fixed request code 2 and no extras; the receiver takes the next entry from
     * XHSNotificationHolder.
     */
    private fun setNextClickListener(): PendingIntent? {
        val intent = Intent(ctx.applicationContext, NotificationBroadcastReceiver::class.java)
        intent.action = PushConstant.BROADCAST_BUTTON_ACTION
        return PendingIntent.getBroadcast(
            ctx.applicationContext,
            2,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * AsyncTask.execute throws IllegalStateException if called twice on the same instance, so a
     * new builder is needed for each notification.
     */
    @SuppressLint("AsyncTaskExecAssign")
    fun showNotification() {
        execute()
    }

    override fun doInBackground(vararg params: String?): Bitmap? {
        // An empty URL skips the network, and the notification is shown without an image.
        if (bean.imageUrl.isEmpty()) {
            return null
        }

        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            // Any failure is logged and leaves the bitmap null, including a body that
            // BitmapFactory cannot decode (it returns null). The notification is still shown,
            // text-only.
            val connection = URL(bean.imageUrl).openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            inputStream = connection.inputStream
            bitmap = BitmapFactory.decodeStream(inputStream)
        } catch (t: Throwable) {
            BatmanLog.logError(t)
        } finally {
            // Errors from closing the stream are logged rather than thrown, so they cannot mask
            // the result.
            inputStream?.apply {
                try {
                    close()
                } catch (e: IOException) {
                    BatmanLog.logError(e)
                }
            }
        }
        return bitmap
    }

    /**
     * Runs on the main thread after doInBackground, with a null result when there was no image.
     */
    override fun onPostExecute(result: Bitmap?) {
        super.onPostExecute(result)

        // folded notifications share one fixed id so each replaces the previous one
        val innerNotificationId = if (bean.needFolded) {
            51
        } else {
            System.currentTimeMillis().toInt()
        }
        val notificationBuilder = getNotificationBuilder(result)
        val notification = notificationBuilder.build()
        // The badge number is applied to the built Notification object before it is posted.
        BadgeNumberManager.setBadgeNumber(ctx, bean.badgeNumber, notification)

        // If no manager is returned, the safe call skips posting; errors from notify are logged
        // instead of propagated.
        try {
            NotificationUtils.getNotificationManager(ctx, notificationBuilder)?.notify(
                innerNotificationId,
                notification
            )
        } catch (e: Exception) {
            BatmanLog.logError(e)
        }
    }
}
