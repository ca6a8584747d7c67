/*
 * Gives the message list a SpringEdgeEffect for each edge direction it asks for, and passes the
 * same callback to every one.
 */
package com.soltarex.somo.feature.chat.ui

import android.widget.EdgeEffect

import androidx.recyclerview.widget.RecyclerView

import app.chat3.SpringEdgeEffect

/**
 * 对话页列表的 EdgeEffect 工厂类
 *
 * 为每个方向创建一个 SpringEdgeEffect
 */
class SpringEdgeEffectFactory(
    private val conversationLookup: () -> Unit
) : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return SpringEdgeEffect(recyclerView, direction, conversationLookup)
    }
}
