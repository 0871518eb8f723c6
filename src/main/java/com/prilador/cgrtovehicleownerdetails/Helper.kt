/*
 * Groups shared helpers for one Activity: a network check with a blocking dialog, a one-time
 * install report and a heartbeat posted over HTTP with Ion, and loading of banner and interstitial
 * ads. The constructor decodes eight string resources with Bd into src1 to src8, and the two
 * reports load src4 and src1. getInfo builds the device and app parameter map that both reports
 * post. loadInterstitialAd must run before showInterstitialAd, because mInterstitialAd is lateinit
 * and is assigned only there.
 */
package com.prilador.cgrtovehicleownerdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimeZone

class Helper(private val mContext: Context, private val mActivity: Activity) {

    private lateinit var mInterstitialAd: InterstitialAd

    var strHeartbeat : String? = null
    var strInstallInfo: String? = null
    var strSource1: String? = null
    var strSource2: String? = null
    var strCache: String? = null

    /**
     * Each holds the UTF-8 text of the matching test string resource after Base64 decoding. Of
     * these, only src1 and src4 are read here.
     */
    var src1: String
    var src2: String
    var src3: String
    var src4: String
    var src5: String
    var src6: String
    var src7: String
    var src8: String


    init {


        src1 = Bd(mContext.getString(R.string.test1))
        src2 = Bd(mContext.getString(R.string.test2))
        src3 = Bd(mContext.getString(R.string.test3))
        src4 = Bd(mContext.getString(R.string.test4))
        src5 = Bd(mContext.getString(R.string.test5))
        src6 = Bd(mContext.getString(R.string.test6))
        src7 = Bd(mContext.getString(R.string.test7))
        src8 = Bd(mContext.getString(R.string.test8))

    }

