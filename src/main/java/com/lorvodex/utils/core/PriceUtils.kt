/*
 * Normalises price strings by rounding to two decimals and dropping trailing zeros and a bare
 * decimal point. Strings that are empty, contain no dot, or fail to parse are returned unchanged,
 * and empty input gives an empty string.
 */
package com.lorvodex.utils.core

import android.text.TextUtils
import com.lorvodex.xhs.log.XHSLog
import java.util.Locale

object PriceUtils {
    private const val TAG = "PriceUtils"
    /**
     * 将类似123.00 -> 123  123.010 -> 123.01
     * @param price 价格
     * @return 格式化后的价格
     */
    fun formatPriceRegular(price: String): String = if (TextUtils.isEmpty(price)) {
            ""
        } else if (!price.contains(".")) {
            price
        } else {
            try {
                // Rounds to two decimals with a "." separator, e.g. "123.456" gives "123.46".
                var result = String.format(Locale.US, "%.2f", price.toDouble())
                if (!result.contains(".")) {
                    result
                } else {
                    // Trims zeros, then the dot: "123.00" becomes "123." and then "123", while
                    // "123.010" formats to "123.01" and stays that way.
                    while (result.endsWith("0")) {
                        result = result.substring(0, result.length - 1)
                    }
                    if (result.endsWith(".")) {
                        result = result.substring(0, result.length - 1)
                    }
                    result
                }
            } catch (e: NumberFormatException) {
                XHSLog.e(TAG, "Failed to parse price: $price", e)
                price
            }
        }

}
