/*
 * Plain holder of fifteen nullable, mutable user fields, each defaulting to null, that implements
 * IJarvisBaseUserResponse.
 */
package com.lorvodex.net.gen.model

/**
 * Because every parameter has a default, Kotlin generates the mask-taking constructor that the
 * JSON adapter looks up by reflection, so adding, removing or reordering parameters changes the
 * signature that adapter requests.
 */
data class JarvisBaseUserResponse(
        override var id : String? = null,
        override var name : String? = null,
        override var desc : String? = null,
        override var image : String? = null,
        override var imageSizeLarge : String? = null,
        override var followed : Boolean? = null,
        override var redOfficialVerified : Boolean? = null,
        override var redOfficialVerifyType : Int? = null,
        override var showRedOfficialVerifyIcon : Boolean? = null,
        override var groupId : String? = null,
        override var redId : String? = null,
        override var live : JarvisLiveUserStatusResp? = null,
        override var userid : String? = null,
        override var nickname : String? = null,
        override var images : String? = null
) : IJarvisBaseUserResponse
