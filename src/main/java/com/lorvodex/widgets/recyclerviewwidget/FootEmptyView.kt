/*
 * Shows a placeholder image and a description for an empty list, both taken from a
 * FootEmptyViewConfig.
 */
package com.lorvodex.widgets.recyclerviewwidget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorvodex.utils.core.ResourceUtils
import com.lorvodex.widgets.R

/**
 * 页面为空的时候填充的view
 */
class FootEmptyView(
    context: Context,
    private val mEmptyViewConfig: FootEmptyViewConfig

) : RelativeLayout(context) {
    init {
        val layout = LayoutInflater.from(context)
        // Inflates with this view as the root, so the layout's children become its own and the ids
        // below are found in it.
        layout.inflate(R.layout.widgets_view_foot_empty, this)
        initView()
    }

    private fun initView() {
        // The config is read only here, at construction.
        val mEmptyImage = findViewById<ImageView>(R.id.mEmptyImage)
        mEmptyImage.setImageDrawable(
            ResourceUtils.getDrawable(
                context,
                mEmptyViewConfig.drawableRes
            )
        )
        findViewById<TextView>(R.id.mEmptyDesc).text = mEmptyViewConfig.text

    }

}
