// Stand-in for the AppLovin ad SDK (stubs/ads): it serves no ad.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinInterstitialAdDialog {
    void showAndRender(AppLovinAd ad);
}
