/*
 * Orders Message2 values by clientSeqId alone, delegating the comparison to
 * ArrayUtils.compareValues.
 */
package com.soltarex.somo.feature.chat.viewmodel

import app.message.Message2
import app.push.ArrayUtils

internal class IndexComparator : Comparator<Message2> {
    override fun compare(a: Message2, b: Message2): Int {
        return ArrayUtils.compareValues(a.clientSeqId, b.clientSeqId)
    }
}
