// Stand-in for the StartApp ad SDK (stubs/ads): it serves no ad.
package com.startapp.sdk.adsbase;

public class Ad {
}
