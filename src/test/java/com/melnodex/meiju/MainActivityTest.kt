/*
 * Exercises MainActivity's tab switching, its ad containers, the Mine tab's links and the home
 * grid under Robolectric. One controller is built per test and set up inside the test, so a test
 * can write shared preferences first; tap and shown go through main.get(), which after recreate
 * returns the new activity. tap idles the main looper after each click so fragment transactions
 * from the click have run before shown reads the fragment manager. shown fails unless exactly one
 * unhidden fragment sits in frame_layout with its view directly in it.
 */
package com.melnodex.meiju

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.melnodex.meiju.entity.MsgEventBus
import com.melnodex.meiju.mode.VideoVO
import com.melnodex.meiju.ui.enc.EncFragment
import com.melnodex.meiju.ui.home.FilmActivity
import com.melnodex.meiju.ui.home.HomeFragment
import com.melnodex.meiju.ui.mine.MineFragment
import com.melnodex.meiju.ui.mine.PrivacyDoc
import com.melnodex.meiju.ui.mine.UserAgreement
import com.melnodex.meiju.ui.video.VideoFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Built but not yet created; each test calls setup itself.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java)

    private fun tap(id: Int) {
        main.get().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The one tab fragment not hidden, checked to sit in frame_layout. */
    private fun shown(): Fragment {
        // single throws on zero or several matches, so this also checks that the tab left behind
        // was hidden.
        val f = main.get().supportFragmentManager.fragments.single { it.id == R.id.frame_layout && !it.isHidden }
        assertSame(main.get().findViewById<View>(R.id.frame_layout), f.requireView().parent)
        return f
    }

    /**
     * Each call takes the next start off Robolectric's queue and returns null once none is left.
     */
    private fun opened() = shadowOf(main.get()).nextStartedActivity

    @Test
    fun tabsShowTheirFragmentsAndKeepTheOnesTheyLeave() {
        main.setup()
        assertTrue(shown() is HomeFragment)
        // Records the first fragment met per tab; getOrPut stores it on a first visit and checks
        // the same instance on later ones, e.g. tab3 is visited twice and tab1 is seen at setup
        // and again later.
        val kept = mutableMapOf<Int, Fragment>(R.id.tab1 to shown())
        for ((tab, type) in listOf(R.id.tab2 to VideoFragment::class.java, R.id.tab3 to EncFragment::class.java,
                R.id.tab4 to MineFragment::class.java, R.id.tab1 to HomeFragment::class.java, R.id.tab3 to EncFragment::class.java)) {
            val left = shown()
            tap(tab)
            assertEquals(type, shown().javaClass)
            assertSame(kept.getOrPut(tab) { shown() }, shown())
            // The left fragment is hidden but still added, not removed or replaced.
            assertTrue(left.isHidden && left.isAdded)
        }
        // MsgEventBus(0) on the default bus brings back the same tab2 fragment seen in the loop.
        EventBus.getDefault().post(MsgEventBus(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(kept[R.id.tab2], shown())
        // With no flowStatus stored, the feed container stays empty.
        assertEquals(0, main.get().findViewById<ViewGroup>(R.id.main_layout).childCount)
        // A recreated activity keeps one fragment of each tab, one of them shown.
        main.recreate()
        shown()
        val inFrame = main.get().supportFragmentManager.fragments.filter { it.id == R.id.frame_layout }
        // Equal sizes mean no fragment class appears twice in frame_layout after recreating.
        assertEquals(inFrame.size, inFrame.map { it.javaClass }.toSet().size)
    }

    @Test
    fun feedAndBannerAdsShowWhenTheirStatusIsZeroAndLeaveRoomForTheTabs() {
        // Status "0" is the value this test expects to turn each ad on.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putString("flowStatus", "0").putString("babberStatus", "0").commit()
        main.setup()
        // Idled again so work posted while adding the ad views has run.
        shadowOf(Looper.getMainLooper()).idle()
        for (ad in listOf(R.id.main_layout, R.id.main_babber)) {
            assertEquals(1, main.get().findViewById<ViewGroup>(ad).childCount)
        }
        for (kept in listOf(R.id.frame_layout, R.id.main_group)) {
            val view = main.get().findViewById<View>(kept)
            // Each kept view has room and ends within its parent, so the ads neither squash nor
            // push out the tabs.
            assertTrue(view.height > 0 && view.bottom <= (view.parent as View).height)
        }
    }

    @Test
    fun mineOpensAgreementNamingAppAndCompanyAndPrivacyDoc() {
        main.setup()
        tap(R.id.tab4)
        tap(R.id.user_agreement_btn)
        val intent = opened()
        assertEquals(UserAgreement::class.java.name, intent.component!!.className)
        // The started intent is built into a real UserAgreement to read its text.
        val agreement = Robolectric.buildActivity(UserAgreement::class.java, intent).setup().get()
        val text = agreement.findViewById<TextView>(R.id.agreement_text).text.toString()
        // The company's name holds the app's, so the app's is looked for in its quotes.
        assertTrue(text.contains("“" + agreement.getString(R.string.app_name) + "”"))
        assertTrue(text.contains(agreement.getString(R.string.company)))
        // The privacy view is found through MainActivity, so it lives in the Mine tab.
        tap(R.id.privacy)
        val privacy = opened()
        assertEquals(PrivacyDoc::class.java.name, privacy.component!!.className)
        // Setting up PrivacyDoc checks only that it starts from that intent without throwing.
        Robolectric.buildActivity(PrivacyDoc::class.java, privacy).setup()
    }

    @Test
    fun gridCellsOpenTheirFilmsAlsoAfterALabelReshuffles() {
        main.setup()
        val grid = main.get().findViewById<GridView>(R.id.home_gridview)
        // Eleven distinct titles in the grid's adapter.
        assertEquals(11, (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as VideoVO).title }.toSet().size)
        // Null checks the first order; each label tap then reorders the grid before every cell is
        // checked again.
        for (label in listOf(null, R.id.textview1, R.id.textview2, R.id.textview3)) {
            label?.let { tap(it) }
            for (pos in 0 until grid.adapter.count) {
                val film = grid.adapter.getItem(pos) as VideoVO
                // A fresh cell with no convertView, so its title shows what the adapter binds at
                // that position after a reshuffle.
                val cell = grid.adapter.getView(pos, null, grid)
                assertEquals(film.title, cell.findViewById<TextView>(R.id.item_play_name).text.toString())
                grid.performItemClick(cell, pos, pos.toLong())
                val intent = opened()
                assertEquals(FilmActivity::class.java.name, intent.component!!.className)
                // The extras rebuilt into a VideoVO must equal the item at that position.
                assertEquals(film, VideoVO(intent.getStringExtra("title")!!, intent.getIntExtra("imgSrc", 0), intent.getStringExtra("detail")!!))
                // Only the first cell in the first order is opened as a FilmActivity page.
                if (pos > 0 || label != null) continue
                val page = Robolectric.buildActivity(FilmActivity::class.java, intent).setup().get()
                assertEquals(film.title, page.findViewById<TextView>(R.id.film_name).text.toString())
                assertEquals(film.detail, page.findViewById<TextView>(R.id.film_content).text.toString())
                // createdFromResId shows the page's image was loaded from the imgSrc id it was
                // handed.
                assertEquals(film.imageSrc, shadowOf(page.findViewById<ImageView>(R.id.film_img).drawable).createdFromResId)
            }
        }
    }
}
