/*
 * A View that draws nothing itself and only carries text, an icon and a custom layout resource id
 * read from its XML attributes, fixed at construction for other code to read.
 */
package com.lorvodex.widgets.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lorvodex.widgets.R;

public class XYTabItem extends View {

    public final Drawable mIcon;
    public final int mCustomLayout;
    public final CharSequence mText;

    public XYTabItem(Context context) {
        this(context, null);
    }

    public XYTabItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Reads from the Widgets_XYTabItem styleable with no default style attribute or style
        // resource.
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.Widgets_XYTabItem, 0, 0);
        this.mText = typedArrayObtainStyledAttributes.getText(R.styleable.Widgets_XYTabItem_android_text);
        this.mIcon = typedArrayObtainStyledAttributes.getDrawable(R.styleable.Widgets_XYTabItem_android_icon);
        // Text and icon are null when their attributes are absent, and the layout id is 0.
        this.mCustomLayout = typedArrayObtainStyledAttributes.getResourceId(R.styleable.Widgets_XYTabItem_android_layout, 0);
        // Every value has already been copied into the final fields, so the typed array can be
        // recycled here.
        typedArrayObtainStyledAttributes.recycle();
    }
}
