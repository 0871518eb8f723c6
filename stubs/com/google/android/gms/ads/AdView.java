/* Stand-in for the AdMob SDK's banner view (see MobileAds): an empty View that layouts hold; it logs its request. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "banner loadAd: " + request);
    }
}
