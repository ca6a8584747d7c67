/*
 * Singleton IPlayerConfig with no overrides, so every member keeps the interface's defaults.
 */
package com.lorvodex.redplayer.base

object DummyPlayerConfig : IPlayerConfig
