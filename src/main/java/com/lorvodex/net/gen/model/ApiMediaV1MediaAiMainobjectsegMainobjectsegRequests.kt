/*
 * Holds a required id and a required array of nested request entries; both properties can be
 * reassigned.
 */
package com.lorvodex.net.gen.model

data class ApiMediaV1MediaAiMainobjectsegMainobjectsegRequests(
    
    var id: String, 
    
    var requests: Array<ApiMediaV1MediaAiMainobjectsegMainobjectsegRequestsRequests>, 
) {

    
}
