// Stand-in for the AppLovin ad SDK (stubs/ads): it serves no ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
