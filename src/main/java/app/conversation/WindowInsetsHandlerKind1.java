package app.conversation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.soltarex.somo.feature.history.databinding.ActivitySolveVelBinding;
import com.soltarex.somo.feature.history.ui.SolveVelActivity;

/**
 * Mode 1 of WindowInsetsHandler (SolveVelActivity's insets), which no caller constructs: its body, moved
 * here verbatim; out of the build.
 */
final class WindowInsetsHandlerKind1 {
    private WindowInsetsHandlerKind1() {
    }

    static WindowInsetsCompat apply(AppCompatActivity appCompatActivity, WindowInsetsCompat windowInsetsCompat) {
        switch (1) {
            default:
                SolveVelActivity solveVelActivity = (SolveVelActivity) appCompatActivity;
                int value = SolveVelActivity.companionValue;
                Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets insets2 = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                int top = insets.top;
                int bottom = insets2.bottom;
                boolean changed = false;
                // A status bar change re-pads the header (16 dp plus top), resizes the spacer and
                // refreshes blur views.
                if (top != solveVelActivity.topInset) {
                    solveVelActivity.topInset = top;
                    ActivitySolveVelBinding activitySolveVelBinding = solveVelActivity.binding;
                    activitySolveVelBinding.navigationBar.setPadding(0, solveVelActivity.dpToPx(16) + top, 0, 0);
                    solveVelActivity.updateTopSpacer();
                    solveVelActivity.refreshBlurViews();
                    changed = true;
                }
                if (bottom != solveVelActivity.bottomInset) {
                    solveVelActivity.bottomInset = bottom;
                    changed = true;
                }
                // List padding is reapplied once if either inset changed.
                if (changed) {
                    solveVelActivity.applyListPadding(solveVelActivity.pendingRefresh);
                    return windowInsetsCompat;
                }
                return windowInsetsCompat;
        }
    }
}
