package com.soltarex.somo.feature.chat

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.feature.chat.databinding.ItemChatUserInputBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Selecting bubbles to delete: a chat cell's root is the selection layout; in selection mode
 * a tap on a selectable cell toggles it, a disabled (deleting) cell ignores taps, and outside
 * selection mode taps reach the cell content. Lands now: the classes and layouts are in the build.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMessageSelectionLayoutTest {

    @Test
    fun tapTogglesOnlySelectableEnabledCellInSelectionMode() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val binding = ItemChatUserInputBinding.inflate(LayoutInflater.from(context))
        val layout = binding.rootView
        assertSame(layout, binding.root)
        assertEquals(View.GONE, layout.checkIcon.visibility)
        var toggles = 0
        layout.onToggle = { toggles++ }

        layout.performClick()
        assertEquals(0, toggles)

        layout.selectionMode = true
        layout.selectable = true
        layout.performClick()
        assertEquals(1, toggles)

        layout.disabled = true
        layout.performClick()
        assertEquals(1, toggles)

        layout.disabled = false
        layout.selectable = false
        layout.performClick()
        assertEquals(1, toggles)
        // The check icon is the layout's last child, added after the inflated content.
        assertSame(layout.checkIcon, layout.getChildAt(layout.childCount - 1))
    }
}
