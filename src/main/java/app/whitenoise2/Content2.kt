package app.whitenoise2

/**
 * HomeState variant that holds a complete WhiteNoiseHomeData.
 */
data class Content2(val data: WhiteNoiseHomeData) : HomeState
