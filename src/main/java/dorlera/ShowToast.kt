/*
 * Detail-screen event carrying the text of a toast message.
 */
package dorlera

data class ShowToast(val message: String) : DorleRaEvent()
