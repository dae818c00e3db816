/*
 * Builds an exit confirmation whose middle view is a FrameLayout that holds whichever native ad
 * StartMenu loaded, chosen by StartMenu.flag; any other flag value leaves the container empty. Yes
 * finishes the activity passed in; No only dismisses the dialog.
 */
package com.zalvovio.dslrcamera.extra;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.zalvovio.dslrcamera.R;
import com.zalvovio.dslrcamera.activity.StartMenu;

/**
 * Asks before leaving the start menu, with the exit ad that StartMenu preloaded: StartMenu.flag 1
 * is the Facebook native ad, 3 the first StartApp ad, 0 none.
 */
public class ExitDialog extends AlertDialog {

    public ExitDialog(final Activity activity) {
        super(activity);
        setTitle("Exit");
        setMessage("Do you want to exit?");
        FrameLayout adContainer = new FrameLayout(activity);
        if (StartMenu.flag == 1) {
            // This needs StartMenu.ExitnativeAd to be loaded whenever flag is 1.
            adContainer.addView(NativeAdView.render(activity, StartMenu.ExitnativeAd, NativeAdView.Type.HEIGHT_300));
        } else if (StartMenu.flag == 3) {
            // Takes the first StartApp native ad; get(0) fails on an empty list, so flag 3 needs
            // at least one ad to have arrived.
            NativeAdDetails nativeAd = StartMenu.startAppNativeAd.getNativeAds().get(0);
            // Inflated with the container as parent, for its layout params, but not attached; it
            // is added on the next line.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.startapplargenative, adContainer, false);
            adContainer.addView(adView);
            // The impression is reported as the ad is placed in the dialog, before the dialog is
            // shown.
            nativeAd.sendImpression(activity);
            ((ImageView) adView.findViewById(R.id.imgFreeApp)).setImageBitmap(nativeAd.getImageBitmap());
            ((TextView) adView.findViewById(R.id.txtFreeApp)).setText(nativeAd.getTitle());
            ((TextView) adView.findViewById(R.id.txtDesc)).setText(nativeAd.getDescription());
        }
        setView(adContainer);
        setButton(BUTTON_POSITIVE, "Yes", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        });
        setButton(BUTTON_NEGATIVE, "No", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }
}
