/*
 * Runs one screen, Fe or Result, as a scripted session and prints what happens: the views shown,
 * each requested Helper call and any dialog it raised, one user action, the first activity
 * started, the ad stubs' log and whether the screen closed. System properties read in start choose
 * every part, so one test serves any combination from the command line.
 */
package com.prilador.cgrtovehicleownerdetails

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import de.codecrafters.tableview.TableView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The start: Robolectric hosts the app as a phone would (README). Run it with
 * `mvn -q test -Dtest=Launch -Dscreen=Fe|Result`, and for Fe -Dmessage="...", for Result -Dextras="Owner Name=...;...".
 * -Dcalls="checkConnectivity,SendAppInstallationDetails,SendHeartBeat:<uid>,InterstitialAd" runs those Helper calls
 * from the screen; -Doffline=true takes the phone's network away.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        // A missing offline property reads as false, so the phone is online by default.
        Device.set(!System.getProperty("offline").toBoolean())
        // Any screen value other than Fe, including none, opens Result.
        val screen = if (System.getProperty("screen") == "Fe") Fe::class.java else Result::class.java
        val intent = Intent(Intent.ACTION_MAIN)
        // Pairs without = are dropped and only the first = splits, so a value may hold =; for
        // example "Owner Name=A;Fuel=Petrol" gives two string extras.
        System.getProperty("extras").orEmpty().split(';').filter { it.contains('=') }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        val controller = Robolectric.buildActivity(screen, intent).setup()
        // Idling 200 ms first lets posted work run, such as the MoPub stub's load callback, before
        // the views are printed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        val activity = controller.get()
        println("== ${screen.simpleName} shows")
        show(activity.findViewById(android.R.id.content))

        val helper = Helper(activity, activity)
        System.getProperty("calls").orEmpty().split(',').filter { it.isNotBlank() }.forEach { call ->
            println("== Helper.$call")
            // The part before the first colon picks the call and the rest is SendHeartBeat's uid;
            // with no colon substringAfter returns the whole string, so the uid becomes
            // SendHeartBeat, and unknown names do nothing.
            when (call.substringBefore(':')) { // the reports go to src4 and src1 (README)
                "checkConnectivity" -> {
                    helper.checkConnectivity()
                    val dialog = ShadowAlertDialog.getLatestAlertDialog()
                    println(if (dialog == null) "no dialog" else "dialog: ${shadowOf(dialog).title} - ${shadowOf(dialog).message}; the user taps OK")
                    dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
                }
                "SendAppInstallationDetails" -> helper.SendAppInstallationDetails()
                "SendHeartBeat" -> helper.SendHeartBeat(call.substringAfter(':'))
                "InterstitialAd" -> { helper.loadInterstitialAd(); helper.showInterstitialAd() }
            }
        }
        // Ion's requests leave on their own thread; their callbacks come on the main looper.
        repeat(10) { Thread.sleep(100); shadowOf(getMainLooper()).idle() }

        // A call such as the offline dialog's OK may already have closed the screen, and then no
        // user action is simulated.
        if (!activity.isFinishing) {
            if (activity is Fe) {
                println("== the user types the message and taps Submit")
                activity.findViewById<EditText>(R.id.editTextMessage).setText(System.getProperty("message").orEmpty())
                activity.findViewById<Button>(R.id.btnSubmit).performClick()
            } else {
                println("== the user presses Back")
                activity.onBackPressed()
            }
        }
        // Only the first started activity is printed; for Fe's Submit the tests expect the email
        // chooser, whose wrapped intent holds address, subject and body.
        shadowOf(activity).nextStartedActivity?.let { started ->
            val inner = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            println("started: ${started.action} \"${started.getStringExtra(Intent.EXTRA_TITLE)}\" around ${inner?.action} ${inner?.type}")
            println("  to: ${inner?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList()}")
            println("  subject: ${inner?.getStringExtra(Intent.EXTRA_SUBJECT)}")
            println("  body: ${inner?.getStringExtra(Intent.EXTRA_TEXT)}")
        }
        println("== the ad stand-ins logged")
        ShadowLog.getLogs().filter { it.tag == "AdMob" || it.tag == "MoPub" }.forEach { println("${it.tag}: ${it.msg}") }
        println("== the screen ${if (activity.isFinishing) "closed" else "is open"}")
    }

    /**
     * Walks the view tree depth first. The order of cases matters: Toolbar and TableView are
     * ViewGroups and Button is a TextView, so each must be tested before the broader type.
     */
    private fun show(view: View) {
        when (view) {
            is Toolbar -> println("toolbar: ${view.title}")
            is TableView<*> -> for (row in 0 until view.childCount) {
                val rowView = view.getChildAt(row) as ViewGroup
                val cells = (0 until rowView.childCount).map { (rowView.getChildAt(it) as TextView).text }
                // A row whose background is not a ColorDrawable passes null, which %08X prints as
                // null.
                println("row $row: ${cells.joinToString(" | ")}  (background #%08X)".format((rowView.background as? ColorDrawable)?.color))
            }
            is TextView -> println("${view.javaClass.simpleName}: \"${view.text}\"")
            is ViewGroup -> for (child in 0 until view.childCount) show(view.getChildAt(child))
            else -> println(view.javaClass.simpleName)
        }
    }
}
