/*
 * Menu screen that routes to MainCameraActivity, ShapeBlurEffectActivity, SimpleBlur and
 * MyCreation, and hosts the same banner and native ad slots as ShareActivity. Every menu button
 * passes through the same gate. Offline, it starts the target screen at once; online, it starts it
 * directly when InterstitialAds.AdLoadedFlag is set and otherwise hands the target class to
 * InterstitialAds.AdShowQue. onCreate stores this instance in the static activity field, which
 * that gate passes along, and onDestroy clears it only while it still refers to this instance.
 */
package com.zalvovio.dslrcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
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
import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.appusage.ConnectionDetector;
import com.zalvovio.dslrcamera.dslurblurcameraeffect.SimpleBlur;
import com.zalvovio.dslrcamera.extra.InterstitialAds;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.zalvovio.dslrcamera.shapeblur.activity.ShapeBlurEffectActivity;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Menu images assigned in bind; each is routed by id in onClick.
     */
    public ImageView blurcamera, blurbackground, shapeblur, myalbum;
    private Animation slideUpAnimation;

    /**
     * Created in onCreate; each menu click queries it again, so the online check reflects the
     * moment of the click.
     */
    ConnectionDetector connection;
    /**
     * Static, so it outlives this instance. It is set in onCreate, passed to
     * InterstitialAds.AdShowQue, and cleared in onDestroy.
     */
    public static AppCompatActivity activity;


    /**
     * Placeholder shown in the native ad slot until the Facebook request succeeds or fails.
     */
    ImageView img_square;


    //for startapp
    static NativeAdDetails snativeAd = null;

    //for fb banner and native
    private AdView adView;
    /**
     * Receives the Facebook banner or, after an error, a StartApp banner.
     */
    RelativeLayout adViewContainer;
    /**
     * Hosts the rendered Facebook native ad or the StartApp fallback layout.
     */
    FrameLayout MainContainer;
    /**
     * Kept as a field so the listener can render it and onDestroy can release it.
     */
    private NativeAd nativeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede bind and the ad loaders, which all look up views in this layout.
        setContentView(R.layout.activity_start);

        // FLAG_FULLSCREEN is passed as both value and mask, so the status bar is hidden on this
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bind();

        activity = this;

        // Must exist before any click reaches onClick, which calls
        // connection.isConnectingToInternet().
        connection = new ConnectionDetector(this);

        // The Facebook SDK is initialised and activation is logged before the Facebook ad objects
        // are built below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Registers the FbKeys device key so Facebook serves test ads on that device.
        AdSettings.addTestDevice(FbKeys.FbTestKey);

        loadBannerAd();
        loadFbNativeAd();
    }

    /**
     * Looks up the four menu images and makes this activity their click handler.
     */
    private void bind() {
        blurcamera = findViewById(R.id.blurcamera);
        blurcamera.setOnClickListener(this);

        blurbackground = findViewById(R.id.blurbackground);
        blurbackground.setOnClickListener(this);

        shapeblur = findViewById(R.id.shapeblur);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
        shapeblur.setOnClickListener(this);

        myalbum = findViewById(R.id.myalbum);
        myalbum.setOnClickListener(this);

    }

    private Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        inFromRight.setDuration(1000);
        inFromRight.setInterpolator(new AccelerateInterpolator());

        return inFromRight;
    }


    private Animation outToLeftAnimation() {

        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);

        outtoLeft.setDuration(800);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;

    }


    private Animation inFromLeftAnimation() {

        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(1000);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;

    }

    private Animation outToRightAnimation() {

        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(500);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Dispatches menu clicks by view id. The myalbum gate is inline; the other three delegate to
     * helper methods with the same gate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blurcamera:
                BlurCamera();

                break;
            case R.id.shapeblur:
                ShapeBlur();
                break;
            case R.id.blurbackground:
                BlurBackground();

                break;
            case R.id.myalbum:
                // Offline, MyCreation starts at once. Online with the flag set, it also starts at
                // once. Online with the flag clear, MyCreation.class goes to AdShowQue with "FAIL"
                // instead.
                if (connection.isConnectingToInternet()) {

                    if (InterstitialAds.AdLoadedFlag) {
                        startActivity(new Intent(StartActivity.this, MyCreation.class));
                    } else {
                        InterstitialAds.AdShowQue(this, activity, MyCreation.class, "FAIL");
                    }
                } else {

                    startActivity(new Intent(StartActivity.this, MyCreation.class));
                }
                break;
        }
    }

    /**
     * Opens ShapeBlurEffectActivity through the same connection and AdLoadedFlag gate as the other
     * menu items.
     */
    private void ShapeBlur() {
        if (connection.isConnectingToInternet()) {

            if (InterstitialAds.AdLoadedFlag) {
                startActivity(new Intent(StartActivity.this, ShapeBlurEffectActivity.class));
            } else {
                InterstitialAds.AdShowQue(this, activity, ShapeBlurEffectActivity.class, "FAIL");
            }
        } else {

            startActivity(new Intent(StartActivity.this, ShapeBlurEffectActivity.class));
        }
    }


    /**
     * Opens SimpleBlur through the same connection and AdLoadedFlag gate.
     */
    private void BlurBackground() {
        if (connection.isConnectingToInternet()) {
            if (InterstitialAds.AdLoadedFlag) {
                startActivity(new Intent(StartActivity.this, SimpleBlur.class));
            } else {
                InterstitialAds.AdShowQue(this, activity, SimpleBlur.class, "FAIL");
            }
        } else {
            startActivity(new Intent(StartActivity.this, SimpleBlur.class));
        }
    }


    /**
     * Sets the shared mode and then opens the camera. The order matters, because the assignment
     * must be in place before any launch path in openCamera runs.
     */
    private void BlurCamera() {

        // Copies Glob.DSLRCamera into the shared Glob.DSLRArt, which is static state visible to
        // other screens.
        Glob.DSLRArt = Glob.DSLRCamera;
        openCamera();
    }



    /**
     * Opens MainCameraActivity. Offline or with AdLoadedFlag set, it starts directly; otherwise
     * AdShowQue receives the class.
     */
    private void openCamera() {
        if (connection.isConnectingToInternet()) {

            if (InterstitialAds.AdLoadedFlag) {
                startActivity(new Intent(StartActivity.this, MainCameraActivity.class));
            } else {
                InterstitialAds.AdShowQue(this, activity, MainCameraActivity.class, "FAIL");
            }
        } else {
            startActivity(new Intent(StartActivity.this, MainCameraActivity.class));
        }
    }

    /**
     * Requests a 50-dp-high Facebook banner and falls back to a StartApp Banner on error.
     */
    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(StartActivity.this, FbKeys.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Added only after loading, so the container stays empty while the request is
                // pending.
                adViewContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The container is cleared first so that only the fallback banner remains.
                adViewContainer.removeAllViews();
                Banner startAppBanner = new Banner(StartActivity.this);

                adViewContainer.addView(startAppBanner);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    /**
     * Requests a Facebook native ad. Either outcome hides img_square: success adds the rendered
     * HEIGHT_300 view, and failure calls the StartApp fallback.
     */
    private void loadFbNativeAd() {
        MainContainer = findViewById(R.id.MainContainer);
        img_square = findViewById(R.id.img_square);

        nativeAd = new NativeAd(StartActivity.this, FbKeys.FbNative);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // Renders the loaded ad with the SDK's HEIGHT_300 template into a new view for
                // MainContainer.
                View adView = NativeAdView.render(StartActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                img_square.setVisibility(View.GONE);
                MainContainer.addView(adView);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The placeholder is hidden even on failure, so the slot stays blank if the
                // fallback gets nothing either.
                img_square.setVisibility(View.GONE);
                CustomSmallNativeStartAdd(StartActivity.this, MainContainer);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Requests two StartApp native ads and shows only the first. On failure or an empty answer
     * nothing is added to MainContainer.
     */
    private static void CustomSmallNativeStartAdd(final Context context, final FrameLayout MainContainer) {

        // A new StartApp request object is made on each call; the listener reads its results
        // through getNativeAds.
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(2)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // With two ads requested, a list like [a, b] shows only a.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                    /*show first ad*/
                if (ads.isEmpty()) {
                    return;
                }
                // This static snativeAd belongs to StartActivity and is separate from the one in
                // ShareActivity.
                snativeAd = ads.get(0);

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with MainContainer for layout params but not attached, then added on
                // the next line.
                LinearLayout layoutlarge = (LinearLayout) inflater.inflate(R.layout.startapplargenative, MainContainer, false);

                MainContainer.addView(layoutlarge);



                // The impression is sent after the layout is in the container, before its fields
                // are filled.
                snativeAd.sendImpression(context);
                ImageView imgFreeApp = layoutlarge.findViewById(R.id.imgFreeApp);
                TextView txtfreeapp = layoutlarge.findViewById(R.id.txtFreeApp);
                TextView txtdesc = layoutlarge.findViewById(R.id.txtDesc);
                Button btn = layoutlarge.findViewById(R.id.native_ad_call_to_action);
                imgFreeApp.setEnabled(true);
                txtfreeapp.setEnabled(true);
                // The bitmap is present because setAutoBitmapDownload(true) was set in the
                // request.
                imgFreeApp.setImageBitmap(snativeAd.getImageBitmap());
                txtfreeapp.setText(snativeAd.getTitle());
                txtdesc.setText(snativeAd.getDescription());

            }

            // img_square was already hidden by the caller, so the slot simply stays empty.
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Native Ad receiving failed
            }
        });

    }

    /**
     * Releases both Facebook ad objects made in onCreate, then clears the static reference only if
     * it still points here.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        nativeAd.destroy();
        // A newer StartActivity may already have taken the static field.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour: it opens StartMenu and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intentPort = new Intent(StartActivity.this, StartMenu.class);
        startActivity(intentPort);
        finish();
    }

}
