/*
 * Measures as a square whose side comes from the width spec: the width spec is also passed as the
 * height spec, so whatever decides the width decides the height too.
 */
package com.soltarex.somo.feature.chat.ui.imagepreview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 正方形 ImageView，高度与宽度等高
 */
class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 使高度等于宽度测量结果，宽度保持不变
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
