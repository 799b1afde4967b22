/*
 * Robolectric tests of the encrypted-video flow across the app's screens. The first test imports a
 * picked file from the main screen's third tab. It then follows the file to an encrypted copy in
 * filesDir, a database row, the listing screen and a player that decrypts it once and deletes the
 * plain copy on close. The second test fills the listing with 30 rows and checks item margins
 * while scrolling. The third checks that importing without media permissions only requests them.
 */
package com.melnodex.meiju

import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.meiju.entity.EncryptionEntity
import com.melnodex.meiju.function.enc.EncryptionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EncryptTest {
    /**
     * Robolectric's application; the test reads the filesDir and database that belong to it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun importedVideoIsEncryptedListedAndPlayedDecryptedOnce() {
        // Granted before the import so the tool can go on to the picker; the third test leaves
        // them ungranted.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO)
        // The source file whose bytes the decrypted copy must match at the end.
        val file = videoFile("clip.mp4", 1000)
        // In seconds, because the encrypted file's name is expected to carry a seconds time stamp,
        // as in e_<seconds>.mp4.
        val start = System.currentTimeMillis() / 1000
        val main = mainOnTab(R.id.tab3)
        main.findViewById<View>(R.id.import_video).performClick()
        answerPicker(main, file)
        // Exactly one file with the e_ prefix must appear; single() fails on none or several.
        val enc = app.filesDir.listFiles { f -> f.name.startsWith("e_") }!!.single()
        assertTrue(enc.name.removePrefix("e_").removeSuffix(".mp4").toLong() in start..System.currentTimeMillis() / 1000)
        // Only checks that the content changed, not which cipher was used.
        assertFalse(enc.readBytes().contentEquals(file.readBytes()))
        // The import is expected to open the listing screen itself; that same intent starts the
        // listing below.
        val listing = shadowOf(main).nextStartedActivity
        assertEquals(EncryptionActivity::class.java.name, listing.component!!.className)
        val dao = appDb().encryptionDao()
        // The row is written asynchronously, so the test polls until it exists before checking it.
        waitUntil { runBlocking { dao.getEncryptionList() }.isNotEmpty() }
        val stored = runBlocking { dao.getEncryptionList() }.single()
        assertEquals(enc.path, stored.path)
        assertEquals(enc.name, stored.name)

        val encList = Robolectric.buildActivity(EncryptionActivity::class.java, listing).setup().get()
        val rv = encList.findViewById<RecyclerView>(R.id.en_rv)
        waitUntil { rv.childCount == 1 }
        // Tapping the image inside the row is what must start playback.
        rv.getChildAt(0).findViewById<View>(R.id.item_play_img).performClick()
        val play = shadowOf(encList).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, play.component!!.className)
        assertEquals(enc.path, play.getStringExtra("path"))
        assertEquals("1", play.getStringExtra("encryption"))

        val video = Robolectric.buildActivity(VideoActivity::class.java, play).setup()
        // The decrypted copy is expected next to the encrypted file, with _t before the extension:
        // e_42.mp4 gives e_42_t.mp4.
        val plain = File(enc.path.replace(".mp4", "_t.mp4"))
        fun played(v: VideoActivity) = shadowOf(v.findViewById<VideoView>(R.id.videoView)).videoPath
        waitUntil { played(video.get()) == plain.path }
        // The round trip must restore the original bytes exactly.
        assertArrayEquals(file.readBytes(), plain.readBytes())
        // A second open reuses the decrypted copy; closing the screen deletes it.
        plain.writeText("kept")
        val again = Robolectric.buildActivity(VideoActivity::class.java, play).setup().get()
        waitUntil { played(again) == plain.path }
        // The unchanged text shows the second open did not decrypt again.
        assertEquals("kept", plain.readText())
        video.destroy()
        // Destroying the first player removes the shared copy.
        assertFalse(plain.exists())
    }

    @Test
    fun listingRowsPastTheFirstTwoKeepNoTopMarginWhenScrolled() {
        val dao = appDb().encryptionDao()
        // Thirty rows are more than one screen of the two-column grid, so scrolling recycles item
        // views.
        runBlocking { repeat(30) { dao.insertEncryption(EncryptionEntity(name = "e_$it.mp4", path = "/v/e_$it.mp4", size = 1, time = 0)) } }
        val rv = Robolectric.buildActivity(EncryptionActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.en_rv)
        waitUntil { rv.childCount > 0 }
        repeat(20) {
            rv.scrollBy(0, 150)
            // Waits for layout to settle after each scroll step before reading margins.
            waitUntil { !rv.isLayoutRequested }
            // Positions 0 and 1 form the first grid row. Every later position must have a zero top
            // margin, recycled views included.
            for (row in (0 until rv.childCount).map { rv.getChildAt(it) }.filter { rv.getChildAdapterPosition(it) >= 2 }) {
                assertEquals(0, (row.findViewById<View>(R.id.item_play_img).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
            }
        }
    }

    @Test
    fun withoutStoragePermissionsAToolAsksForThemAndOpensNoPicker() {
        val main = mainOnTab(R.id.tab3)
        main.findViewById<View>(R.id.import_video).performClick()
        // The permission request is all it starts, not the picker after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivityForResult.intent.action)
        // A second pending start would mean the picker was opened as well.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        // The request must be exactly the Android 13 media pair, in this order, which
        // PermissionsUtils picks on that SDK and later.
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
