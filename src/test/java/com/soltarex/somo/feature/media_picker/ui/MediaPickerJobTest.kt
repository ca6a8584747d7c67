/*
 * Runs ElneTiaActivity under Robolectric against DeviceMedia, a ContentProvider under authority
 * "media" that answers MediaStore queries from in-memory rows, filtered by media type and bucket
 * as the query's selection arguments ask. media() builds those rows, each backed by a small real
 * file in the cache dir. One test answers the activity's permission request with a denial and
 * checks the message view; the other grants read access, loads four rows, opens the folder panel
 * and picks a folder with window-level taps, clicks a grid cell, and reads the activity result.
 * The main looper is idled by hand throughout, since Robolectric runs it only when asked.
 */
package com.soltarex.somo.feature.media_picker.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * ElneTiaActivity, opened for a result as the chat screen opens it, shows the
 * device's images (MediaStore, video left out) in its grid, narrows them to a folder from the
 * folder panel, and returns the chosen image's uri, path and id to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPickerJobTest {

    /** The device's media as MediaStore.Files answers: two folders of images and one video. */
    class DeviceMedia : ContentProvider() {
        /**
         * Rows keyed by MediaStore column names; the test fills them after setupContentProvider
         * and before launching the picker.
         */
        val rows = mutableListOf<Map<String, Any?>>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            // Only arguments equal to "1" or "3" (MediaStore's image and video type codes) count
            // as types; with none present every type passes. For args ["1", "200"] with a
            // bucket_id selection, types is {"1"} and bucket is "200", which leaves only c.png.
            val types = args.orEmpty().filter { it == "1" || it == "3" }.toSet()
            val bucket = if (selection?.contains("bucket_id") == true) args!!.last() else null
            // With no projection the first row's keys become the columns, which needs at least one
            // row.
            val columns = projection ?: rows.first().keys.toTypedArray()
            return MatrixCursor(columns).apply {
                // media_type is compared as a string because selection args are strings; rows are
                // sorted newest date_modified first and any column a row lacks is filled with
                // null.
                rows.filter { (types.isEmpty() || it["media_type"].toString() in types) && (bucket == null || it["bucket_id"] == bucket) }
                    .sortedByDescending { it["date_modified"] as Long }
                    .forEach { row -> addRow(columns.map { row[it] }.toTypedArray()) }
            }
        }
        /**
         * Writes and type lookups are not used by the picker's reads here and do nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Type 1 gives image/jpeg, anything else video/mp4; 16 bytes are written so _data names a real
     * file whose length matches _size.
     */
    private fun media(id: Long, bucket: String, folder: String, name: String, type: Int, modified: Long): Map<String, Any?> {
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(16)) }
        return mapOf(
            "_id" to id, "bucket_id" to bucket, "bucket_display_name" to folder, "_data" to file.path,
            "_display_name" to name, "mime_type" to if (type == 1) "image/jpeg" else "video/mp4", "media_type" to type,
            "_size" to 16L, "duration" to 0L, "width" to 100, "height" to 100, "date_modified" to modified,
        )
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so posted results land;
     * check throws IllegalStateException if done() is still false.
     */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "timed out" }
    }

    /** A finger's tap at the middle of [view], through the window as the screen delivers it. */
    private fun tap(picker: ElneTiaActivity, view: View) {
        // The tap point is the view's window location plus half its width and height; DOWN then UP
        // with event time 0 form a single click.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            picker.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // Idling runs the click handlers posted by the touch events.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun deniedAccess_saysWhyTheGridIsEmpty() {
        ActivityScenario.launch<ElneTiaActivity>(Intent(app, ElneTiaActivity::class.java)).use { it.onActivity { picker ->
            val request = shadowOf(picker).lastRequestedPermission
            // Feeds the activity's own request code and permissions back with a denied result, as
            // the system would after a refusal.
            picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(Looper.getMainLooper()).idle()
            val denied = picker.binding.permissionDeniedView
            assertEquals(View.VISIBLE, denied.visibility)
            // A non-zero width and height show the message is laid out, not only flagged visible.
            assertTrue(denied.text.contains("相册权限") && denied.width > 0 && denied.height > 0)
        } }
    }

    @Test
    fun gridAndFolderPanel_returnTheChosenImage() {
        val provider = Robolectric.setupContentProvider(DeviceMedia::class.java, "media")
        // Images a (modified 3), b (2) and c (1) plus video d (4): the recent view should show a,
        // b, c; Camera holds two images and Screenshots one.
        provider.rows += media(11, "100", "Camera", "a.jpg", 1, 3)
        provider.rows += media(12, "100", "Camera", "b.jpg", 1, 2)
        provider.rows += media(21, "200", "Screenshots", "c.png", 1, 1)
        provider.rows += media(31, "100", "Camera", "d.mp4", 3, 4)
        // Grants both the images permission and the older storage permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)

        // Launched for a result, so scenario.result later holds what the picker sets when it
        // finishes.
        val scenario = ActivityScenario.launchActivityForResult<ElneTiaActivity>(Intent(app, ElneTiaActivity::class.java))
        lateinit var picker: ElneTiaActivity
        scenario.onActivity { picker = it }

        // "最近项目" first: every image, newest first, no video.
        awaitUntil { picker.mediaAdapter.itemCount == 3 }
        assertEquals("最近项目", picker.binding.albumTitle.text.toString())
        assertEquals(listOf("最近项目", "Camera", "Screenshots"), picker.folderAdapter!!.mAlbums.map { it.displayName })

        // The folder panel slides in above the grid; a tap on a folder row narrows the grid to that folder.
        tap(picker, picker.binding.titleArea)
        // 400 ms of looper time lets the panel's slide-in settle before a row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Child 2 is the Screenshots row, after the all-items row and Camera, in the order
        // asserted above.
        tap(picker, picker.binding.bucketListView.getChildAt(2))
        awaitUntil { picker.mediaAdapter.itemCount == 1 }
        assertFalse(picker.isFinishing)
        assertEquals("Screenshots", picker.binding.albumTitle.text.toString())

        val grid: RecyclerView = picker.binding.mediaRecycleView
        // The grid is measured and laid out at 1080x1920 on each poll so a view holder for
        // position 0 exists to click.
        awaitUntil { grid.measure(0, 0); grid.layout(0, 0, 1080, 1920); grid.findViewHolderForAdapterPosition(0) != null }
        // The cell is the thumbnail itself.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // scenario.result waits for the picker to finish and returns its result code and data.
        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The uri is built from _id 21 under external images, and the path is the _data file
        // written by media().
        assertEquals("content://media/external/images/media/21", result.resultData.getStringExtra("extra_selected_uri"))
        assertEquals(File(app.cacheDir, "c.png").path, result.resultData.getStringExtra("extra_selected_path"))
        // The -1 default makes a missing id extra fail the check.
        assertEquals(21L, result.resultData.getLongExtra("extra_selected_id", -1))
    }
}
