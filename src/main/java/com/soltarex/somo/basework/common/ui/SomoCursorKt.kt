/*
 * Applies the somo_text_cursor drawable as an EditText cursor, using the public API on Android Q
 * and later and a reflective field write on older releases; Compose text fields read the shared
 * brush instead.
 */
package com.soltarex.somo.basework.common.ui

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.graphics.SolidColor
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.R

private fun EditText.applyCursorApi29(drawableRes: Int) {
    // If the drawable cannot be loaded, the cursor is left unchanged.
    val drawable: Drawable = ContextCompat.getDrawable(context, drawableRes) ?: return
    setTextCursorDrawable(drawable)
}

/**
 * 输入框黑色光标：使用 somo_text_cursor 绘制器。
 *
 * API 29+: 使用 setTextCursorDrawable。
 * API 28 及以下: 通过反射设置 mCursorDrawableRes。
 */
@SuppressLint("SoonBlockedPrivateApi", "DiscouragedPrivateApi")
fun EditText.applySomoBlackCursor() {
    val res = R.drawable.somo_text_cursor

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        applyCursorApi29(res)
    } else {
        try {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            // Any reflection failure is swallowed, leaving the default cursor in place.
            field.setInt(this, res)
        } catch (t: Throwable) {
            // ignore
        }
    }
}

val somoCursorBrush: SolidColor
    get() = SomoCursor.brush
