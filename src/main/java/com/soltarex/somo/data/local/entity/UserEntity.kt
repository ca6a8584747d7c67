/*
 * Immutable value holding a user's id, name and email as strings.
 */
package com.soltarex.somo.data.local.entity

data class UserEntity(
    val id: String,
    val name: String,
    val email: String
)
