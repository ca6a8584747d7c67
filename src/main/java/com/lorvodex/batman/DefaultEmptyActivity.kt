package com.lorvodex.batman

import android.content.Intent
import com.lorvodex.batman.bean.PushType

/**
 * The activity a Batman notification opens; the channel comes from the "source" extra.
 */
class DefaultEmptyActivity : BaseEmptyActivity() {

    override fun getPushType(intent: Intent): PushType = PushType.fromType(intent.getStringExtra("source"))
}
