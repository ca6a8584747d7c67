/*
 * Holds the list of strings Gson reads from the "pag" key.
 */
package com.lorvodex.anim

import com.google.gson.annotations.SerializedName

data class PAGResource(
    @SerializedName("pag")
    val pag: List<String>
)
