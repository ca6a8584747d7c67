/*
 * Groups an untyped payload with four Long values, all defaulting to null or 0.
 */
package com.lorvodex.redplayer.model

class PlayerInfoModel(var obj: Any?=null, var time:Long=0, var tcpCount: Long=0, var seekPos:Long=0, var currentPosition:Long=0)
