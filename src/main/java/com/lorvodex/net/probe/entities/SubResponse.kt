/*
 * Holds a named, tagged probe target with its optional result.
 */
package com.lorvodex.net.probe.entities

import com.lorvodex.net.probe.entities.data.Result

data class SubResponse(var name: String = "", var tag:String="", var target:String = "", var result: Result? = null)
