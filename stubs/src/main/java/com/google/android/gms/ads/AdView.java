// Stand-in for the ad SDK's banner view (the ad SDK is not served): an empty view for the layout
// that never loads an ad, so its listener is never called and it stays as the layout leaves it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing is requested and nothing loads.
    }

    public void setAdListener(AdListener adListener) {
        // Kept nowhere: no ad ever loads, opens or closes.
    }
}
