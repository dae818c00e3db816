/*
 * Splash screen that tries to show one full-screen interstitial before opening StartMenu. When
 * online it loads a Facebook interstitial and shows it as soon as it loads; a Facebook error hands
 * over to an AdMob interstitial, which displayInterstitial shows once loaded. Closing either ad,
 * an AdMob load failure or having no connection leads to callHome, which opens StartMenu and
 * finishes this activity. The AdMob ad lives in a static field so the static displayInterstitial
 * can reach it.
 */
package com.zalvovio.dslrcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.appusage.ConnectionDetector;
import com.zalvovio.dslrcamera.gateway.AdmobKeys;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AdActivity extends AppCompatActivity {
    ConnectionDetector connectionDetector;
    com.facebook.ads.InterstitialAd interstitialAd;
    private static InterstitialAd interstitial;

    /**
     * Shows the AdMob interstitial only once it has finished loading; any exception, including a
     * null field before displayAdMobInAd has run, is swallowed and nothing is shown.
     */
    public static void displayInterstitial() {
        try
        {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        }
        catch (Exception exception) {

        }
    }

    public void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, FbKeys.FbInter);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                callHome();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB", "Add Error");
                Log.e("FB", "" + adError.getErrorMessage());
                // Fallback chain: a Facebook failure starts the AdMob request instead of going
                // home.
                displayAdMobInAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown right on load, so the user stays on the splash until the ad arrives or
                // fails.
                interstitialAd.show();
                Log.e("FB", "Add Loaded");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // START APP SDK
        StartAppSDK.init(this, FbKeys.startAppKey, true);
        setContentView(R.layout.activity_splash);
        // The Facebook SDK and test device are set up before loadInterstitialAd can create a
        // Facebook ad below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        RelativeLayout.LayoutParams button1Params = new RelativeLayout.LayoutParams(width * 8 / 100,
                width * 8 / 100);
        try {
            connectionDetector = new ConnectionDetector(this);
            // Offline skips every ad and goes straight home; an exception from the detector or the
            // ad setup is only logged, which leaves the splash open.
            if (connectionDetector.isConnectingToInternet()) {
                loadInterstitialAd();
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayAdMobInAd() {
        {
            try {
                // Each run puts a new AdMob interstitial into the static field, replacing any
                // earlier one.
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId(AdmobKeys.AMINTERTITIAL);
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdmobKeys.AdmobTestKey).build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                callHome();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Last fallback: no further interstitial is tried; the StartApp SDK is set up
                // again with its splash turned off, then the app moves on.
                StartAppSDK.init(AdActivity.this, FbKeys.startAppKey, false);
                StartAppAd.disableSplash();
                callHome();
                Log.e("AM", "Add Error");

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AM", "Add Loaded");
                // Goes through the static helper, which checks isLoaded before showing.
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * The no-argument Handler posts to the calling thread's looper; after 100 ms StartMenu starts
     * and this activity finishes, so Back does not return to the splash.
     */
    public void callHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AdActivity.this, StartMenu.class));
                finish();
            }
        }, 100L);
    }
}
