package com.lorvodex.redplayer.audioplayer

import java.io.IOException

interface IMusicPlayer {

    interface OnCompleteListener {
        fun onCompletion()
    }

    interface onPrepareListener {
        fun onPrepare()
    }

    interface onBufferedBlock {
        fun onBufferingStart()
        fun onBufferingEnd()
    }

    /**
     * Callback for playback failures; the return value tells the player whether the error was
     * handled.
     */
    interface OnErrorListener {

        /**
         * @param what  the type of error that has occurred
         * @param extra an extra code, specific to the error
         * @return True if the method handled the error, false if it didn't.
         */
        fun onError(what: Int, extra: Int): Boolean
    }

    fun setAudioStreamType(streamtype: Int)

    fun prepare()

    fun start()

    @Throws(IOException::class)
    fun setDataSource(path: String)

    fun setOnCompletionListener(listener: OnCompleteListener)

    fun setLooping(looping: Boolean)

    fun setOnBufferedListener(bufferListener: onBufferedBlock)

    /**
     * Position is in milliseconds.
     */
    fun seekTo(msec: Long)

    fun getDataSourcePath(): String?

    fun getDuration(): Long

    fun setOnErrorListener(onErrorListener: OnErrorListener)

    fun setOnPrepareListener(onPrepareListener: onPrepareListener)

    fun release()

    fun pause()

    fun isPlaying(): Boolean

    fun reset()

}
