/*
 * Static entry points that forward plugin calls to XavZeusPlugin. The nested Zeus class passes Lua
 * and AI model paths straight through, while openVerboseStack and isActive first check
 * RERunTime.isLoaded.
 */
package com.lorvodex.library.videoedit.plugin;

import com.lorvodex.library.videoedit.globalModel.RERunTime;
import com.lorvodex.library.videoedit.zeus.XavZeusPlugin;

public class Xav3rdPartyPlugin {

    /**
     * Shuts down Zeus before the native side is released.
     */
    public static void destory() {
        XavZeusPlugin.destory();
        nativeDestroy();
    }

    private static native void nativeDestroy();

    public static class Zeus {

        public static void setLuaPath(String path) {
            XavZeusPlugin.setLuaPath(path);
        }

        public static void setAiModelPath(String path, String label, int type) {
            XavZeusPlugin.setAiModelPath(path, label, type);
        }

        public static void setAiModelPath(String path, int type) {
            XavZeusPlugin.setAiModelPath(path, type);

        }

        /**
         * Unlike isActive, this skips the RERunTime.isLoaded check.
         */
        public static boolean active() {
            return XavZeusPlugin.active();
        }

        /**
         * 打开详细的堆栈
         */
        public static void openVerboseStack(boolean open) {
            // When the runtime is not loaded, the request is dropped without notice.
            if (!RERunTime.isLoaded()) {
                return;
            }
            XavZeusPlugin.openVerboseStack(open);
        }

        /**
         * Zeus是否已经启动；运行时未加载时返回 false。
         *
         * @return true 已启动
         */
        public static boolean isActive() {
            if (!RERunTime.isLoaded()) {
                return false;
            }
            return XavZeusPlugin.isActive();
        }
    }
}
