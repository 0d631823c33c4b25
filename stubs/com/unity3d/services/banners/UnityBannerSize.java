// Stand-in for the Unity Ads SDK's banner size (an ad service, not rebuilt here).
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Width and height are dropped here; the SDK's class keeps them.
     */
    public UnityBannerSize(int width, int height) {
    }
}
