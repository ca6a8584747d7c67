/*
 * Implements IFile for a file that never exists: no stream, invalid length, length -1, timestamp
 * 0, not a file, and delete does nothing.
 */
package com.lorvodex.uploader.api

import java.io.InputStream

class FakeFile : IFile {
    override val isValidLength: Boolean
        get() = false

    override fun openInputStream(): InputStream? {
        return null
    }

    override fun toString(): String {
        return "FakeFile()"
    }

    override fun lastModified(): Long {
        return 0
    }

    override fun exists(): Boolean {
        return false
    }

    override fun delete() {
    }

    override fun length(): Long {
        return -1L
    }

    override val isFile: Boolean
        get() = false
}
