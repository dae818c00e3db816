/*
 * Shows the finished picture from Glob.final_picture and offers ways to send the file at
 * Glob.final_pic_uri to other apps, plus back and home buttons that lead to StartActivity.
 * onCreate inflates the layout and looks up finalimg before bindview wires the buttons, because
 * bindview draws into finalimg. Each share path builds an ACTION_SEND intent with a file Uri for
 * that same path; some pin a target package and some go through a chooser. Two ad slots are filled
 * at creation: a Facebook banner that falls back to a StartApp banner, and a Facebook native ad
 * that falls back to a StartApp native layout.
 */
package com.zalvovio.dslrcamera.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ic_back;
    ImageView img_square;
    /**
     * finalimg is assigned in onCreate before bindview runs; the other views here are assigned
     * inside bindview.
     */
    private ImageView finalimg,iv_whatsapp,iv_instagram,iv_facebook,iv_Share_More,home;
    com.google.android.gms.ads.AdView mAdView;


    //for startapp
    static NativeAdDetails snativeAd = null;

    //for fb banner and native
    private AdView adView;
    /**
     * Assigned in loadBannerAd; ends up holding either the Facebook banner or, after an error, a
     * StartApp banner.
     */
    RelativeLayout adViewContainer;
    /**
     * Assigned in loadFbNativeAd; hosts either the rendered Facebook native ad or the StartApp
     * fallback layout.
     */
    FrameLayout MainContainer;
    /**
     * Kept as a field so the load listener can render it and onDestroy can release it.
     */
    private NativeAd nativeAd;


    /**
     * Looks up the buttons and registers this activity as their click handler, except
     * iv_Share_More1, which gets its own listener. It reads finalimg, so onCreate must assign that
     * view before calling here.
     */
    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);

        // Shows the bitmap left in the shared Glob state by an earlier screen.
        finalimg.setImageBitmap(Glob.final_picture);

        home = findViewById(R.id.home);
        home.setOnClickListener(this);
        iv_whatsapp= findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_instagram= findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook= findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More= findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);
        ImageView share = findViewById(R.id.iv_Share_More1);
        // Opens a system chooser for any app that accepts images. The caption joins Glob.app_name
        // and Glob.app_link, so name "X" and link "L" give "X Create By : L".
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));
                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });

    }

    /**
     * Builds one JPEG ACTION_SEND intent with caption and file Uri before the switch. Each branch
     * then reuses it by pinning a package (Instagram, Facebook), replaces it (home), or ignores it
     * (back, WhatsApp, more).
     */
    @Override
    public void onClick(View view) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

        switch (view.getId()) {
            // Opens StartActivity and finishes, so this screen is not left on the back stack.
            case R.id.ic_back:
                startActivity(new Intent(ShareActivity.this, StartActivity.class));
                finish();
                break;

            case R.id.home:
                // The prepared share intent is dropped, and the variable is reused for the
                // navigation intent that carries the ToHome extra.
                sendIntent=new Intent(ShareActivity.this,StartActivity.class);
                sendIntent.putExtra("ToHome",true);
                startActivity(sendIntent);
                finish();
                break;
            case R.id.iv_whatsapp:

                try {
                    // WhatsApp goes through shareImage, which builds its own intent without the
                    // caption text.
                    shareImage("com.whatsapp");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:

                try {
                    // With a pinned package, startActivity throws when no matching app is
                    // installed; the catch turns that into a toast instead of a crash.
                    sendIntent.setPackage("com.instagram.android");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_Share_More:
                    // Same chooser share as the iv_Share_More1 listener in bindview.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));

                    startActivity(Intent.createChooser(share, "Share Image using"));
                    break;


            case R.id.iv_facebook:

                try {
                    // Pinned to the Facebook app package; a missing app lands in the catch below.
                    sendIntent.setPackage("com.facebook.katana");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.final_pic_uri)));
                    startActivity(sendIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Sends the saved JPEG file through a chooser titled "Share Image", without caption text.
     * Unless Package is the "all" literal itself, the intent is pinned to that package.
     */
    void shareImage(String Package)
    {
        File output=new File(Glob.final_pic_uri);
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");

            if (Package != "all") {
                share.setPackage(Package);
            }

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(output));
            // Any exception from building or starting the chooser is printed here and not
            // rethrown.
            startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before any findViewById call, since bindview and both ad loaders look up views
        // in this layout.
        setContentView(R.layout.activity_share);

        finalimg= findViewById(R.id.finalimg);

        bindview();




        // The Facebook SDK is initialised and app activation is logged before any Facebook ad
        // object is created below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // Registers the device key from FbKeys so Facebook serves test ads on that device.
        AdSettings.addTestDevice(FbKeys.FbTestKey);

        // Both requests run asynchronously; their listeners fill the containers later.
        loadBannerAd();
        loadFbNativeAd();



    }

    /**
     * Requests a 50-dp-high Facebook banner. On success the banner is added to adViewContainer; on
     * error a StartApp Banner takes its place.
     */
    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(ShareActivity.this, FbKeys.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The banner is added only once it has loaded, so the container stays empty while
                // the request is pending.
                adViewContainer.addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The container is cleared first so that only the fallback banner remains.
                adViewContainer.removeAllViews();
                Banner startAppBanner = new Banner(ShareActivity.this);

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
     * Requests a Facebook native ad for MainContainer. Either outcome hides the img_square
     * placeholder: success adds the rendered ad, and failure hands the container to the StartApp
     * fallback.
     */
    private void loadFbNativeAd() {
        MainContainer = findViewById(R.id.MainContainer);
        img_square = findViewById(R.id.img_square);

        nativeAd = new NativeAd(ShareActivity.this, FbKeys.FbNative);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

                // Renders the loaded ad with the SDK's HEIGHT_300 template, replacing the
                // placeholder image.
                View adView = NativeAdView.render(ShareActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                img_square.setVisibility(View.GONE);
                MainContainer.addView(adView);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                img_square.setVisibility(View.GONE);
                // The placeholder is already hidden, so the slot stays blank if the fallback also
                // gets nothing.
                CustomSmallNativeStartAdd(ShareActivity.this, MainContainer);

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
     * Requests two StartApp native ads and shows the first in the startapplargenative layout
     * inside MainContainer. Nothing is added when the answer is empty or the request fails. It is
     * static, so the context and container are passed in.
     */
    private static void CustomSmallNativeStartAdd(final Context context, final FrameLayout MainContainer) {

        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(2)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // When two ads come back as [a, b], only a is shown and b is not used.
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                    /*show first ad*/
                if (ads.isEmpty()) {
                    return;
                }
                // The shown ad is also kept in the static snativeAd, which is shared by every
                // ShareActivity instance.
                snativeAd = ads.get(0);

                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflating against MainContainer with attachToRoot false gives the right layout
                // params; the view is then added explicitly on the next line.
                LinearLayout layoutlarge = (LinearLayout) inflater.inflate(R.layout.startapplargenative, MainContainer, false);

                MainContainer.addView(layoutlarge);



                // The impression is reported once the layout is in the container, before its
                // fields are filled.
                snativeAd.sendImpression(context);
                ImageView imgFreeApp = layoutlarge.findViewById(R.id.imgFreeApp);
                TextView txtfreeapp = layoutlarge.findViewById(R.id.txtFreeApp);
                TextView txtdesc = layoutlarge.findViewById(R.id.txtDesc);
                Button btn = layoutlarge.findViewById(R.id.native_ad_call_to_action);
                imgFreeApp.setEnabled(true);
                txtfreeapp.setEnabled(true);
                // The bitmap is available here because setAutoBitmapDownload(true) was set in the
                // request.
                imgFreeApp.setImageBitmap(snativeAd.getImageBitmap());
                txtfreeapp.setText(snativeAd.getTitle());
                txtdesc.setText(snativeAd.getDescription());

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // Native Ad receiving failed
            }
        });

    }

    /**
     * Releases both Facebook ad objects created during onCreate before the normal teardown.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        nativeAd.destroy();
        System.gc();
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour, doing the same as ic_back: it opens StartActivity and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intentArt = new Intent(ShareActivity.this, StartActivity.class);

        startActivity(intentArt);
        finish();
    }
}
