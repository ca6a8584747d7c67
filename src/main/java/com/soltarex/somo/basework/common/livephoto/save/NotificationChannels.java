/*
 * Static helpers that gather the channel id literals in one place, so the builder, the getters,
 * the creators and the delete all use the same ids. The create methods only build a channel
 * object, which takes effect once a caller passes it to NotificationManager. The platform ignores
 * most changes to a channel that is already registered, so the light, vibration, sound, badge and
 * lock-screen setters must run before that registration. The bitmap and receiver helpers are
 * unrelated to the channels and only forward their arguments.
 */
package com.soltarex.somo.basework.common.livephoto.save;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.net.Uri;
import android.provider.Settings;

// 工具类不保存业务状态, 只包装平台通知渠道、广播注册与位图创建 API.
public abstract class NotificationChannels {
    /**
     * The builder uses the same push channel id as the push channel getter and creator below, so
     * its notifications go to that channel once the channel is registered.
     */
    public static Notification.Builder createPushNotificationBuilder(
            Context context
    ) {
        return new Notification.Builder(
                context,
                "vivo_push_channel"
        );
    }

    /**
     * Returns null while no channel with this id is registered, for example after
     * deleteDefaultChannel has run.
     */
    public static NotificationChannel getDefaultChannel(
            NotificationManager manager
    ) {
        return manager.getNotificationChannel(
                "default"
        );
    }

    /**
     * Returns null until a channel built by createVivoPushChannel has been registered under this
     * id.
     */
    public static NotificationChannel getVivoPushChannel(
            NotificationManager manager
    ) {
        return manager.getNotificationChannel(
                "vivo_push_channel"
        );
    }

    /**
     * High importance lets the channel's notifications make sound and appear as heads-up alerts;
     * name is the label the user sees in system settings.
     */
    public static NotificationChannel createVivoPushChannel(
            String name
    ) {
        return new NotificationChannel(
                "vivo_push_channel",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }

    public static NotificationChannel getBackgroundMusicChannel(
            NotificationManager manager
    ) {
        return manager.getNotificationChannel(
                "background_music"
        );
    }

    /**
     * Low importance shows the channel's notifications without sound.
     */
    public static NotificationChannel createBackgroundMusicChannel(
            String name
    ) {
        return new NotificationChannel(
                "background_music",
                name,
                NotificationManager.IMPORTANCE_LOW
        );
    }

    /**
     * Creates a channel with any id and importance; the caller must pass a valid
     * NotificationManager importance level.
     */
    public static NotificationChannel createChannel(
            String id,
            CharSequence name,
            int importance
    ) {
        return new NotificationChannel(
                id,
                name,
                importance
        );
    }

    /**
     * hasAlpha is false, so the bitmap is marked opaque although ARGB_8888 still stores 4 bytes
     * per pixel; a 100 by 50 bitmap takes 20,000 bytes. A width or height of zero or less throws
     * IllegalArgumentException.
     */
    public static Bitmap createArgbBitmap(
            int width,
            int height,
            ColorSpace colorSpace
    ) {
        return Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888,
                false,
                colorSpace
        );
    }

    public static void setLightColor(
            NotificationChannel channel
    ) {
        // The green light is only shown if lights are also turned on with enableLights.
        channel.setLightColor(Color.GREEN);
    }

    public static void enableLights(
            NotificationChannel channel
    ) {
        channel.enableLights(true);
    }

    public static void disableLights(
            NotificationChannel channel
    ) {
        channel.enableLights(false);
    }

    public static void enableVibration(
            NotificationChannel channel
    ) {
        channel.enableVibration(true);
    }

    public static void disableVibration(
            NotificationChannel channel
    ) {
        channel.enableVibration(false);
    }

    public static void setLockscreenPublic(
            NotificationChannel channel
    ) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    /**
     * Uses the system default notification sound, so the channel follows the sound the user has
     * chosen in settings.
     */
    public static void playDefaultSound(
            NotificationChannel channel
    ) {
        channel.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
        );
    }

    /**
     * A null sound makes the channel silent.
     */
    public static void setChannelSound(
            NotificationChannel channel,
            Uri sound
    ) {
        channel.setSound(
                sound,
                Notification.AUDIO_ATTRIBUTES_DEFAULT
        );
    }

    public static void hideBadge(
            NotificationChannel channel
    ) {
        channel.setShowBadge(false);
    }

    /**
     * After this call getDefaultChannel returns null, and creating a channel with the same id
     * again restores the deleted channel's old settings.
     */
    public static void deleteDefaultChannel(
            NotificationManager manager
    ) {
        manager.deleteNotificationChannel(
                "default"
        );
    }

    /**
     * flags goes to the three-argument registerReceiver, which expects values such as
     * Context.RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED; the sticky Intent it returns is dropped.
     */
    public static void registerReceiverWithFlags(
            Context context,
            BroadcastReceiver receiver,
            IntentFilter filter,
            int flags
    ) {
        context.registerReceiver(
                receiver,
                filter,
                flags
        );
    }
}
