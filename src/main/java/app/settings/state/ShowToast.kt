/*
 * Account effect with a toast message, which logout emits on success and on error.
 */
package app.settings.state

data class ShowToast(val message: String) : AccountEffectState
