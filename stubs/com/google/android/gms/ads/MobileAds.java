// Stand-in for the ads SDK, which is not rebuilt and which no registry here serves: just the
// members the app calls. No ads are served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        // Nothing to set up: the stand-in serves no ads.
    }
}
