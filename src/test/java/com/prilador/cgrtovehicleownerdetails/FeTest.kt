/*
 * Builds an Fe activity, types a message and taps Submit, then expects an email chooser whose
 * wrapped send intent carries the app's address, subject and body, and expects the activity to be
 * finishing.
 */
package com.prilador.cgrtovehicleownerdetails

import android.content.Intent
import android.os.Build
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeTest {

    @Test
    fun submitOpensEmailChooserAndCloses() {
        val fe = Robolectric.buildActivity(Fe::class.java).setup().get()
        fe.findViewById<EditText>(R.id.editTextMessage).setText("The fuel type is wrong")
        fe.findViewById<Button>(R.id.btnSubmit).performClick()

        val chooser = shadowOf(fe).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Choose an Email client :", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("message/rfc822", send.type)
        assertArrayEquals(arrayOf(fe.getString(R.string.email_id)), send.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject expects version name 1.2 and version code 3, the same values HelperTest
        // expects as vn and vc.
        assertEquals("[Feedback] ${fe.getString(R.string.app_name)} - 1.2 (3)", send.getStringExtra(Intent.EXTRA_SUBJECT))
        // The expected body is the typed text, three newlines, a rule of underscores, then the
        // device model and Android release.
        assertEquals("The fuel type is wrong\n\n\n______________________________________\n${Build.MODEL} / Android ${Build.VERSION.RELEASE}",
            send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(fe.isFinishing)
    }
}
