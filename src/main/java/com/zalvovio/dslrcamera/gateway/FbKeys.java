/*
 * String constants for ad unit ids: interstitial, banner, native and native-banner placements, a
 * test device hash, and an app id read elsewhere by the ad setup.
 */
package com.zalvovio.dslrcamera.gateway;

/**
 * Placeholder placement ids: the real ones are the publisher's own.
 */
public class FbKeys {
    public static final String FbInter = "YOUR_PLACEMENT_ID_INTERSTITIAL";
    public static final String FbBanner = "YOUR_PLACEMENT_ID_BANNER";
    public static final String FbNative = "YOUR_PLACEMENT_ID_NATIVE";
    public static final String FbNativeBanner = "YOUR_PLACEMENT_ID_NATIVE_BANNER";
    public static final String FbTestKey = "YOUR_TEST_DEVICE_HASH";
    public static final String startAppKey = "YOUR_STARTAPP_APP_ID";
}
