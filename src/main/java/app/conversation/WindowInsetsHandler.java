/*
 * Applies window insets to the conversation screen's layout. The status bar height sets the
 * navigation bar's top padding, and the navigation bar inset is read once to set the input bar's
 * bottom margin. The IME height is stored on the activity and pushed to updateLayoutInsets, unless
 * the keyboard is animating or a fallback detector already reports a keyboard.
 */
package app.conversation;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.soltarex.somo.feature.chat.databinding.ActivityChatConversationBinding;
import com.soltarex.somo.feature.chat.ui.ConversationActivity;

/**
 * Mode 0 handles ConversationActivity and any other mode handles SolveVelActivity. Every path
 * returns the insets unchanged.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final int mode;
    public final AppCompatActivity activity;

    public WindowInsetsHandler(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.mode) {
            case 0:
                ConversationActivity conversationActivity = (ConversationActivity) appCompatActivity;
                int statusBarHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                // This work runs only when the status bar height changes. For example, if
                // getSpacing16dp() is 48 and the status bar is 63 px, the top padding becomes 111.
                if (statusBarHeight != conversationActivity.topInset) {
                    conversationActivity.topInset = statusBarHeight;
                    ActivityChatConversationBinding binding = conversationActivity.binding;
                    binding.clNavigationBar.setPadding(0, conversationActivity.getSpacing16dp() + statusBarHeight, 0, 0);
                    View topBackdrop = conversationActivity.binding.vTopBackdropBlur;
                    int dpToPx = conversationActivity.dpToPx(116);
                    ViewGroup.LayoutParams layoutParams = topBackdrop.getLayoutParams();
                    // The layout params are reassigned only when the height differs, which avoids
                    // a needless relayout request.
                    if (layoutParams.height != dpToPx) {
                        layoutParams.height = dpToPx;
                        topBackdrop.setLayoutParams(layoutParams);
                    }
                }
                // True only on the first insets pass
                boolean firstPass = !conversationActivity.hasScrolledToEnd;
                // Later navigation bar changes are not applied, because the flag stays set.
                if (firstPass) {
                    conversationActivity.hasScrolledToEnd = true;
                    conversationActivity.navBarInset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) conversationActivity.binding.inputBarWrapper.getLayoutParams();
                    int intValue = conversationActivity.getSpacing4dp() + conversationActivity.navBarInset;
                    if (marginLayoutParams.bottomMargin != intValue) {
                        marginLayoutParams.bottomMargin = intValue;
                        conversationActivity.binding.inputBarWrapper.setLayoutParams(marginLayoutParams);
                    }
                }
                int imeHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                boolean keyboardShown = conversationActivity.keyboardFallbackDetector.getLastKeyboardHeight() > 0;
                // The IME inset is applied only when no animation is running and the inset agrees
                // with the detector. It disagrees when the detector reports a keyboard while the
                // inset is 0.
                if (!conversationActivity.imeAnimating && (!keyboardShown || imeHeight != 0)) {
                    // On the first pass the height is applied even when unchanged, so the initial
                    // layout gets its insets.
                    if (!firstPass && imeHeight == conversationActivity.keyboardHeight) {
                        return windowInsetsCompat;
                    }
                    conversationActivity.keyboardHeight = imeHeight;
                    conversationActivity.updateLayoutInsets(imeHeight);
                    return windowInsetsCompat;
                }
                // A zero inset while the detector still sees a keyboard leaves keyboardHeight
                // untouched.
                if (keyboardShown) {
                    return windowInsetsCompat;
                }
                // Reached only while the keyboard is animating, so the height is recorded without
                // a relayout.
                conversationActivity.keyboardHeight = imeHeight;
                return windowInsetsCompat;
            default:
                return windowInsetsCompat; // mode 1 is constructed nowhere; its body stands in WindowInsetsHandlerKind1.java, out of the build
        }
    }
}
