/*
 * Lets the user type a feedback message and hands it to an email app. On creation it sets up the
 * toolbar with an up arrow, loads a banner ad through Helper, and reads the package's version name
 * and code once. The click handler builds the subject and body from those values, the typed text
 * and the device model, then opens an ACTION_SEND chooser and closes the screen.
 */
package com.prilador.cgrtovehicleownerdetails

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdView

class Fe : AppCompatActivity() {

    private var btnSubmit: Button? = null
    private var textMessage: EditText? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fe)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val helper = Helper(this, this)
        val mAdView = findViewById<AdView>(R.id.home_top_adView)
        helper.loadAdByViewId(mAdView)
        btnSubmit = findViewById(R.id.btnSubmit)
        // pInfo stays null if the package lookup throws, so version and versionCode become null
        // instead of aborting onCreate.
        var pInfo: PackageInfo? = null
        try {
            pInfo = packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val version = pInfo?.versionName
        val versionCode = pInfo?.versionCode
        textMessage = findViewById(R.id.editTextMessage)
        btnSubmit?.setOnClickListener {
            val email = getString(R.string.email_id)
            val appName = getString(R.string.app_name)
            // For example, app name "X", version "1.2" and code 5 give "[Feedback] X - 1.2 (5)".
            val subject = "[Feedback] $appName - $version (${versionCode!!})"
            val message = textMessage?.text.toString()
            // The typed message comes first, then blank lines and a rule line, then a "model /
            // Android release" signature.
            val body = String.format("%s\n\n\n______________________________________\n%s / Android %s", message, Build.MODEL, Build.VERSION.RELEASE)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)
            // The message/rfc822 type narrows the chooser to apps that handle email.
            intent.type = "message/rfc822"
            startActivity(Intent.createChooser(intent, "Choose an Email client :"))
            // Finishing right after launching the chooser means that returning from the mail app
            // does not land back on this form.
            finish()
        }
    }
}
