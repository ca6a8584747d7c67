/*
 * Data holder for the resume request; both strings are required and non-null.
 */
package com.lorvodex.net.gen.model

data class Edith2ApiSnsV1VideoTemplateUserResumePostRequestBody(
  var userId: String,
  var resume: String,
)
