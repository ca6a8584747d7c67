package com.soltarex.somo.basework.common.ui

/** One tab of a Glass segmented control: stable identity + display text. */
data class SomoGlassSegmentedItem(
    val key: String,
    val label: String
)
