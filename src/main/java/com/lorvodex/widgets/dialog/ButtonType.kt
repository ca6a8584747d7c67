package com.lorvodex.widgets.dialog

/**
 * The four buttons of XYAlertDialog: normal main and secondary, emphasis main and secondary.
 */
enum class ButtonType {
    NORMALMAIN,
    NORMALSEC,
    EMPHAMAIN,
    EMPHASEC
}
