/*
 * Holds an account's id, tenant and environment; its string form leaves out the tenant.
 */
package com.soltarex.somo.feature.chat.retention

data class Owner internal constructor(val accountId: String, val tenant: String, val environment: String) {
    override fun toString(): String = "Owner(accountId=$accountId, environment=$environment)"
}
