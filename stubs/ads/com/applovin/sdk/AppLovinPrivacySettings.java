// Stand-in for the AppLovin ad SDK (stubs/ads): it serves no ad.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
