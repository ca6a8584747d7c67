/*
 * Exercises SkinManager through a SkinHandler that only records each view and SkinAttr it is
 * given. One test sets a skin value through SkinHelper and checks that only the registered rule
 * reaches its handler; one tags a child view directly and dispatches on its parent; one changes
 * the skin on a separately named manager and checks both SkinConfig and the listener. Each test
 * makes a fresh Recording, so the calls it counts are only its own.
 */
package com.lorvodex.xhstheme

import android.content.res.Resources
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.lorvodex.xhstheme.skin.base.SkinAttr
import com.lorvodex.xhstheme.skin.base.SkinThemeIndex
import com.lorvodex.xhstheme.skin.base.SkinValueBuilder
import com.lorvodex.xhstheme.skin.handler.SkinHandler
import com.lorvodex.xhstheme.skin.helper.SkinHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The skin core: a view's skin value "rule:id-type|..." reaches the handler registered
 * for each rule; dispatch tags a whole tree; a skin change is saved (SkinConfig) and heard by
 * listeners; an unknown rule is skipped.
 */
@RunWith(RobolectricTestRunner::class)
class SkinManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * It applies nothing, so the tests can inspect exactly which views and attributes were
     * dispatched.
     */
    private class Recording : SkinHandler {
        val seen = mutableListOf<Pair<View, SkinAttr>>()
        override fun handle(skinManager: SkinManager, view: View, theme: Resources.Theme, attrName: String, skinAttr: SkinAttr) {
            seen += view to skinAttr
        }
    }

    @Test
    fun setSkinValue_handsEachRuleToItsHandler() {
        SkinConfig.initConfig(SkinConfig.SkinConfigBuilder().context(app).build())
        val manager = SkinManager.getInstance(app)
        val handler = Recording()
        manager.addRuleHandler(SkinValueBuilder.TEXT_COLOR, handler)
        val view = TextView(app)

        // Two rules: text color with id 0x7f060001 and type color, and unknown_rule with id 5;
        // only the first has a registered handler.
        SkinHelper.setSkinValue(view) { it.textColor(0x7f060001, "color").custom("unknown_rule", 5, "color") }

        // A count of 1 shows the unknown rule was skipped, without reaching the text-color handler
        // and without throwing.
        assertEquals(1, handler.seen.size)
        assertEquals(0x7f060001, handler.seen[0].second.attrId)
        assertEquals("color", handler.seen[0].second.attrType)
        // setSkinValue also leaves a current-skin record on the view.
        assertNotNull(SkinManager.getViewSkinCurrent(view))
    }

    @Test
    fun dispatch_tagsChildrenAndAppliesTheirValues() {
        val manager = SkinManager.getInstance(app)
        val handler = Recording()
        manager.addRuleHandler(SkinValueBuilder.BACKGROUND, handler)
        val parent = FrameLayout(app)
        val child = View(app)
        // The tag is written directly in the rule:id-type form, background with id 12 and type
        // drawable, without going through SkinHelper.
        child.setTag(R.id.xhs_theme_skin_value, "background:12-drawable")
        parent.addView(child)

        // The parent itself has no tag; dispatch has to reach the child through the parent.
        manager.dispatch(parent, SkinThemeIndex.SKIN_THEME_NIGHT.skin_index)

        assertEquals(SkinThemeIndex.SKIN_THEME_NIGHT.skin_index, SkinManager.getViewSkinCurrent(child)!!.index)
        // Only the child reaches the handler, because the untagged parent has no value to apply.
        assertEquals(listOf(child), handler.seen.map { it.first })
        assertEquals(12, handler.seen[0].second.attrId)
    }

    @Test
    fun changeSkin_isSavedAndHeard() {
        SkinConfig.initConfig(SkinConfig.SkinConfigBuilder().context(app).build())
        // A manager of its own: the default one (a static) was made with an earlier test's application.
        val manager = SkinManager.getInstance("changeSkin", app)
        val heard = mutableListOf<Pair<Int, Int>>()
        manager.addSkinChangeListener { _, old, new -> heard += old to new }
        // The target is whichever of light and night the manager is not in, so the change is a
        // real one and a listener call is expected.
        val start = manager.currentSkin
        val target = if (start == SkinThemeIndex.SKIN_THEME_LIGHT) SkinThemeIndex.SKIN_THEME_NIGHT else SkinThemeIndex.SKIN_THEME_LIGHT

        manager.changeSkin(target)

        assertEquals(target, manager.currentSkin)
        assertEquals(target.skin_index, SkinConfig.getSkinIndex(app))
        // Exactly one callback, carrying the old and the new skin index in that order.
        assertEquals(listOf(start.skin_index to target.skin_index), heard)
    }
}
