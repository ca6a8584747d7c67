/*
 * Immutable user record holding an id, name and email, with value-based equality.
 */
package app.account

data class User(val id: String, val name: String, val email: String)
