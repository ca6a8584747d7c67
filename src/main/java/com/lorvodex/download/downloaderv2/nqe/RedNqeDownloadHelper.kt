/*
 * Turns finished downloads into network-quality samples for RedNQEUtils.addSample. For v1
 * requests, onDownloadStart stores a wall-clock start time for each download id in map, and the
 * end handler measures from it. v2 requests carry their own tracker timings and sizes instead.
 * onDownloadEnd runs the work on LightExecutor, while onDownloadEndAsync runs it on the calling
 * thread.
 */
package com.lorvodex.download.downloaderv2.nqe

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

import com.lorvodex.download.downloader.request.DownloadRequest
import com.lorvodex.download.downloaderv2.data.DownloadSuc
import com.lorvodex.rednqe.RedNQEUtils
import com.lorvodex.utils.async.LightExecutor
import com.lorvodex.xhs.log.XHSLog

object RedNqeDownloadHelper {

    private const val TAG = "downloader_rednqe"

    /**
     * Maps a download id to its start time in milliseconds since the epoch, and is read and
     * written from more than one thread.
     */
    private val map = ConcurrentHashMap<Int, Long>()

    /**
     * Marks a missing start time. It is copied into endTime and totalDuration, so the sample is
     * still reported.
     */
    private const val TIME_ILLEGAL: Long = -1

    /**
     * Only the first start for an id is kept, so a repeated call with the same id does not move
     * it.
     */
    fun onDownloadStart(request: DownloadRequest) {
        if (!map.containsKey(request.downloadId)) {
            map[request.downloadId] = System.currentTimeMillis()
        }
    }

    fun onDownloadEnd(request: DownloadRequest) {
        LightExecutor.executeShortIO(TAG) {
            onDownloadEndAsync(request)
        }
    }

    fun onDownloadEndAsync(request: DownloadRequest) {
        if (request.v2Request != null) {
            // v2
            val realRequest = request.v2Request!!

            // A request answered from an existing local file moved no bytes over the network, so
            // no sample is added and the map is left untouched.
            if (realRequest.tracker.sucFrom == DownloadSuc.SUC_LOCAL_PATH_AND_EXIST) {
                XHSLog.i(TAG, "v2 request  suc from local existed file, and return !")
                return
            }

            val sampleTag = RedNQEUtils.SampleTag()
            sampleTag.source = RedNQEUtils.SampleSource.OTHER
            sampleTag.protocol = RedNQEUtils.NetworkProtocol.HTTP
            sampleTag.direction = RedNQEUtils.NetworkDirection.DOWNLOAD
            // Falls back to an empty host when the URL has none or parsing throws.
            sampleTag.host = try {
                Uri.parse(realRequest.url).host ?: ""
            } catch (e: Throwable) {
                ""
            }
            val time = RedNQEUtils.EventTime()
            time.startTime = realRequest.tracker.metrics.scheduledEnd
            time.endTime = realRequest.tracker.metrics.taskEnd
            time.reportTime = System.currentTimeMillis()
            sampleTag.time = time

            val sampleMetric = RedNQEUtils.SampleMetric()
            sampleMetric.receiveBytes = realRequest.tracker.resourceSize
            // For example, scheduledEnd 1,000 and taskEnd 1,600 give a duration of 600, the same
            // window as the event time.
            sampleMetric.totalDuration = realRequest.tracker.metrics.taskEnd - realRequest.tracker.metrics.scheduledEnd

            XHSLog.i(TAG, "v2, getMetrics, tag is $sampleTag, metric  is $sampleMetric")
            RedNQEUtils.addSample(sampleTag, sampleMetric)

        } else {
            // v1
            val start = map[request.downloadId] ?: TIME_ILLEGAL
            // With no stored start, start is -1, and endTime and totalDuration become -1 too. With
            // start 5,000 and a current time of 5,800, the duration is 800.
            val time = RedNQEUtils.EventTime()
            time.startTime = start
            time.endTime = if (start != TIME_ILLEGAL) System.currentTimeMillis() else TIME_ILLEGAL
            time.reportTime = System.currentTimeMillis()

            val sampleTag = RedNQEUtils.SampleTag()
            sampleTag.source = RedNQEUtils.SampleSource.OTHER
            sampleTag.protocol = RedNQEUtils.NetworkProtocol.HTTP
            sampleTag.direction = RedNQEUtils.NetworkDirection.DOWNLOAD
            sampleTag.host = try {
                Uri.parse(request.url).host ?: ""
            } catch (e: Throwable) {
                ""
            }
            sampleTag.time = time

            val sampleMetric = RedNQEUtils.SampleMetric()
            sampleMetric.receiveBytes = request.downloadedBytes
            sampleMetric.totalDuration = if (start != TIME_ILLEGAL) time.endTime - time.startTime else TIME_ILLEGAL

            XHSLog.i(TAG, "v1, getMetrics, tag is $sampleTag, metric  is $sampleMetric")
            RedNQEUtils.addSample(sampleTag, sampleMetric)

        }
        // Reached after either branch adds its sample, so a later download that reuses the id
        // starts fresh.
        map.remove(request.downloadId)
    }
}
