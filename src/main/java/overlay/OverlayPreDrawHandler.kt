package overlay

/**
 * Work an overlay (a text selection session's menu, for one) does before each frame of the view
 * tree it hangs on; ChatPreDrawListener kind 3 calls it from its OnPreDrawListener.
 */
interface OverlayPreDrawHandler {
    fun onPreDraw()
}
