package com.lorvodex.skynet.predict

/** How a request's duration is estimated (IPredictFailDependency.getEstimateDuration): by the strategy's rules. */
enum class DurationPredictType(val desc: String) {
    STRATEGY("strategy"),
}