    /**
     * This also returns true while a connection is still being set up, not only once it is fully
     * connected.
     */
    fun isOnline(): Boolean {
        val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        //null when there is no active network
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    /**
     * Every value is wrapped in a one-element list, the shape setBodyParameters takes, so each key
     * becomes one form field. A fresh map is built on every call.
     */
    fun getInfo(): HashMap<String, List<String>> {
        var versionName = "FF"
        val map = HashMap<String, List<String>>()
        // The local time has no separators, so a time of 14:07:09 makes the string end in 140709.
        val sim = SimpleDateFormat("yyyyMMddHHmmss")
        sim.timeZone = TimeZone.getDefault()
        val ti = sim.format(Date())
        map["ti"] = Collections.singletonList(ti)
        map["pkg"] = Collections.singletonList(mContext.packageName)
        // "FF" is sent as the version when the package lookup throws. The same applies to
        // versionName below.
        var versionCode = "FF"
        try {
            versionCode = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode.toString()
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
        map["vc"] = Collections.singletonList(versionCode)

        // Uses the per-device identifier from secure settings. The annotation only silences the
        // lint warning about hardware identifiers.
        @SuppressLint("HardwareIds")
        val deviceId = Settings.Secure.getString(mContext.contentResolver,
                Settings.Secure.ANDROID_ID)
        map["did"] = Collections.singletonList(deviceId)
        map["ui"] = Collections.singletonList("y")
        try {
            versionName = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        map["vn"] = Collections.singletonList(versionName)
        map["kv"] = Collections.singletonList(Build.VERSION.RELEASE)
        map["pm"] = Collections.singletonList(Build.MODEL)
        map["mf"] = Collections.singletonList(Build.MANUFACTURER)
        map["tz"] =  Collections.singletonList(TimeZone.getDefault().id)
        //Fixed placeholder values for phone and e-mail
        map["ph"] = Collections.singletonList("0")
        map["em"] = Collections.singletonList("-")

        return map
    }

    /**
     * This does nothing when the device is online. Otherwise it shows a dialog that back or an
     * outside tap cannot dismiss. Its only button finishes the activity, so the user cannot stay
     * on the screen offline.
     */
    fun checkConnectivity() {

        if (!isOnline()) {
            val alertDialogBuilder = AlertDialog.Builder(mContext)
            alertDialogBuilder.setTitle("No Internet Connection")
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder
                    .setMessage("Please check your mobile internet connection and then try again.")
                    .setPositiveButton("OK")
                    { _, _ ->
                        mActivity.finish()
                    }
            alertDialogBuilder.show()
        }

    }

    /**
     * Posts getInfo() to src4 once per install, guarded by the appInstalled flag. That flag lives
     * in this activity's own private preferences, so each activity that calls this keeps a
     * separate flag.
     */
    fun SendAppInstallationDetails()
    {

        val sharedPreference : SharedPreferences = mActivity.getPreferences(Context.MODE_PRIVATE)
        val isAppInstalled : Boolean = sharedPreference.getBoolean("appInstalled", false)

        if(!isAppInstalled) {
            Ion.with(mContext)
                    .load(src4)
                    .setHeader(mContext.packageName.split("\\.".toRegex())[1], mContext.packageName.split("\\.".toRegex())[2])
                    .setBodyParameters(getInfo())
                    .asString()
                    .setCallback(object : FutureCallback<String> {
                        // Errors are only printed, and the response body is ignored.
                        override fun onCompleted(e: Exception?, result: String?) {
                            e?.printStackTrace()
                        }
                    })

            // The flag is set as soon as the request is queued, not in the callback, so a failed
            // report is not retried on later calls. commit writes synchronously on the calling
            // thread.
            val editor : SharedPreferences.Editor = sharedPreference.edit()
            editor.putBoolean("appInstalled", true)
            editor.commit()
        }

    }


    /**
     * Sends the install parameters plus uid to src1 on every call. Unlike the install report, it
     * has no stored guard.
     */
    fun SendHeartBeat(uid: String)
    {

        val info = getInfo()
        // Because getInfo returns a new map, adding uid here does not leak into other requests.
        info["uid"] = listOf(uid)

        Ion.with(mContext)
            .load(src1)
            .setHeader(mContext.packageName.split("\\.".toRegex())[1], mContext.packageName.split("\\.".toRegex())[2])
            .setBodyParameters(info)
            .asString()
            .setCallback(object : FutureCallback<String> {
                override fun onCompleted(e: Exception?, result: String?) {
                    e?.printStackTrace()
                }
            })

    }

    /**
     * MobileAds is initialized with the app id on each call before the banner request. The listed
     * test devices receive test ads instead of live ones.
     */
    fun loadAdByViewId(mAdView : AdView){
        MobileAds.initialize(mContext, mActivity.getString(R.string.app_id))
        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1")
                .addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
                .addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
                .addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")
                .build()
        mAdView.loadAd(adRequest)
    }

    fun loadInterstitialAd() {
        // Each call creates a new interstitial, which replaces any earlier one along with its
        // loaded state.
        mInterstitialAd = InterstitialAd(mContext)
        mInterstitialAd.adUnitId = mActivity.getString(R.string.app_interstitial_id)
        val adRequest = AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1")
                .addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
                .addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
                .addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")
                .build()
        mInterstitialAd.loadAd(adRequest)
    }

    fun showInterstitialAd() {
        // If the load has not finished yet, the call does nothing. Nothing is queued to show
        // later.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    companion object {

        //Basic
        var REG_NAM = "Owner Name"
        /**
         * These labels are mutable vars on the companion, so a change made anywhere is seen by
         * every caller.
         */
        var REG_NUM = "Registration #"
        var REG_DAT = "Reg Data"
        var REG_MAK = "Make/Model"
        var REG_FUL = "Fuel Type"
        var REG_CHA = "Chassis #"
        var REG_ENG = "Engine #"
        var REG_AGE = "Vehicle Age"
        var REG_FIT = "FC Upto"
        var REG_CLS = "Vehicle Class"
        var REG_INS = "Insurance"
        var REG_RTO = "Reg RTO"
        var REG_STA = "State"

        /**
         * Decodes Base64 with the DEFAULT flags and reads the bytes as UTF-8, so "SGk=" gives
         * "Hi". Malformed input makes Base64.decode throw IllegalArgumentException.
         */
        fun Bd(str : String ) : String { return String(Base64.decode(str, Base64.DEFAULT), Charsets.UTF_8) }

    }

}
