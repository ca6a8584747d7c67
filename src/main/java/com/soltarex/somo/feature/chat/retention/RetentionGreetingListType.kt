/*
 * Gson TypeToken that keeps the generic List of CachedGreeting type available despite erasure.
 */
package com.soltarex.somo.feature.chat.retention

import com.google.gson.reflect.TypeToken

internal class RetentionGreetingListType : TypeToken<List<RetentionGreetingStore.CachedGreeting>>()
