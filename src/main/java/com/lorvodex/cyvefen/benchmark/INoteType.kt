/*
 * Lets an activity report whether it shows an image note.
 */
package com.lorvodex.cyvefen.benchmark

//用来标识笔记并识别笔记类型
interface INoteType {

    fun isImageNote() : Boolean
}
