// Stand-in for the ads SDK, which is not rebuilt and which no registry here serves: a banner view
// that layouts can inflate. No ad ever loads, so loadAd leaves it hidden.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
