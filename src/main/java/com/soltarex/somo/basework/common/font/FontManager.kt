/*
 * Caches asset Typefaces by path so each is built once. initFont preloads every SomoFont on an IO
 * coroutine, and getFont reads the cache or loads on demand, so it works before preloading
 * finishes.
 */
package com.soltarex.somo.basework.common.font

import android.content.Context
import android.graphics.Typeface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

internal object FontManager {

    private val fontMap = ConcurrentHashMap<String, Typeface>()
    private var isInit = false

    private fun loadAllFonts(context: Context) {
        SomoFont.entries.forEach { font ->
            if (fontMap.containsKey(font.path)) return@forEach
            val new = Typeface.createFromAsset(context.assets, font.path)
            fontMap.putIfAbsent(font.path, new)
        }
    }

    fun getFont(context: Context, fontPath: String): Typeface {
        return fontMap[fontPath] ?: run {
            val new = Typeface.createFromAsset(context.assets, fontPath) ?: Typeface.DEFAULT
            // If another thread stored first, putIfAbsent returns its Typeface, so every caller
            // shares one instance.
            fontMap.putIfAbsent(fontPath, new) ?:new
        }
    }

    fun initFont(context: Context) {
        if (isInit) return
        // The flag is set before launching, so repeat calls skip the preload.
        isInit = true
        // Preload every bundled font off the main thread
        GlobalScope.launch(Dispatchers.IO) {
            loadAllFonts(context)
        }
    }
}
