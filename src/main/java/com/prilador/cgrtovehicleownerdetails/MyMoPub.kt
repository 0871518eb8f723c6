package com.prilador.cgrtovehicleownerdetails

import android.app.Activity
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration

class MyMoPub {

    // The MoPub SDK is initialised for the ad unit before any of its ads is loaded.
    fun init(activity: Activity, adUnitId: String) {
        MoPub.initializeSdk(activity, SdkConfiguration.Builder(adUnitId).build())
    }
}
