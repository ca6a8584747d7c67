/*
 * Supplies PCM data sources for mock ASR input through a registered factory, cycling through the
 * configured file paths in round-robin order.
 */
package com.lorvodex.library.videoedit.asr

object RealtimeASRMockManager {
    var mockEnabled: Boolean = false

    private var pcmDataSourceFactory: ((path: String) -> IPCMDataSource)? = null

    var mockFilePaths: List<String> = emptyList()
        set(value) {
            field = value
            currentIndex = 0
        }

    private var currentIndex = 0

    fun registerPcmDataSourceFactory(factory: (path: String) -> IPCMDataSource) {
        pcmDataSourceFactory = factory
    }

    fun createPcmDataSource(): IPCMDataSource? {
        // Returns null when no factory is registered or no paths are set. With no factory, the
        // safe call skips the argument, so the rotation does not advance.
        return pcmDataSourceFactory?.invoke(getNextMockFilePath() ?: return null)
    }

    fun getNextMockFilePath(): String? {
        if (mockFilePaths.isEmpty()) {
            return null
        }
        val path = mockFilePaths[currentIndex]
        // The modulo wraps the index; with three paths it goes 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % mockFilePaths.size
        return path
    }
}
