/*
 * A third empty lambda that returns Unit without any effect.
 */
package home.screen

internal val NoOpAction3 = { }
