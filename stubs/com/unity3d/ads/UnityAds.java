// Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): only the members the app calls.
// There is no ad network, so nothing is ever loaded and no ad is ready.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private UnityAds() {
    }

    public static void load(String placementId) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }

    public static void setListener(IUnityAdsListener listener) {
    }
}
