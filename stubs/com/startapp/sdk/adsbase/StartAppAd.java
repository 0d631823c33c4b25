// Stand-in for the StartApp SDK's interstitial (an ad service, not rebuilt here): only the members
// the app calls. There is no ad network, so showAd() reports adNotDisplayed; the rest do nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd {

    /**
     * The context is ignored here; the SDK's StartAppAd uses it to load and show ads.
     */
    public StartAppAd(Context context) {
    }

    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
