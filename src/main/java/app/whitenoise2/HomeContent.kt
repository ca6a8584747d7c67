/*
 * Wraps loaded home data as a HomeState variant.
 */
package app.whitenoise2

data class HomeContent(val data: WhiteNoiseHomeData) : HomeState
