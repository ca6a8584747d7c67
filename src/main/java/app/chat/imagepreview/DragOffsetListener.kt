/*
 * Reacts to bottom offset values by lifting the input view while the offset is positive, then
 * dismissing it or putting it back at its floating position when the offset falls to zero or
 * below.
 */
package app.chat.imagepreview

// 根据底部偏移量调整输入框位置
class DragOffsetListener(private val owner: TryAgainInputView) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        if (owner.imeAnimating) return
        val binding = owner.binding
        if (p1 > 0) {
            owner.keyboardShown = true
            // The view never sits below its floating position: an offset of 120 with
            // floatingBottomPx 200 lifts it by 200.
            val offset = maxOf(p1, owner.floatingBottomPx)
            owner.applyTranslationY(-offset.toFloat())
            binding.bottomView.alpha = 1f
        } else if (owner.keyboardShown) {
            if (owner.dismissOnKeyboardHide && !owner.hintLocked && !owner.dismissed) {
                owner.dismiss()
            } else {
                owner.applyTranslationY(-owner.floatingBottomPx.toFloat())
                if (owner.floatingBottomPx > 0) binding.bottomView.alpha = 1f
            }
        }
    }
}
