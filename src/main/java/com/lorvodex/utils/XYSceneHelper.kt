/*
 * Keeps a process-wide stack of scenes in a concurrent deque. enterScene pushes onto the head,
 * getCurrentScene peeks at the head, and exitScene removes it, so the current scene is always the
 * most recently entered one still present.
 */
package com.lorvodex.utils

import java.util.Deque
import java.util.concurrent.ConcurrentLinkedDeque

object XYSceneHelper {
    private val sceneStack: Deque<XYSceneBean> = ConcurrentLinkedDeque()

    fun getCurrentScene(): XYSceneBean? {
        // Returns null when no scene has been entered.
        return sceneStack.firstOrNull()
    }

    fun enterScene(xySceneBean: XYSceneBean) {
        sceneStack.push(xySceneBean)
    }

    fun exitScene() {
        if (sceneStack.isNotEmpty()) {
            sceneStack.pollFirst()
        }
    }

    data class XYSceneBean(val scene: String, val subScene: String = "") {
        fun isEqualTo(xySceneBean: XYSceneBean): Boolean {
            // Both fields must match, so an empty subScene matches only another empty one.
            return scene == xySceneBean.scene && subScene == xySceneBean.subScene
        }

        fun hasSubScene(): Boolean {
            // The default empty subScene counts as having no sub-scene.
            return subScene.isNotEmpty()
        }
    }
}
