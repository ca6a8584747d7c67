/*
 * Holds a single notifier, chosen once when the class loads and shared by every caller, including
 * NotificationTask.
 */
package app.notify;

import app.notify.vendor.DefaultNotifier;
import app.notify.vendor.LegacyNotifier;
import app.notify.vendor.VendorNotifier;
import app.pool.CommonUtils;
import app.push.PushHelper;
import app.push.util.CommonHelper;
import app.rom.DeviceInfo;
import com.lorvodex.utils.core.RomUtils;

public final class NotifierFactory {

    public static final Notifier notifier;

    // Picks the notifier implementation for the running device.
    static {
        // The checks run in a fixed order and the first match wins, so a device passing an early
        // brand test never reaches the later ones. A device matching none gets PushHelper.
        notifier = RomUtils.isBrand("honor") ? new VendorNotifier(0) : RomUtils.isBrand("huawei") || RomUtils.isHuaweiRom() ? new CommonHelper() : RomUtils.isBrand("xiaomi") ? new VendorNotifier(1) : RomUtils.isBrand("vivo") || RomUtils.isVivoRom() ? new DefaultNotifier() : DeviceInfo.isVendorRom() ? new LegacyNotifier() : RomUtils.isBrand("meizu") ? new CommonUtils() : new PushHelper();
    }
}
