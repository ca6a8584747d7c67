package com.lorvodex.abtest.entities

/**
 * A basic model used to represent key and variant
 */
data class ExperimentPair(var exp: String?, var value: String?, val type: ExpType? = ExpType.EXP)
