/*
 * Groups task level info, idea user info and task info, each null by default.
 */
package com.lorvodex.net.gen.model

data class JarvisCapaAuthoringDateRes(

    var taskLevelInfo: JarvisCapaTaskLevelInfo? = null,

    var ideaUserInfo: JarvisCapaIdeaUserInfo? = null,

    var taskInfo: JarvisCapaTaskInfoList? = null
) {

}
