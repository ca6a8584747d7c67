/*
 * Reapplies a view's padding from its XML and default-style padding attributes, folding the
 * shorthand forms into four side values. adjustPadding reads a fixed attribute list whose
 * positions match the indexes used below. It treats -1 as unset and resolves which attribute takes
 * precedence. It then calls setPadding, with any side still unset passed as 0.
 */
package com.lorvodex.ui.round

import android.annotation.SuppressLint
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.View

object SelectRoundUtils {

    @SuppressLint("Recycle", "ResourceType")
    internal fun adjustPadding(view: View, attrs: AttributeSet?, defStyleAttr: Int = 0) {
        val sdkInt = Build.VERSION.SDK_INT
        // paddingHorizontal and paddingVertical exist only from API 26 on
        val paddingAttrs = if (sdkInt >= Build.VERSION_CODES.O) {
            intArrayOf(
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom,
                android.R.attr.paddingStart,
                android.R.attr.paddingEnd,
                android.R.attr.paddingHorizontal,
                android.R.attr.paddingVertical
            )
        } else {
            intArrayOf(
                android.R.attr.padding,
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingRight,
                android.R.attr.paddingBottom,
                android.R.attr.paddingStart,
                android.R.attr.paddingEnd
            )
        }
        view.context.obtainStyledAttributes(attrs, paddingAttrs, defStyleAttr, 0).also {
            // Absent attributes become -1, the unset marker checked below.
            var left = if (it.hasValue(0)) it.getDimensionPixelOffset(0, -1) else -1
            val paddingLeft = if (it.hasValue(1)) it.getDimensionPixelOffset(1, -1) else -1
            var top = if (it.hasValue(2)) it.getDimensionPixelOffset(2, -1) else -1
            var right = if (it.hasValue(3)) it.getDimensionPixelOffset(3, -1) else -1
            var bottom = if (it.hasValue(4)) it.getDimensionPixelOffset(4, -1) else -1
            val start = if (it.hasValue(5)) it.getDimensionPixelOffset(5, -1) else -1
            val end = if (it.hasValue(6)) it.getDimensionPixelOffset(6, -1) else -1
            val paddingHorizontal = if (sdkInt >= Build.VERSION_CODES.O && it.hasValue(7)) it.getDimensionPixelOffset(7, -1) else -1
            val paddingVertical = if (sdkInt >= Build.VERSION_CODES.O && it.hasValue(8)) it.getDimensionPixelOffset(8, -1) else -1
            // padding sets all four sides and wins over everything else: padding of 16px gives 16
            // on each side, and paddingLeft, start and end are ignored.
            if (left >= 0) {
                top = left
                left = top
                bottom = left
                right = left
            } else if (paddingHorizontal >= 0) {
                left = paddingHorizontal
                right = left
            } else {
                // paddingVertical is consulted only when neither padding nor paddingHorizontal is
                // set.
                if (paddingVertical >= 0) {
                    top = paddingVertical
                    bottom = top
                }
                left = paddingLeft
            }
            // start and end fill only sides that are still unset, and only when positive, so a
            // start of 0 leaves left unset. Example: paddingHorizontal 10, paddingTop 4 and
            // nothing else give setPadding(10, 4, 10, 0).
            left = if (left == -1 && start > 0) start else left
            right = if (right == -1 && end > 0) end else right
            view.setPadding(
                if (left >= 0) left else 0,
                if (top >= 0) top else 0,
                if (right >= 0) right else 0,
                if (bottom >= 0) bottom else 0,
            )
            Log.d(SelectRoundUtils::class.java.simpleName, "adjustPadding: left:" + left + "--" + start + "--" + view.paddingLeft + " right:" + right + "--" + end + "--" + view.paddingRight + " top:" + top + "--" + view.paddingTop + " bottom:" + bottom + "--"+ view.paddingBottom)
            // Recycled only after all reads and the log.
            it.recycle()
        }
    }

}
