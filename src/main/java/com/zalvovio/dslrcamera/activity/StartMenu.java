/*
 * Builds the app's start screen: it wires buttons that open Play Store pages or move on to
 * StartActivity, and it loads ads into the layout. onCreate starts the Facebook SDK, then starts
 * three ad loads whose results come back later through listeners. These are an exit native ad,
 * whose outcome goes into the static flag; a banner that falls back to a StartApp Banner; and a
 * native ad for MainContainer that falls back to a StartApp layout. The static fields are public
 * so other classes can read them, and the back button opens ExitDialog. On Android M and later,
 * runtime permissions are requested when any listed one is missing.
 */
package com.zalvovio.dslrcamera.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.appusage.ConnectionDetector;
import com.zalvovio.dslrcamera.extra.ExitDialog;
import com.zalvovio.dslrcamera.extra.InterstitialAds;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartMenu extends AppCompatActivity {

    /**
     * Facebook banner created in loadBannerAd; onDestroy calls destroy on it, relying on onCreate
     * having set it.
     */
    private AdView adView;
    /**
     * Points to the most recently created StartMenu and is passed to InterstitialAds; onDestroy
     * clears it only while it still points to that same instance.
     */
    public static AppCompatActivity activity;
    ImageView img_square;
    RelativeLayout adViewContainer;
    FrameLayout MainContainer;
    /**
     * Main-screen Facebook native ad, kept apart from ExitnativeAd even though both are built with
     * FbKeys.FbNative.
     */
    private NativeAd nativeAd;
    /**
     * Exit ad state: 0 when none is ready (the start value and the value after any failure), 1
     * when ExitnativeAd loaded, 3 when the StartApp fallback returned at least one ad; static, so
     * the next load overwrites it.
     */
    public static  int flag = 0;
    ConnectionDetector connection;
    /**
     * First StartApp native ad from the latest main-screen fallback load; static, so a later load
     * replaces it.
     */
    static NativeAdDetails snativeAd = null;
    public static NativeAd ExitnativeAd;
    /**
     * Exit-ad fallback, set only after the Facebook exit ad reports an error.
     */
    public static StartAppNativeAd startAppNativeAd = null;
    boolean imagePicFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startmenu);
        // Set before the ad loads and click listeners, so code that later reads StartMenu.activity
        // sees this instance.
        activity=StartMenu.this;
        connection=new ConnectionDetector(StartMenu.this);

        // The SDK is initialized before the three load calls below create any Facebook ad objects.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);
        NativeAdd();
        loadBannerAd();
        loadFbNativeAd();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Each permission is checked separately; if even one is not granted, the whole list of
            // nine is requested again.
            if (ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.WRITE_SETTINGS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.READ_SMS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.CHANGE_CONFIGURATION)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.RECEIVE_SMS)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.RECEIVE_BOOT_COMPLETED)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(),  Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            {

                // Request code 10 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.READ_SMS,
                                Manifest.permission.CHANGE_CONFIGURATION,
                                Manifest.permission.RECEIVE_SMS,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        10);
            }
        }
        findViewById(R.id.imgmoreapps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent1=new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Zalvovio+Studio"));
                    startActivity(intent1);
                    }
        });


        // Start button; with no connection it always goes straight to StartActivity.
        findViewById(R.id.imgstart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(connection.isConnectingToInternet()) {
                    // When InterstitialAds.AdLoadedFlag is false, the move to StartActivity is
                    // handed to InterstitialAds.AdShowQue; when it is true, StartActivity is
                    // started here directly.
                    if(!InterstitialAds.AdLoadedFlag) {
                        InterstitialAds.AdShowQue(StartMenu.this, StartMenu.activity, StartActivity.class, "");
                    }else {
                        startActivity(new Intent(StartMenu.this, StartActivity.class));
                    }
                    }else{
                    startActivity(new Intent(StartMenu.this, StartActivity.class));
                }
                    }
        });


       findViewById(R.id.imgrateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an app for market: links, the same page opens on the web.
                Intent intent=new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.zalvovio.dslrcamera"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // getApp opens the https details page for the same package.
                    getApp("com.zalvovio.dslrcamera");
                }
            }
        });


       // Each adimg button opens the Play Store page of one fixed package through getApp.
       findViewById(R.id.adimg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.howtogetcall");
            }
        });

      findViewById(R.id.adimg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.moviedownloader");
            }
        });


        findViewById(R.id.adimg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.myphotokeyboard");
            }
        });
        findViewById(R.id.adimg4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.myphotomusic");
            }
        });
        findViewById(R.id.adimg5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.otgusbdriver");
            }
        });
        findViewById(R.id.adimg6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApp("com.zalvovio.phonecaller");
            }
        });
    }

    /**
     * The package name is appended as the id query parameter of the Play Store details page, e.g.
     * com.zalvovio.phonecaller gives id=com.zalvovio.phonecaller.
     */
    private void getApp(String packagename) {
        Intent intent1 = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packagename));
        startActivity(intent1);
    }

    @Override
    protected void onDestroy() {
        // Releases the resources held by both ad objects this instance created in onCreate.
        adView.destroy();
        nativeAd.destroy();
        // A newer StartMenu may already have taken the static fields. startAppNativeAd stays: its
        // answer may still come and set flag, and ExitDialog then reads it.
        if (activity == this) {
            activity = null;
            ExitnativeAd.destroy();
            ExitnativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; ExitDialog is shown instead.
        ExitDialog dialog = new ExitDialog(StartMenu.this);
        dialog.show();
    }

    /**
     * Loads the Facebook native ad for the exit screen into the static ExitnativeAd and records
     * its outcome in flag. A Facebook error resets flag to 0 and starts the StartApp fallback.
     * flag can therefore reach 3 only after a Facebook failure followed by a non-empty StartApp
     * answer, and 1 only on a Facebook success.
     */
    public void NativeAdd() {
        ExitnativeAd = new NativeAd(this, FbKeys.FbNative);
        ExitnativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Error ", "Error");
                flag = 0;
                ExitCustomSmallNativeStartAdd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Marks ExitnativeAd as loaded and ready for display.
                flag = 1;

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        ExitnativeAd.loadAd();

    }
    /**
     * Fallback for the exit ad: asks StartApp for 2 native ads with automatic bitmap download and
     * keeps the loader in the static startAppNativeAd, where its ads stay available after
     * onReceiveAd sets flag.
     */
    private void ExitCustomSmallNativeStartAdd() {
        startAppNativeAd = new StartAppNativeAd(StartMenu.this);
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2)
                .setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // An empty answer leaves no exit ad ready.
                flag = startAppNativeAd.getNativeAds().isEmpty() ? 0 : 3;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // A failed fallback leaves no exit ad, so flag returns to 0.
                flag = 0;
            }
        });
    }

    /////Fb Banner Add
    private void loadBannerAd() {
        // The container starts empty; a view is added only once either the Facebook ad or the
        // fallback is known.
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this,FbKeys.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // The container is cleared first so the StartApp Banner is the only view in it.
                adViewContainer.removeAllViews();
                Banner startAppBanner = new Banner(StartMenu.this);
                adViewContainer.addView(startAppBanner);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The Facebook banner is attached only after it has loaded, so a failed load never
                // leaves an empty banner view in the layout.
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        adView.loadAd();
    }


    /**
     * Loads the main-screen Facebook native ad into MainContainer, with img_square as a
     * placeholder until an outcome arrives.
     */
    private void loadFbNativeAd() {
        MainContainer = findViewById(R.id.MainContainer);
        img_square = findViewById(R.id.img_square);
        nativeAd = new NativeAd(this, FbKeys.FbNative);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The placeholder is hidden on error as well as on success; here the StartApp
                // fallback then fills MainContainer.
                img_square.setVisibility(View.GONE);
                CustomSmallNativeStartAdd(StartMenu.this, MainContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Builds a ready-made view of the HEIGHT_300 template from the loaded nativeAd.
                View adView = NativeAdView.render(StartMenu.this, nativeAd,
                        NativeAdView.Type.HEIGHT_300);
                img_square.setVisibility(View.GONE);
                MainContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();

    }

    /**
     * Static StartApp native loader that works only through the given context and container plus
     * the static snativeAd. It requests 2 ads but only the first one is shown, inflated from
     * startapplargenative and added to frameLayout.
     */
    private static void CustomSmallNativeStartAdd(final Context context, final FrameLayout frameLayout) {

        // This local variable shadows the static startAppNativeAd, so loading here never changes
        // the exit-ad fallback or flag.
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences().setAdsNumber(2)
                .setAutoBitmapDownload(true).setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                // An empty list shows nothing, not an ad received by an earlier load.
                if (nativeAdsList.isEmpty()) {
                    return;
                }
                snativeAd = nativeAdsList.get(0);
                // No ad was ever received, nothing to show
                if (snativeAd == null) {
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false so the layout params come from frameLayout; it
                // is then added explicitly on the next line.
                final LinearLayout adView = (LinearLayout) layoutInflater.inflate(R.layout.startapplargenative, frameLayout, false);
                frameLayout.addView(adView);


                // Reports the impression for the ad that is about to be shown.
                snativeAd.sendImpression(context);
                ImageView nativeAdIcon = adView.findViewById(R.id.imgFreeApp);
                TextView nativeAdTitle = adView.findViewById(R.id.txtFreeApp);
                TextView nativeAdSocialContext = adView.findViewById(R.id.txtDesc);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdIcon.setEnabled(true);
                nativeAdTitle.setEnabled(true);
                // The bitmap comes from setAutoBitmapDownload(true) in the request above, which
                // downloads it before onReceiveAd is called.
                nativeAdIcon.setImageBitmap(snativeAd.getImageBitmap());
                nativeAdTitle.setText(snativeAd.getTitle());
                nativeAdSocialContext.setText(snativeAd.getDescription());

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }

        });
    }

}
