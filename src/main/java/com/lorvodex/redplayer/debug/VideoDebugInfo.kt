package com.lorvodex.redplayer.debug

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit service that fetches a note's debug text by id as a raw string Observable.
 */
interface VideoDebugInfo {
  /**
   * 请求debuginfo
   * @param noteId 帖子id
   */
  @GET("/api/sns/v1/note/debug/{note_id}")
  fun getDebugInfo(@Path("note_id") noteId: String): Observable<String>
}
