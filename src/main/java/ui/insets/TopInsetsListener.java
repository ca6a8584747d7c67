/*
 * Plays one of two roles, fixed by the constructor used. Built with an activity, it is a
 * window-insets listener that sets the top margin of the back and audio buttons; built with a
 * SideSheetBehavior, it is an accessibility command. Each instance must only be used in its own
 * role, because the other method casts target to the other type. extraTop is added to the
 * system-bar inset in the first role and passed on as an argument in the second.
 */
package ui.insets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.soltarex.somo.feature.chat.ui.obdatia.ObdaTiaH5Activity;

import java.util.Iterator;

import collections.ArrayUtils2;

/**
 * Either pushes the activity's top buttons below the system bars, or acts as the
 * accessibility command that moves a side sheet to the given state.
 */
public final class TopInsetsListener implements AccessibilityViewCommand, OnApplyWindowInsetsListener {
    /**
     * In the insets role, this pixel offset is added below the system bars; in perform it is
     * passed as the last argument to SideSheetBehavior.a.
     */
    public final int extraTop;
    public final Object target;

    public TopInsetsListener(int extraTop, ObdaTiaH5Activity target) {
        this.extraTop = extraTop;
        this.target = target;
    }

    public TopInsetsListener(SideSheetBehavior target, int extraTop) {
        this.target = target;
        this.extraTop = extraTop;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat compat) {
        ObdaTiaH5Activity activity = (ObdaTiaH5Activity) this.target;
        int defaultInt = ObdaTiaH5Activity.defaultInt;
        // A 63-pixel system-bar top inset with extraTop 24 gives a top margin of 87.
        int top = compat.getInsets(WindowInsetsCompat.Type.systemBars()).top + extraTop;
        ImageButton backButton = activity.backButton;
        ImageButton button = backButton == null ? null : backButton;
        ImageButton audioButton = activity.audioButton;
        // Both buttons go through one loop, so the same margin rule applies to each.
        Iterator iterator = ((Iterable) ArrayUtils2.filterNotNull(new ImageButton[]{button, audioButton == null ? null : audioButton})).iterator();
        while (iterator.hasNext()) {
            View child = (ImageButton) iterator.next();
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            // Buttons whose layout params carry no margins are left alone.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }
            // Only a changed margin is written back, so repeated inset dispatches with the same
            // top do not call setLayoutParams and trigger another layout pass.
            if (params != null && params.topMargin != top) {
                params.topMargin = top;
                child.setLayoutParams(params);
            }
        }
        // The insets are returned as received, without consuming any of them.
        return compat;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return SideSheetBehavior.a((SideSheetBehavior) target, view, extraTop);
    }
}
