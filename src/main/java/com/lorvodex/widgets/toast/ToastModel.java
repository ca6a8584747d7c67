package com.lorvodex.widgets.toast;

/**
 * The look of toasts: the page's own (normal), or forced dark or light.
 */
public enum ToastModel {
    NORMAL_MODEL,
    DARK_MODEL,
    LIGHT_MODEL
}
