/*
 * Wraps a nullable array of missing file ids, with toString and hashCode over its contents and a
 * null array hashing to 0.
 */
package com.lorvodex.net.gen.model

/** fileId不存在列表 */
data class Edith2ConfiglistnotExistFileIds(
        var notExistFileIds: Array<String>?
) {

  override fun toString(): String {
    return "Edith2ConfiglistnotExistFileIds(notExistFileIds=${notExistFileIds.contentToString()})"
  }

  override fun hashCode(): Int {
    return notExistFileIds?.contentHashCode() ?: 0
  }
}
