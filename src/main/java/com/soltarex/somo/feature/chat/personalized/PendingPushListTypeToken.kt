/*
 * Gives Gson the full generic type List<PendingPersonalizedPush>, which erasure would otherwise
 * hide.
 */
package com.soltarex.somo.feature.chat.personalized

import com.google.gson.reflect.TypeToken

class PendingPushListTypeToken : TypeToken<List<PendingPersonalizedPush>>()
