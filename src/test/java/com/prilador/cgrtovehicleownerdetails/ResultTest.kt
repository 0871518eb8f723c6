/*
 * Starts Result with one extra per Helper label and expects twelve rows in label order on
 * alternating backgrounds. The MoPub interstitial may show only after its load callback runs, the
 * AdMob one shows on Back, and a MoPub destroy is logged only once its interstitial exists.
 */
package com.prilador.cgrtovehicleownerdetails

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.TextView
import de.codecrafters.tableview.TableView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultTest {

    private val labels = listOf(Helper.REG_NAM, Helper.REG_NUM, Helper.REG_DAT, Helper.REG_FIT, Helper.REG_CHA, Helper.REG_ENG,
        Helper.REG_CLS, Helper.REG_FUL, Helper.REG_MAK, Helper.REG_INS, Helper.REG_RTO, Helper.REG_STA)

    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * Each label gets the value "value of <label>", so every cell can be checked by its name.
     */
    private fun start() = Robolectric.buildActivity(Result::class.java,
        Intent().apply { labels.forEach { putExtra(it, "value of $it") } }).setup()

    @Test
    fun showsTwelveRowsThenBothInterstitialsAndClosesOnBack() {
        val controller = start()
        val result = controller.get()
        val table = result.findViewById<TableView<Array<String>>>(R.id.tableView)
        // Twelve children means the stub table's header row is hidden, since a visible header
        // would add a thirteenth.
        assertEquals(12, table.childCount)
        labels.forEachIndexed { index, label ->
            val row = table.getChildAt(index) as ViewGroup
            assertEquals(label, (row.getChildAt(0) as TextView).text.toString())
            assertEquals("value of $label", (row.getChildAt(1) as TextView).text.toString())
            // Row 0 and the other even rows expect tablealtclr, odd rows white.
            val background = if (index % 2 == 0) result.getColor(R.color.tablealtclr) else Color.WHITE
            assertEquals(background, (row.background as ColorDrawable).color)
        }
        assertTrue(logged("MoPub").none { it.endsWith("shown") })

        // The stub's load callback waits on the main looper until the looper is idled.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(logged("MoPub").any { it.endsWith("shown") })

        result.onBackPressed()
        assertTrue(logged("AdMob").any { it.endsWith("shown") })
        assertTrue(result.isFinishing)
        controller.pause().stop().destroy()
        assertTrue(logged("MoPub").any { it.endsWith("destroyed") })
    }

    @Test
    fun destroyedBeforeTheMoPubInterstitialIsMade() {
        // Destroyed before the looper ever runs, the screen must log no MoPub destroy.
        start().pause().stop().destroy()
        assertTrue(logged("MoPub").none { it.endsWith("destroyed") })
    }
}
