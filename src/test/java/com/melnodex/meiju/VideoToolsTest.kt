/*
 * Runs CropVideoActivity and BackwardsActivity on real video files made by the ffmpeg command-line
 * tool and measures their output with ffprobe, so both must be on the PATH. open writes the source
 * clip into a temp dir made for this instance (or junk text), gives Robolectric's metadata shadow
 * a 3000 ms duration, and starts the activity with path and name extras. made lists every other
 * file in that dir as the activity's output.
 */
package com.melnodex.meiju

import android.content.Intent
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.widget.SeekBar
import android.widget.VideoView
import com.melnodex.meiju.function.tool.BackwardsActivity
import com.melnodex.meiju.function.tool.CropVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    private val dir = Files.createTempDirectory("video").toFile()

    /**
     * Merges stderr into stdout and fails on a non-zero exit code, with the output as the message.
     */
    private fun run(vararg cmd: String) = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        .let { p -> p.inputStream.bufferedReader().readText().also { assertEquals(it, 0, p.waitFor()) } }

    /**
     * Prints only the container's duration in seconds, e.g. "1.000000".
     */
    private fun seconds(f: File) =
        run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", f.path).trim().toDouble()

    /** A 3 s test video; a key frame each second and no B-frames, so a copy cut falls on whole seconds. */
    private fun <T : android.app.Activity> open(type: Class<T>, junk: Boolean = false): T {
        val src = File(dir, "clip.mp4")
        if (junk) src.writeText("not a video")
        else run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "testsrc=duration=3:size=64x64:rate=10",
            "-g", "10", "-bf", "0", src.path)
        // The shadow returns this duration for the path; 3000 ms shows up as a bar max of 3.
        ShadowMediaMetadataRetriever.addMetadata(src.path, METADATA_KEY_DURATION, "3000")
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
            .putExtra("path", src.path).putExtra("name", src.name)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun made() = dir.listFiles()!!.filter { it.name != "clip.mp4" }

    @Test
    fun trimRejectsAnEndNotAfterTheStartThenCutsOneSecond() {
        val activity = open(CropVideoActivity::class.java)
        val bar = activity.findViewById<SeekBar>(R.id.crop_video_sbar)
        fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()
        assertEquals(3, bar.max)
        // Start 2 and end 1: end before start.
        bar.progress = 2
        click(R.id.crop_video_bc)
        bar.progress = 1
        click(R.id.crop_video_save)
        assertEquals("结束时间必须大于起始时间！", ShadowToast.getTextOfLatestToast())
        // Reset so the next assertion sees a toast from the second save.
        ShadowToast.reset()
        // End 2 equal to start 2 is refused too, so the end must be strictly later.
        bar.progress = 2
        click(R.id.crop_video_save)
        assertEquals("结束时间必须大于起始时间！", ShadowToast.getTextOfLatestToast())
        // Gives any background cut time to write a file before checking that none exists.
        Thread.sleep(300)
        assertEquals(emptyList<File>(), made())

        click(R.id.crop_video_ql)
        bar.progress = 1
        click(R.id.crop_video_bc)
        bar.progress = 2
        // Start 1 and end 2 make a 1 s cut, checked within 0.15 s.
        click(R.id.crop_video_save)
        waitUntil { activity.isFinishing }
        assertEquals(1, made().size)
        assertEquals(1.0, seconds(made()[0]), 0.15)
    }

    @Test
    fun reverseWritesAVideoOfTheSameLengthAndPlaysIt() {
        val activity = open(BackwardsActivity::class.java)
        // A dialog is shown as soon as the activity opens.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        val video = shadowOf(activity.findViewById<VideoView>(R.id.bv_video))
        // The playback URI is set only once the reversed file is ready.
        waitUntil { video.videoURIString != null }
        val out = made().single()
        assertEquals(out.path, video.videoURIString)
        assertEquals(3.0, seconds(out), 0.15)
        assertEquals(false, dialog.isShowing)
        assertEquals("视频倒放成功", ShadowToast.getTextOfLatestToast())

        // A file ffmpeg cannot read: the dialog closes, a failure toast, nothing new and no playback.
        val failed = open(BackwardsActivity::class.java, junk = true)
        waitUntil { ShadowToast.getTextOfLatestToast().startsWith("视频倒放失败") }
        assertEquals(false, ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // Only the first output exists, so the failed run wrote nothing.
        assertEquals(listOf(out), made())
        assertEquals(null, shadowOf(failed.findViewById<VideoView>(R.id.bv_video)).videoURIString)
    }
}
