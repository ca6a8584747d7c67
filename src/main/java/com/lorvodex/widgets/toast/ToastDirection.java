package com.lorvodex.widgets.toast;

/**
 * Which side of the anchor view a view-anchored toast shows on.
 */
public enum ToastDirection {
    DIR_TOP,
    DIR_BOTTOM
}
