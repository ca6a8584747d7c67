/*
 * Maps known app package names to small integer source ids and registers the XMP prefixes GCamera,
 * Container, Item and VCamera in the shared XmpMetaProvider schema registry. getSourceId matches
 * by package-name prefix and returns -1 for empty input or no match.
 */
package app.bradevo;

import android.text.TextUtils;

import com.adobe.xmp.XMPException;

import java.util.HashMap;
import java.util.Set;

import xmpmeta.XmpMetaProvider;

import xmpschema.NamespaceRegistry;

public final class BrataVioUtils {
    /**
     * 列举出感兴趣的可以解析动态照片的 app 如下：
     * 1. 系统相机
     * 2. 系统相册
     * 3. 互传
     * 4. 微信
     * 5. 小红书
     * 6. 微博
     * 7. 抖音
     * 8. 快手
     * 9. 美图秀秀
     * 10. 美颜相机
     * 11. WINK
     * 12. Mimo
     * 13. 得物
     * 14. 大众点评
     */
    public static final HashMap<String, Integer> appSourceIds = new HashMap<>();

    static {
        appSourceIds.put("com.android.camera", 1);
        appSourceIds.put("com.vivo.gallery", 2);
        appSourceIds.put("com.vivo.easyshare", 3);
        appSourceIds.put("com.tencent.mm", 4);
        appSourceIds.put("com.lorvodex.xhs", 5);
        appSourceIds.put("com.sina.weibo", 6);
        appSourceIds.put("com.ss.android.ugc.aweme", 7);
        appSourceIds.put("com.smile.gifmaker", 8);
        appSourceIds.put("com.mt.mtxx.mtxx", 9);
        appSourceIds.put("com.meitu.meiyancamera", 10);
        appSourceIds.put("com.meitu.wink", 11);
        appSourceIds.put("dji.mimo", 12);
        appSourceIds.put("com.shizhuang.duapp", 13);
        appSourceIds.put("com.dianping.v1", 14);
    }

    public static int getSourceId(String packageName) {
        // Null or empty names return -1 here, before startsWith could be called on null.
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        Set<String> appIds = appSourceIds.keySet();
        // Matching is by prefix, so a suffixed name such as com.tencent.mm:tools yields 4; HashMap
        // order is unspecified, but no listed key is a prefix of another, so at most one key can
        // match.
        for (String appId : appIds) {
            if (packageName.startsWith(appId)) {
                return appSourceIds.get(appId);
            }
        }

        return -1;
    }

    public static void registerXmpNamespaces() {
        // An XMPException stops the remaining registrations and is ignored, so this method never
        // throws it.
        try {
            NamespaceRegistry registry = XmpMetaProvider.schemaRegistry;
            registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "GCamera");
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container");
            registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item");
            registry.registerNamespace("http://ns.vivo.com/photos/1.0/camera/", "VCamera");
        } catch (XMPException ignored) { }
    }
}
