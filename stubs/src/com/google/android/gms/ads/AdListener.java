// Stand-in for the ad SDK's listener (the SDK is not served): no ad event is ever sent to it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
