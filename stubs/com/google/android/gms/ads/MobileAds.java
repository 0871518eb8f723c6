/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves: plain, no network and
 * no ad drawn; each call is logged under the tag "AdMob", so a run shows what the app asked of it. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "AdMob";

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialize " + applicationId);
    }
}
