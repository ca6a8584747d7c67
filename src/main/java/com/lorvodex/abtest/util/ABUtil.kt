package com.lorvodex.abtest.util

import com.lorvodex.abtest.entities.ExperimentPair

object ABUtil {

    const val SPLIT_TAG = "##"

    // Splits "tag##info" into its tag and the remainder after the first separator
    internal fun getExperimentPairFromString(str: String?): ExperimentPair {
        var tag = ""
        var info = str ?: ""
        // With fewer than two parts there is no separator, so tag stays empty and info is the
        // whole string.
        str?.takeIf { it.isNotEmpty() }?.split(SPLIT_TAG)?.takeIf { it.size >= 2 }?.let {
            tag = it[0]
            // For example, "a##b##c" gives tag "a" and info "b##c".
            info = str.substring(str.indexOf(SPLIT_TAG) + SPLIT_TAG.length, str.length)
        }
        return ExperimentPair(tag, info)
    }
}
