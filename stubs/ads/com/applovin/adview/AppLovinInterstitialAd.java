// Stand-in for the AppLovin ad SDK (stubs/ads): it serves no ad.
// Its dialog never has an ad to show, so showing one does nothing.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return ad -> {
        };
    }
}
