/*
 * Holds the app's supported font scale values and reads the saved font size setting from private
 * SharedPreferences.
 */
package com.lorvodex.xhstheme.view.texttoken.util

import android.app.Application
import android.content.Context

import com.lorvodex.utils.adapter.XYUtilsCenter

/**
 * 应用内全局字体大小设置
 */
object ApplicationFontSize {
    private const val SP_NAME = "font_size_setting"
    private const val KV_KEY = "font_size_setting"
    /**
     * Taken from XYUtilsCenter when the object is first used, and serves as the default context.
     */
    private val application: Application = XYUtilsCenter.getApp()

    val supportFontSize: ArrayList<Float> = arrayListOf(1f, 1.1f, 1.25f)
    fun getLastedFontSize(context: Context = application): Int {
        // Returns -1 when nothing has been stored.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KV_KEY, -1)
    }
 }
