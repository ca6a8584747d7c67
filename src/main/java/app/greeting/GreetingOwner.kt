/*
 * Holds an account, a token and a generation number as one comparable value.
 */
package app.greeting

data class GreetingOwner(val account: String, val token: String, val generation: Long)
