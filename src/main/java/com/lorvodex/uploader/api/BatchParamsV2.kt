/*
 * Groups Uploadable items assembled through Builder; the batch holds the builder's own list
 * object, so later builder additions also appear in it. The batch is valid only when every item
 * verifies itself.
 */
package com.lorvodex.uploader.api

class BatchParamsV2 private constructor(builder: Builder) {

    internal var uploadables: List<Uploadable> = builder.uploadables

    fun fileNum(): Int {
        return uploadables.size
    }

    fun verifyParam(): Boolean {
        // An empty batch counts as valid, unlike BatchParams.
        if (uploadables.isEmpty()) return true
        // Because && short-circuits, items after the first failing one are not checked.
        return uploadables.fold(true) { acc, uploadable ->
            acc && uploadable.verifyParam()
        }
    }

    data class Builder constructor(
        internal var uploadables: MutableList<Uploadable> = arrayListOf()
    ) {

        fun addUploadable(item: Uploadable): Builder {
            uploadables.add(item)
            return this
        }

        fun addUploadables(items: List<Uploadable>): Builder {
            uploadables.addAll(items)
            return this
        }

        fun build() = BatchParamsV2(this)

    }

}
