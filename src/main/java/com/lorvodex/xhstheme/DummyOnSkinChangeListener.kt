/*
 * Provides a skin change listener whose callback ignores every notification and does nothing.
 */
package com.lorvodex.xhstheme

/**
 * <pre>
 *     description: 空实现的皮肤变化监听器
 * </pre>
 */
class DummyOnSkinChangeListener : SkinManager.OnSkinChangeListener {
    override fun onSkinChange(skinManager: SkinManager?, oldSkin: Int, newSkin: Int) {}
}
