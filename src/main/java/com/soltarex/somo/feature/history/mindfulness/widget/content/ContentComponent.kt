package com.soltarex.somo.feature.history.mindfulness.widget.content

import com.soltarex.somo.basework.common.SessionManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * What the widget content refresh takes from the app graph: it runs from receivers and alarms,
 * outside any activity.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ContentComponent {
    fun getSessionManager(): SessionManager
    fun getContentRepository(): WidgetContentRepository
}
