/*
 * Builds an XYDialog with one button whose textColor is a color resource id, and checks that the
 * button shows the color that resource resolves to rather than the id used as a raw color.
 */
package com.lorvodex.widgets.dialog.custom

import android.widget.LinearLayout
import android.widget.TextView
import com.lorvodex.utils.XYUtilsCenter
import com.lorvodex.widgets.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A button's textColor is a color resource id, shown as the color it names. */
@RunWith(RobolectricTestRunner::class)
class XYDialogTest {

    @Test
    fun buttonTextColor_isTheColorOfTheResource() {
        val app = RuntimeEnvironment.getApplication()
        // XYUtilsCenter.init runs before the dialog is constructed.
        XYUtilsCenter.init(app)
        val dialog = XYDialog(app, DialogInfo(buttons = listOf(
                ButtonInfo(R.string.widgets_dialog_btn_ok, textColor = R.color.xhsTheme_colorGrayLevel1))))

        val button = dialog.findViewById<LinearLayout>(R.id.xyDialogButtonLayout).getChildAt(0) as TextView

        // A raw resource id used as an ARGB value would not equal this opaque gray, so the check
        // tells the two apart.
        assertEquals(0xFF333333.toInt(), button.currentTextColor)
    }
}
