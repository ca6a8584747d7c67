/*
 * Reacts to layout changes on views of ConversationActivity, with the branch fixed by mode at
 * construction. It keeps the activity's insets, overlays and scroll position in step with size
 * changes. It reads and writes shared activity fields such as lastHeight, bottomInset and
 * requestTime.
 */
package app.chat3;

import android.view.View;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

// mode 0: any bounds change; mode 1: height change while the keyboard is shown; otherwise: input height change
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
	public final ConversationActivity activity;
    public final int mode;

    public LayoutChangeListener(ConversationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		switch (mode) {
			default:
				if (activity.isInputFocused()) {
					int newHeight = bottom - top;
					int oldHeight = oldBottom - oldTop;
					// A zero height is ignored, and lastHeight filters repeats. Going from 120 to
					// 180 acts once and stores 180; a later layout that is still 180 tall does
					// nothing.
					if (newHeight > 0 && newHeight != activity.lastHeight) {
						activity.lastHeight = newHeight;
						// While insetsFrozen is set, the stored height still updates but the
						// insets are left alone.
						if (!activity.insetsFrozen) {
							activity.updateBottomInsets(activity.bottomInset);
						}

						// Only growth scrolls, and only with autoScroll on. Posting defers the
						// scroll until after the current layout pass.
						if (newHeight > oldHeight && activity.getConversationViewModel().autoScroll) {
							long anchor = activity.requestTime;
							ActivityChatConversationBinding binding = activity.binding;
							binding.rvMessages.post(new ScrollToMessageRunnable(anchor, activity));
						}
					}
				}
				break;
			case 1:
				onHeightChange(left, top, right, bottom, oldTop, oldBottom);
				break;
			case 0:
				onBoundsChange(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
				break;
		}
	}

	private void onBoundsChange(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
			activity.markOverlaysDirty();
		}
	}

	private void onHeightChange(int left, int top, int right, int bottom, int oldTop, int oldBottom) {
		boolean keyboardVisible = activity.isKeyboardShown();
		if (keyboardVisible && (bottom - top) != (oldBottom - oldTop)) {
			activity.updateSelectionInsets(activity.bottomInset);
		}
	}
}
