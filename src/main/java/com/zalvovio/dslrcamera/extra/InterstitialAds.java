package com.zalvovio.dslrcamera.extra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zalvovio.dslrcamera.gateway.FbKeys;

/**
 * Shows a Facebook interstitial on the way to another screen, which opens when the ad is closed
 * or cannot be had.
 */
public class InterstitialAds {
    /** Set once an interstitial has loaded; callers then open their screens directly. */
    public static boolean AdLoadedFlag = false;

    public static void AdShowQue(final Context context, final Activity activity, final Class<?> target, String tag) {
        // The ad is made and loaded on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final InterstitialAd interstitialAd = new InterstitialAd(activity, FbKeys.FbInter);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        context.startActivity(new Intent(context, target));
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        context.startActivity(new Intent(context, target));
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        AdLoadedFlag = true;
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                interstitialAd.loadAd();
            }
        });
    }
}
