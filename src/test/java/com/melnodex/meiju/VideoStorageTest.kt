/*
 * Helpers and a test showing that a video picked through the gallery intent is listed in the video
 * tab, saved in the app's Room database and played in VideoActivity. videoFile writes the bytes
 * into filesDir; answerPicker puts a fake "media" provider behind one URI and returns that URI as
 * the pick result; appDb opens "my_database" so the test reads what the app saved; mainOnTab
 * builds a second MainActivity, which must list the saved video from the database.
 */
package com.melnodex.meiju

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.melnodex.meiju.viewmodel.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

/** A file of [size] bytes in the app's files dir, the folder the gallery picks from here. */
fun videoFile(name: String, size: Int = 300) = File(RuntimeEnvironment.getApplication().filesDir, name)
    .apply { writeBytes(ByteArray(size) { (it * 7).toByte() }) }

/** The app's own database, opened afresh. */
fun appDb() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "my_database").build()

/** A MainActivity showing the tab of radio button [tab]. */
fun mainOnTab(tab: Int): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    // Clicks and idles so the tab's fragment is in place when this returns.
    it.findViewById<View>(tab).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Answers the picker [activity] just launched with [file], served as a gallery (media) item. */
fun answerPicker(activity: Activity, file: File) {
    // The only URI the fake provider answers and the one the pick result carries.
    val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7")
    // "media" is MediaStore's authority, so the app's queries on the picked URI reach this
    // provider.
    ShadowContentResolver.registerProviderInternal("media", object : ContentProvider() {
        override fun onCreate() = true
        // Any other URI gives null; this one gives one row with the file's name, byte length and
        // path.
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            if (u != uri) null else MatrixCursor(arrayOf("_display_name", "_size", "_data"))
                .apply { addRow(arrayOf(file.name, file.length(), file.path)) }
        override fun getType(u: Uri): String? = null
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    })
    // The pick started by add_video must still be next in the queue, and it must be ACTION_PICK.
    val pick = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, pick.intent.action)
    // RESULT_OK with the URI as data is what the activity's result handler receives.
    shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
}

@RunWith(RobolectricTestRunner::class)
class VideoStorageTest {
    @Test
    fun pickedVideoIsListedKeptAndPlayedFromItsThumbnail() {
        // 300 bytes by default, the size the database row must hold later.
        val file = videoFile("clip.mp4")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab's first load replaces the list, so the pick waits until it has come back.
        var loaded = false
        // Registered without recursion, so only fragments held by the activity's own manager are
        // reported; onChanged fires on a whole-list change.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, s: Bundle?) {
                v.findViewById<RecyclerView>(R.id.video_list)?.adapter?.registerAdapterDataObserver(
                    object : RecyclerView.AdapterDataObserver() { override fun onChanged() { loaded = true } })
            }
        }, false)
        activity.findViewById<View>(R.id.tab2).performClick()
        waitUntil { loaded }
        val list = activity.findViewById<RecyclerView>(R.id.video_list)
        activity.findViewById<View>(R.id.add_video).performClick()
        // A cancelled pick adds nothing.
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result with no data leaves the list empty.
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        assertEquals(0, list.adapter!!.itemCount)

        activity.findViewById<View>(R.id.add_video).performClick()
        answerPicker(activity, file)
        // childCount counts the rows laid out, so this waits for the added item to be shown.
        waitUntil { list.childCount == 1 }
        assertEquals("clip.mp4", list.getChildAt(0).findViewById<TextView>(R.id.video_detail).text)
        // A second Room instance on the same file the app writes.
        val dao = appDb().videoDao()
        // The row may land after the list updates, so reading is repeated until one is there.
        waitUntil { runBlocking { dao.getVideoList() }.isNotEmpty() }
        // single fails unless exactly one row exists; its size must equal the file's, 300 here.
        assertEquals(file.length(), runBlocking { dao.getVideoList() }.single().size)

        // A new activity, whose list can come only from the database.
        val again = mainOnTab(R.id.tab2)
        val list2 = again.findViewById<RecyclerView>(R.id.video_list)
        waitUntil { list2.childCount == 1 }
        // Tapping the thumbnail starts VideoActivity with the file's path.
        list2.getChildAt(0).findViewById<View>(R.id.video_pic).performClick()
        val play = shadowOf(again).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, play.component!!.className)
        assertEquals(file.path, play.getStringExtra("path"))
        val video = Robolectric.buildActivity(VideoActivity::class.java, play).setup().get()
        // The player is given that same path.
        assertEquals(file.path, shadowOf(video.findViewById<VideoView>(R.id.videoView)).videoPath)
    }
}
