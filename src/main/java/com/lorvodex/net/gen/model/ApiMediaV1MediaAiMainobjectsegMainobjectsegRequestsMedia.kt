package com.lorvodex.net.gen.model

import java.math.BigDecimal

/**
 * All fields default to null, so any subset of keys may be present.
 */
data class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsMedia(
    var type: BigDecimal? = null, 
    var rawData: String? = null, 
    var fileId: String? = null, 
    var url: String? = null, 
) {

    
}
