/* Stand-in for the MoPub SDK (com.mopub), which no registry here serves: plain, no network and no ad drawn; each
 * call is logged under the tag "MoPub", so a run shows what the app asked of it. */
package com.mopub.common;

import android.content.Context;
import android.util.Log;

public class MoPub {
    public static final String TAG = "MoPub";

    public static void initializeSdk(Context context, SdkConfiguration configuration) {
        Log.i(TAG, "initializeSdk for ad unit " + configuration.getAdUnitId());
    }
}
