/*
 * Drives GuideActivity under Robolectric against the ad-settings server from startAdServer and
 * checks what a first run stores in "my_preferences", what the privacy dialog's views do, and when
 * the splash ad and MainActivity appear. Each test serves JSON from adSettings (or an empty list),
 * builds the activity, then uses waitUntil to run the main looper until the answer from the
 * server's thread has reached it. The server is stopped in finally, so the port is free for the
 * next test. The "age" int reads as the accept flag: 1 after accepting, 0 after declining, and
 * preset to 1 to act as a later run.
 */
package com.melnodex.meiju

import android.app.AlertDialog
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import org.robolectric.RuntimeEnvironment
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    /**
     * Opened from the Robolectric application under the name the tests assert on, so it reads what
     * GuideActivity writes there.
     */
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

    /**
     * Null until some dialog has been shown, hence the ?. in each waitUntil.
     */
    private fun privacyDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    @Test
    fun firstRunStoresServedAdSettingsAndAcceptOpensMain() {
        // Splash closed, so accepting leads straight to MainActivity with no splash in between.
        val server = startAdServer(adSettings(splashOpen = false, flowOpen = true))
        try {
            val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            waitUntil { privacyDialog()?.isShowing == true }
            // The served flow entry is open and is stored as "0", while the closed splash entry is
            // stored as "1" below.
            assertEquals("flow-1", prefs.getString("flowId", null))
            assertEquals("0", prefs.getString("flowStatus", null))
            assertEquals("splash-4", prefs.getString("kaipingId", null))
            assertEquals("1", prefs.getString("kaipingStatus", null))
            assertEquals("964627909", prefs.getString("chapingId", null))

            // Cleared so the wait below can tell when the accept handler's own request has stored
            // it again.
            prefs.edit().remove("flowId").commit()
            // Accepting sets age to 1, starts MainActivity and finishes the guide, all before this
            // method returns.
            privacyDialog()!!.findViewById<android.view.View>(R.id.dialog_pricacy_tv2).performClick()
            assertEquals(1, prefs.getInt("age", 0))
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            assertTrue(activity.isFinishing)
            // The accept handler's own request is answered later; its tick opens no second main.
            waitUntil { prefs.getString("flowId", null) != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            server.stop()
        }
    }

    @Test
    fun declineClosesAndPolicyLinkOpensPrivacyDoc() {
        // Splash closed, so declining is not mixed with a splash view.
        val server = startAdServer(adSettings(splashOpen = false))
        try {
            val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            waitUntil { privacyDialog()?.isShowing == true }
            // The policy link starts PrivacyDoc but leaves the dialog up, so the decline view can
            // be tapped next.
            privacyDialog()!!.findViewById<android.view.View>(R.id.dialog_pricacy_ys).performClick()
            assertEquals("com.melnodex.meiju.ui.mine.PrivacyDoc", shadowOf(activity).nextStartedActivity.component!!.className)
            // Declining finishes the activity and leaves age at 0.
            privacyDialog()!!.findViewById<android.view.View>(R.id.dialog_pricacy_tv1).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(0, prefs.getInt("age", 0))
        } finally {
            server.stop()
        }
    }

    @Test
    fun unknownAppAndUnreachableServerStillShowTheDialog() {
        // An empty list holds no entry for this package, so nothing is stored, yet the dialog
        // still shows.
        val server = startAdServer("[]")
        try {
            Robolectric.buildActivity(GuideActivity::class.java).setup()
            waitUntil { privacyDialog()?.isShowing == true }
            assertEquals(null, prefs.getString("flowId", null))
        } finally {
            server.stop()
        }
        // Cleared so the wait below needs a new dialog; the server is stopped by now, so this run
        // gets no answer.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(GuideActivity::class.java).setup()
        waitUntil { privacyDialog()?.isShowing == true }
    }

    @Test
    fun firstRunWithSplashOpenShowsTheSplashOnlyAfterAccept() {
        // Splash open: its view must wait for the accept.
        val server = startAdServer(adSettings(splashOpen = true))
        try {
            val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            val container = activity.findViewById<ConstraintLayout>(R.id.guide_layout)
            waitUntil { privacyDialog()?.isShowing == true }
            // Only the layout's own view before accepting.
            assertEquals(1, container.childCount)
            privacyDialog()!!.findViewById<android.view.View>(R.id.dialog_pricacy_tv2).performClick()
            waitUntil { container.childCount == 2 }
            // Tapping the splash starts MainActivity once; the next assertion finds no second
            // start.
            container.getChildAt(1).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertNull(shadowOf(activity).nextStartedActivity)
        } finally {
            server.stop()
        }
    }

    @Test
    fun laterRunWithSplashOpenGoesOnWhenTheSplashCloses() {
        // Age 1 marks an earlier accept, so no dialog is shown and the splash follows at once.
        prefs.edit().putInt("age", 1).commit()
        val server = startAdServer(adSettings(splashOpen = true))
        try {
            val activity = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
            val container = activity.findViewById<ConstraintLayout>(R.id.guide_layout)
            // The layout's own content is one view; the splash ad's view is laid over it.
            waitUntil { container.childCount == 2 }
            // Nothing is started while the splash is up.
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            container.getChildAt(container.childCount - 1).performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertEquals(null, privacyDialog())
        } finally {
            server.stop()
        }
    }
}
