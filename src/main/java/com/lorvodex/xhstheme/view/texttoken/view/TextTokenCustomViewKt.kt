/*
 * Extension properties convert Float and Int values given in dp or sp to pixels through
 * CommonUtils.applyDimension; the F variants keep the Float result, and the others truncate it
 * with toInt.
 */
@file:JvmName("TextTokenCustomViewKt")

package com.lorvodex.xhstheme.view.texttoken.view

import android.util.TypedValue

import app.util.CommonUtils

val Float.dp get() = CommonUtils.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP).toInt()

val Float.dpF get() = CommonUtils.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP)

val Float.sp get() = CommonUtils.applyDimension(this, TypedValue.COMPLEX_UNIT_SP).toInt()

val Float.spF get() = CommonUtils.applyDimension(this, TypedValue.COMPLEX_UNIT_SP)

val Int.dp get() = CommonUtils.applyDimension(this.toFloat(), TypedValue.COMPLEX_UNIT_DIP).toInt()

val Int.dpF get() = CommonUtils.applyDimension(this.toFloat(), TypedValue.COMPLEX_UNIT_DIP)

val Int.sp get() = CommonUtils.applyDimension(this.toFloat(), TypedValue.COMPLEX_UNIT_SP).toInt()
