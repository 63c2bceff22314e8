// Stand-in for the ad SDK's full-screen ad (the ad SDK is not served): never loaded, so isLoaded()
// is false, show() shows nothing and the app goes on at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service here: nothing is requested and nothing loads.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        // Kept nowhere: no ad ever loads, opens or closes.
    }
}
