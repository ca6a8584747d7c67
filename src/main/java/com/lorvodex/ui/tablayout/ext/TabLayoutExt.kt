package com.lorvodex.ui.tablayout.ext

import com.google.android.material.tabs.TabLayout
import com.lorvodex.ui.tablayout.indicator.BaseIndicator
import com.lorvodex.ui.tablayout.text.BaseText

// Creates T through its first constructor, passing this TabLayout.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : BaseIndicator> TabLayout.buildIndicator(): T {
    // Only public constructors are listed, in no guaranteed order, so T should declare one, taking
    // a TabLayout.
    val indicatorObj = T::class.java.constructors[0].newInstance(this)
    return indicatorObj as T
}


// Creates T through its first constructor, passing this TabLayout.
@Suppress("UNCHECKED_CAST")
inline fun <reified T : BaseText> TabLayout.buildText(): T {
    // The same constructor rule as buildIndicator applies.
    val textObj = T::class.java.constructors[0].newInstance(this)
    return textObj as T
}
