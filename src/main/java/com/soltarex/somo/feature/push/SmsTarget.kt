/*
 * Lists the two destinations an SMS deep link can open.
 */
package com.soltarex.somo.feature.push

internal enum class SmsTarget { HOME, MINDFULNESS }
