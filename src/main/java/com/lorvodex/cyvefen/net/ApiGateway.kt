/*
 * A closed set of two backends that ApiManager selects services from.
 */
package com.lorvodex.cyvefen.net

sealed class ApiGateway {
    object JARVIS : ApiGateway()
    object EDITH : ApiGateway()
}
