package com.zalvovio.dslrcamera.gateway;

/**
 * Placeholder ids: the real ones are the publisher's own.
 */
public class AdmobKeys {
    public static final String AMINTERTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String AdmobTestKey = "YOUR_ADMOB_TEST_DEVICE_ID";
}
