package com.melnodex.meiju

import adsettings.AdSettingsServer
import android.view.View
import android.widget.GridView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melnodex.meiju.mode.VideoVO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URI
import java.nio.file.Paths

/**
 * The app's start in its host here (README: mvn -q test -Dtest=StartApp): GuideActivity against
 * the ad-settings stand-in serving stubs/adsettings/settings.json, as a first run goes on.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val port = URI(System.getProperty("meiju.adServer")).port
        val server = AdSettingsServer(port, Paths.get("stubs/adsettings/settings.json"))
        server.start()
        try {
            val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            println("GuideActivity: privacy dialog shown; tapping 同意")
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.dialog_pricacy_tv2).performClick()
            // The splash ad is open in these settings; the request that accepting makes lays it
            // over the guide layout.
            val container = guide.findViewById<ConstraintLayout>(R.id.guide_layout)
            waitUntil { container.childCount == 2 }
            println("GuideActivity: splash ad shown; tapping it")
            container.getChildAt(1).performClick()
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(guide).nextStartedActivity).setup().get()
            val tabs = main.findViewById<RadioGroup>(R.id.main_group)
            println("MainActivity tabs: " + (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text })
            val grid = main.findViewById<GridView>(R.id.home_gridview)
            println("Home films: " + (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as VideoVO).title })
        } finally {
            server.stop()
        }
    }
}
