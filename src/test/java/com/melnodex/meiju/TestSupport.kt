package com.melnodex.meiju

import adsettings.AdSettingsServer
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URI

/** Runs the main looper until [done] holds, for work that other threads hand back to it. */
fun waitUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** The ad-settings stand-in on the port of the app's setting, serving [settingsJson]. */
fun startAdServer(settingsJson: String): AdSettingsServer {
    val file = File.createTempFile("settings", ".json")
    file.writeText(settingsJson)
    val port = URI(System.getProperty("meiju.adServer")).port
    return AdSettingsServer(port, file.toPath()).also { it.start() }
}

/** One settings entry for this app in the channel it is built for ("open", appstore 3). */
fun adSettings(splashOpen: Boolean, flowOpen: Boolean = false) = """
    [{"appstore": "3", "packageName": "com.melnodex.meiju", "data": {
      "adPlatformId": "5000001", "platFormIsOpen": true, "queryAdInfoTypes": [
        {"dictValue": "1", "adId": "flow-1", "adIsOpen": $flowOpen},
        {"dictValue": "2", "adId": "banner-2", "adIsOpen": false},
        {"dictValue": "4", "adId": "splash-4", "adIsOpen": $splashOpen}]}}]
""".trimIndent()
