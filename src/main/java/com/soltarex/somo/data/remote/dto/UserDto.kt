/*
 * Gson maps the JSON keys "id", "name" and "email" onto this user record, and @Keep stops code
 * shrinking from stripping the class.
 */
package com.soltarex.somo.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String
)
