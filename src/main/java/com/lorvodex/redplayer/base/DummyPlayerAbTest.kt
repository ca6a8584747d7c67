/*
 * Singleton IPlayerAbTest that overrides nothing, so every member keeps the interface's defaults.
 */
package com.lorvodex.redplayer.base

object DummyPlayerAbTest : IPlayerAbTest
