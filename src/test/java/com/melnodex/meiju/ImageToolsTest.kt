package com.melnodex.meiju

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.melnodex.meiju.function.tool.AddTextActivity
import com.melnodex.meiju.function.tool.FilterActivity
import com.melnodex.meiju.function.tool.ToningActivity
import ja.burhanrashid52.photoeditor.PhotoEditorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ImageToolsTest {
    private val dir: File = Files.createTempDirectory("img").toFile()

    /** Opens [cls] as EncFragment does, on a 40x30 PNG of [colour] it writes, and checks it is shown. */
    private fun <T : Activity> open(cls: Class<T>, pevId: Int, colour: Int = Color.RED): Pair<T, PhotoEditorView> {
        val file = File(dir, "pic.png")
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("path", file.path).putExtra("name", file.name)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        val pev = activity.findViewById<PhotoEditorView>(pevId)
        val shown = shown(pev)
        assertEquals(40 to 30, shown.width to shown.height)
        return activity to pev
    }

    private fun shown(pev: PhotoEditorView) = (pev.source.drawable as BitmapDrawable).bitmap

    /** Taps [saveId]: a second image appears beside the original and the screen closes. */
    private fun saveWritesBeside(activity: Activity, saveId: Int) {
        activity.findViewById<View>(saveId).performClick()
        waitUntil { activity.isFinishing }
        val files = dir.list()!!.sorted()
        assertEquals(2, files.size)
        assertTrue(files[0].matches(Regex("\\d+\\.png")))
    }

    @Test
    fun hueSliderRecoloursTheOriginalAndSaves() {
        val (activity, pev) = open(ToningActivity::class.java, R.id.toning_pev)
        val bar = activity.findViewById<SeekBar>(R.id.toning_sbar)
        val first = shown(pev)
        // Robolectric's legacy graphics copy pixels without colour filters, so the shown bitmap's
        // description tells what was drawn: the file itself through a colour matrix, each time
        // afresh (a rotation drawn over the last one would name that bitmap instead).
        val fromFile = "Bitmap for file:${File(dir, "pic.png").path} with ColorMatrixColorFilter"
        for (progress in listOf(270, 90)) {
            bar.progress = progress
            assertNotSame(first, shown(pev))
            assertEquals(fromFile, shadowOf(shown(pev)).description.lines().last())
            assertEquals(40 to 30, shown(pev).width to shown(pev).height)
        }
        saveWritesBeside(activity, R.id.toning_save)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun hueTurnsEveryColourAlsoBlue() {
        // A turn about the blue axis alone would leave a blue picture as it is.
        val (activity, pev) = open(ToningActivity::class.java, R.id.toning_pev, Color.BLUE)
        activity.findViewById<SeekBar>(R.id.toning_sbar).progress = 270
        assertNotEquals(Color.BLUE, shown(pev).getPixel(5, 5))
    }

    @Test
    fun nineLabelledFiltersApplyAndSave() {
        val (activity, pev) = open(FilterActivity::class.java, R.id.filter_pev)
        val layout = activity.findViewById<LinearLayout>(R.id.filter_layout)
        val labels = (0 until layout.childCount).map {
            layout.getChildAt(it).findViewById<TextView>(R.id.filter_text).text.toString()
        }
        assertEquals(listOf("原图", "亮度", "对比", "灰度", "棕色", "锐化", "反转", "聚焦", "海报"), labels)
        // A tap shows the library's GL filter view (the second child) with that filter. Saving
        // then reads the GL surface, which Robolectric never draws, so saving is tried unfiltered.
        layout.getChildAt(6).performClick()
        assertEquals(View.VISIBLE, pev.getChildAt(1).visibility)
        saveWritesBeside(open(FilterActivity::class.java, R.id.filter_pev).first, R.id.filter_save)
    }

    @Test
    fun emptyTextIsRefusedTypedTextIsAddedInThePickedColourAndSaves() {
        val (activity, pev) = open(AddTextActivity::class.java, R.id.photoEditorView)
        val base = pev.childCount
        activity.findViewById<View>(R.id.add_text_add).performClick()
        assertEquals("请输入要添加的文字！", ShadowToast.getTextOfLatestToast())
        assertEquals(base, pev.childCount)

        activity.findViewById<View>(R.id.add_text_ff0000).performClick()
        activity.findViewById<EditText>(R.id.add_text_edit).setText("你好")
        activity.findViewById<View>(R.id.add_text_add).performClick()
        assertEquals(base + 1, pev.childCount)
        val added = pev.getChildAt(base) as ViewGroup
        val text = added.findViewById<TextView>(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText)
        assertEquals("你好", text.text.toString())
        assertEquals(Color.RED, text.currentTextColor)
        saveWritesBeside(activity, R.id.add_text_save)
    }
}
