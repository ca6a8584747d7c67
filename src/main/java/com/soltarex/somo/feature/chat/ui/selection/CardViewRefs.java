/*
 * Holds a root view together with a text view, so both references travel as one value.
 */
package com.soltarex.somo.feature.chat.ui.selection;

import android.view.View;
import android.widget.TextView;

public final class CardViewRefs {
    public final View rootView;
    public final TextView textView;

    public CardViewRefs(View view, TextView textView) {
        this.rootView = view;
        this.textView = textView;
    }
}
