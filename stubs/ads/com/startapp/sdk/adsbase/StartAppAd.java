// Stand-in for the StartApp ad SDK (stubs/ads): it serves no ad.
// Every load reports failure to its listener on the main thread of the context it was made with; showAd shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {AUTOMATIC}

    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode, AdEventListener listener) {
        new Handler(context.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }

    public boolean showAd() {
        return false;
    }
}
