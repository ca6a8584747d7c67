/*
 * Lists the button sizes, and each size carries a style-name string.
 */
package com.lorvodex.xhstheme.view.texttoken.view

enum class TokenSize(val style: String) {
    //Button
    XLARGE("Xlarge"), LARGE("Large"), MEDIUM("Medium"), SMALL("Small"), MINI("Mini"), MICRO("Micro")
}
