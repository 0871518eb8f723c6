/*
 * Tests Helper, built with one Fe activity as both arguments: the dialog checkConnectivity shows
 * offline, the reports it posts to a ReportServer on port 8795, and its interstitial path as the
 * AdMob stub logs it. The server records each request on its own thread into a blocking queue,
 * which next drains while idling the main looper.
 */
package com.prilador.cgrtovehicleownerdetails

import android.app.AlertDialog
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import reportserver.ReportServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HelperTest {

    private fun helperOf(activity: Fe) = Helper(activity, activity)

    @Test
    fun offlineDialogClosesTheActivityAndOnlineShowsNone() {
        Device.set(online = true)
        val online = Robolectric.buildActivity(Fe::class.java).setup().get()
        // Online, no dialog may appear, so the latest dialog must still be null.
        helperOf(online).checkConnectivity()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        Device.set(online = false)
        val offline = Robolectric.buildActivity(Fe::class.java).setup().get()
        helperOf(offline).checkConnectivity()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No Internet Connection", shadowOf(dialog).title)
        assertFalse(shadowOf(dialog).isCancelable)
        // The dialog's button listener runs through a message on the main looper, so the looper is
        // idled before checking that the activity is finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(offline.isFinishing)
    }

    @Test
    fun installReportGoesOnceAndEveryHeartbeatCarriesUid() {
        Device.set(online = true)
        val reports = LinkedBlockingQueue<String>()
        val server = ReportServer.start(8795, reports::add)
        try {
            val helper = helperOf(Robolectric.buildActivity(Fe::class.java).setup().get())
            helper.SendAppInstallationDetails()
            val install = next(reports)
            assertTrue(install, install.startsWith("POST /install prilador: cgrtovehicleownerdetails {"))
            // The brace or space before the name makes it match only a whole field name, because
            // the server prints its fields as {a=1, b=2}.
            for (field in listOf("ti", "pkg", "vc", "did", "ui", "vn", "kv", "pm", "mf", "tz", "ph", "em")) {
                assertTrue(field, install.contains(Regex("[{ ]$field=")))
            }
            for (value in listOf("pkg=com.prilador.cgrtovehicleownerdetails", "vc=3", "vn=1.2", "did=9774d56d682e549c")) {
                assertTrue(value, install.contains(value))
            }

            // A second install call must post nothing: after the heartbeat the queue has to stay
            // empty for 500 ms, so the heartbeat is the only report after the first install
            // report.
            helper.SendAppInstallationDetails()
            helper.SendHeartBeat("u42")
            val heartbeat = next(reports)
            assertTrue(heartbeat, heartbeat.startsWith("POST /heartbeat prilador: cgrtovehicleownerdetails {"))
            assertTrue(heartbeat.contains("uid=u42"))
            assertNull(reports.poll(500, TimeUnit.MILLISECONDS))
        } finally {
            server.stop(0)
        }
    }

    /**
     * Polls up to 100 times for 100 ms each, about ten seconds in all, idling the main looper
     * between polls so work posted to it can run; fails if nothing arrives.
     */
    private fun next(reports: LinkedBlockingQueue<String>): String {
        repeat(100) {
            reports.poll(100, TimeUnit.MILLISECONDS)?.let { return it }
            shadowOf(getMainLooper()).idle()
        }
        throw AssertionError("no report reached the server")
    }

    @Test
    fun interstitialIsShownOnceLoaded() {
        val helper = helperOf(Robolectric.buildActivity(Fe::class.java).setup().get())
        helper.loadInterstitialAd()
        helper.showInterstitialAd()
        assertTrue(ShadowLog.getLogsForTag("AdMob").any { it.msg.endsWith("shown") })
    }
}
