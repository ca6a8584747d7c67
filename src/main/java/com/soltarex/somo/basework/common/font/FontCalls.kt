package com.soltarex.somo.basework.common.font

import android.content.Context
import android.graphics.Typeface

/** The two-argument form of [Context.getFont] that the settings and login screens call. */
fun getFont(context: Context, somoFont: SomoFont): Typeface = context.getFont(somoFont)
