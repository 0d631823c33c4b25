// Stand-in for the StartApp SDK's ad (an ad service, not rebuilt here).
package com.startapp.sdk.adsbase;

public class Ad {
}
