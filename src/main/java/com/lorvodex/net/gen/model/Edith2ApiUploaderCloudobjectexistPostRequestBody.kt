/*
 * Request body wrapping a required, non-null array of cloud objects.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiUploaderCloudobjectexistPostRequestBody(
    var cloudObjects: Array<Edith2cloudObject>
)
