/*
 * Kotlin helpers over AlertDialog.Builder. Context.alert starts a builder with a message and an
 * optional title. The button helpers turn a lambda that takes only the dialog into a
 * DialogInterface.OnClickListener.
 */
package com.lorvodex.widgets.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Resource-id overload resolves the text with the builder's context, then hands off to the String
 * overload below.
 */
fun AlertDialog.Builder.negativeButton(
    buttonText: Int,
    onClicked: (dialog: DialogInterface) -> Unit
) = this.negativeButton(context.getString(buttonText), onClicked)

fun AlertDialog.Builder.positiveButton(
    buttonText: Int,
    onClicked: (dialog: DialogInterface) -> Unit
) = this.positiveButton(context.getString(buttonText), onClicked)

fun Context.alert(
    @StringRes messageResource: Int,
    @StringRes titleResource: Int? = null
): AlertDialog.Builder {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(messageResource)
    titleResource?.let { builder.setTitle(it) }
    return builder
}

fun AlertDialog.Builder.negativeButton(
    buttonText: String,
    onClicked: (dialog: DialogInterface) -> Unit
) {
    // The clicked button index is dropped; only the dialog reaches the lambda.
    this.setNegativeButton(buttonText, object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            onClicked(di)
        }
    })
}

fun AlertDialog.Builder.positiveButton(
    buttonText: String,
    onClicked: (dialog: DialogInterface) -> Unit
) {
    this.setPositiveButton(buttonText, object : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, which: Int) {
            onClicked(di)
        }
    })
}
