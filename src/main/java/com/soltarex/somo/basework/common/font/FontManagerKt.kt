/*
 * Extensions that let a Context or Fragment fetch a cached SomoFont Typeface through FontManager;
 * the Fragment form needs an attached context.
 */
@file:JvmName("FontManagerKt")

package com.soltarex.somo.basework.common.font

import android.content.Context
import android.graphics.Typeface
import androidx.fragment.app.Fragment

fun Context.getFont(somoFont: SomoFont): Typeface {
    return FontManager.getFont(this, somoFont.path)
}


fun Fragment.getFont(somoFont: SomoFont): Typeface {
    return FontManager.getFont(requireContext(),somoFont.path)
}
