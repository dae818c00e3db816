/*
 * Gallery of saved images from the app's edit folder, shown in a grid with a full-screen viewer,
 * plus ad slots that fall back from Facebook to StartApp. onCreate first asks getImages to refresh
 * Glob.IMAGEALLARY, the static list that the adapter, the visibility toggle and the click handler
 * all read; on Marshmallow and later without read permission it requests that permission instead,
 * and a grant recreates the activity so the scan runs. The list is then sorted in reverse, shown
 * or replaced by a no-image view, and kept in step through the setnoimg callback. Back and the
 * back icon both return to StartActivity.
 */
package com.zalvovio.dslrcamera.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.facebook.appevents.AppEventsLogger;
import com.zalvovio.dslrcamera.Adapter.CreationAdapter;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.Subfile.Glob;
import com.zalvovio.dslrcamera.appusage.ConnectionDetector;
import com.zalvovio.dslrcamera.gateway.FbKeys;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class MyCreation extends AppCompatActivity implements
        CreationAdapter.noimage {
    /**
     * Kept static because the load listener reads the returned ads back from this same object.
     */
    static StartAppNativeAd startAppNativeAd;
    /**
     * Index of the last tapped grid item, used to pick the entry shown full screen.
     */
    public static int pos;
    public static AppCompatActivity activity;
    private static final int MY_REQUEST_CODE = 45;
    private GridView lv_my_creation;
    private String TAG = "My Creation";
    CreationAdapter creationAdapter;
    private ImageView Iv_back_creation;
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    private ImageView noImage;
    FrameLayout MainContainer;
    boolean imagesLoaded = false;
    static NativeAdDetails snativeAd = null;
    RelativeLayout adViewContainer;
    com.google.android.gms.ads.AdView mAdView;
    ConnectionDetector connection;

    /**
     * Empties the shared Glob.IMAGEALLARY, then passes Glob.listAllImages the folder named by
     * Glob.Edit_Folder_name under external storage.
     */
    private void fetchImage() {
        Glob.IMAGEALLARY.clear();
        String targetPath = Environment.getExternalStorageDirectory()
                .getPath() + "/" + Glob.Edit_Folder_name + "/";
        Glob.listAllImages(new File(targetPath));
    }

    private void getImages() {
        // Below Marshmallow read access comes from the install-time grant, so the folder is
        // scanned directly; from Marshmallow on it is scanned only when the runtime permission is
        // held, otherwise the permission is requested and the list is not rescanned in this pass.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // DO ACTIONS PRE-MARSHMALLOW

            fetchImage();
        } else {
            // DO ACTIONS FOR MARSHMALLOW

            if (checkSelfPermission(READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                fetchImage();

            }
            else if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                        MY_REQUEST_CODE);
            }
        }

    }


    /**
     * Once read access is granted, the screen is built again, so the folder is scanned.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this screen's own request code counts; a denial leaves the screen as
        // built, showing whatever the list already held.
        if (requestCode == MY_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        // Starts StartActivity explicitly rather than popping the back stack, then finishes this
        // screen.
        startActivity(new Intent(MyCreation.this, StartActivity.class));
        finish();

    }

    /**
     * Requests two StartApp native ads and renders only the first into the given frame. An empty
     * answer adds nothing.
     */
    private static void CustomSmallNativeStartAdd(final Context context, final FrameLayout frameLayout) {
        startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                        .setAdsNumber(2)
                        .setAutoBitmapDownload(true)
                        .setPrimaryImageSize(2), new AdEventListener() {

                    @Override
                    public void onReceiveAd(Ad ad) {
                        ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                        if (nativeAdsList.isEmpty()) {
                            return;
                        }
                        snativeAd = nativeAdsList.get(0);
                        LayoutInflater inflater = LayoutInflater.from(context);
                        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.startappsmallnative, frameLayout, false);
                        // The row is inflated against the frame for its layout parameters but
                        // added by hand, and the impression is reported once it is in the
                        // hierarchy.
                        frameLayout.addView(adView);

                        snativeAd.sendImpression(context);
                        ImageView nativeAdIcon = adView.findViewById(R.id.imgFreeApp);
                        TextView nativeAdTitle = adView.findViewById(R.id.txtFreeApp);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.txtDesc);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


                        nativeAdIcon.setEnabled(true);
                        nativeAdTitle.setEnabled(true);
                        nativeAdIcon.setImageBitmap(snativeAd.getImageBitmap());
                        nativeAdTitle.setText(snativeAd.getTitle());
                        nativeAdSocialContext.setText(snativeAd.getDescription());
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                    }

                }
        );

    }

    /**
     * Loads a Facebook native banner and, once it loads, renders it with the HEIGHT_120 template
     * into the given container. A load error puts a StartApp native row into the same container
     * instead, and any exception during setup is swallowed so the screen carries on without this
     * ad.
     */
    public static void FbNativeBannerAdd(final Context context, final FrameLayout BannerContainer) {
        try {
            final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, FbKeys.FbNativeBanner);
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    CustomSmallNativeStartAdd(context, BannerContainer);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                    Log.e("Native Ad", "Loaded");
                    BannerContainer.addView(adView);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            });
            nativeBannerAd.loadAd();
        } catch (Exception exception) {
        }
    }

    private AdView adView;

    /**
     * Builds a Facebook banner and adds it to adViewContainer only after it loads; on error the
     * container is cleared and a StartApp banner goes in its place. The adView field it sets is
     * the one onDestroy destroys.
     */
    private void loadBannerAd() {
        adViewContainer = findViewById(R.id.adViewContainer);
        adView = new AdView(this, FbKeys.FbBanner, AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                adViewContainer.removeAllViews();
                Banner startAppBanner = new Banner(MyCreation.this);
                adViewContainer.addView(startAppBanner);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // The scan runs before the list is read below; when permission has to be requested first,
        // the list is read unchanged and the screen is rebuilt after a grant.
        getImages();
        // The Facebook SDK and test device are set up before either Facebook ad is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(FbKeys.FbTestKey);
        MainContainer = findViewById(R.id.MainContainer);
        FbNativeBannerAdd(MyCreation.this, MainContainer);
        loadBannerAd();
        noImage = findViewById(R.id.novideoimg);
        lv_my_creation = findViewById(R.id.lv_my_creation);

        // Same check as setnoimg: an empty list hides the grid and shows the no-image view.
        if (Glob.IMAGEALLARY.size() > 0) {
            noImage.setVisibility(View.GONE);
            lv_my_creation.setVisibility(View.VISIBLE);
        } else {
            noImage.setVisibility(View.VISIBLE);
            lv_my_creation.setVisibility(View.GONE);
        }

        // Sorts the paths in string order and then reverses them, so they run from greatest to
        // least by characters, not by date or number: img_2.jpg comes before img_10.jpg because
        // '2' is greater than '1'.
        Collections.sort(Glob.IMAGEALLARY);
        Collections.reverse(Glob.IMAGEALLARY);
        creationAdapter = new CreationAdapter(MyCreation.this,
                Glob.IMAGEALLARY);
        lv_my_creation.setAdapter(creationAdapter);
        lv_my_creation.setOnItemClickListener(new ImageItemClickListener());


        Iv_back_creation = findViewById(R.id.Iv_back_creation);
        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(
                        MyCreation.this, StartActivity.class));
                finish();
            }
        });
    }

    /**
     * Opens the tapped image in a title-less full-screen dialog sized to the display; touching
     * outside closes it.
     */
    class ImageItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            MyCreation.this.creationAdapter.getItemId(position);
            pos = position;
            final Dialog fbDialogue = new Dialog(MyCreation.this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            MyCreation.this.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // The dialog size equals the display, e.g. 1080x1920 pixels.
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            fbDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
            fbDialogue.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fbDialogue.setContentView(R.layout.activity_full_screen_view);
            fbDialogue.getWindow().setLayout(width, height);
            fbDialogue.setCanceledOnTouchOutside(true);
            ImageView viewImage = fbDialogue.findViewById(R.id.iv_image);
            // pos was just set from position, so this reads the tapped entry; its path string is
            // parsed into a Uri for setImageURI.
            Uri imageUri = Uri.parse(Glob.IMAGEALLARY
                    .get(pos));
            viewImage.setImageURI(imageUri);
            fbDialogue.show();
        }
    }

    class FinishClickListener implements View.OnClickListener {
        final MyCreation myCreation;

        FinishClickListener(MyCreation mycreation) {
            this.myCreation = mycreation;
        }

        @Override
        public void onClick(View arg0) {
            this.myCreation.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // adView is created in loadBannerAd during onCreate, and destroying it here releases the
        // banner before the activity goes away.
        adView.destroy();
        System.gc();

        super.onDestroy();
    }


    /**
     * Callback from the CreationAdapter.noimage interface; it re-applies the empty-list toggle
     * from the current size of Glob.IMAGEALLARY, so the no-image view appears once the list is
     * empty.
     */
    @Override
    public void setnoimg() {
        if (Glob.IMAGEALLARY.size() > 0) {
            noImage.setVisibility(View.GONE);
            lv_my_creation.setVisibility(View.VISIBLE);
        } else {
            noImage.setVisibility(View.VISIBLE);
            lv_my_creation.setVisibility(View.GONE);
        }
    }
}
