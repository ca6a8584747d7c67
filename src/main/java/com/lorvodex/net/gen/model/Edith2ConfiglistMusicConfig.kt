/*
 * Four nullable strings with no defaults, so every caller must pass all four, though null is
 * allowed.
 */
package com.lorvodex.net.gen.model

data class Edith2ConfiglistMusicConfig(
  val cdColor: String?,
  val singer: String?,
  val performer: String?,
  val cdIcon: String?,
)
