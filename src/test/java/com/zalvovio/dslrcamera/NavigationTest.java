/*
 * Drives the app's first screens under Robolectric: the two-page intro, the splash screen, the
 * start menu with its links, permission request and exit dialog, and the home tiles. Each test
 * builds an activity through its lifecycle, clicks views or presses back, and reads the next
 * started intent from the activity's shadow. nextStarted first runs the main looper one second
 * ahead, so work the app posts or delays, including ad load failures that arrive on a later looper
 * turn, has run before the check. goOffline clears the active network so the offline branches are
 * taken.
 */
package com.zalvovio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.zalvovio.dslrcamera.PhotoArtCamera.MainCameraActivity;
import com.zalvovio.dslrcamera.activity.AdActivity;
import com.zalvovio.dslrcamera.activity.AppIntro;
import com.zalvovio.dslrcamera.activity.MyCreation;
import com.zalvovio.dslrcamera.activity.StartActivity;
import com.zalvovio.dslrcamera.activity.StartMenu;
import com.zalvovio.dslrcamera.appusage.Preferances;
import com.zalvovio.dslrcamera.dslurblurcameraeffect.SimpleBlur;
import com.zalvovio.dslrcamera.extra.ExitDialog;
import com.zalvovio.dslrcamera.extra.InterstitialAds;
import com.zalvovio.dslrcamera.shapeblur.activity.ShapeBlurEffectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Intro, splash, start menu with its exit dialog, home. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * The tests build Preferances on this application context to read what the activities stored,
     * as the intro test does with the first-time flag.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AdLoadedFlag is static, so a value set during one test would otherwise carry into the
        // next and change the path it takes.
        InterstitialAds.AdLoadedFlag = false;
    }

    static Intent nextStarted(Activity activity) {
        // idleFor advances the main looper's clock by one second and runs every task due by then;
        // without it, posted or delayed starts would not have happened yet and the intent read
        // next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts in click order.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Class<?> expected, Intent intent) {
        // Matches on the class name only; if nothing was started, the intent is null and this
        // throws a NullPointerException instead of failing with an assertion message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static void goOffline(Context context) {
        // With a null active network, the activities see no connection, so the offline branches
        // run.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void introShowsTwoPagesThenOpensTheSplashAndIsSkippedNextTime() {
        AppIntro intro = Robolectric.buildActivity(AppIntro.class).setup().get();
        Button next = intro.findViewById(R.id.btnNext);
        assertEquals("Next", next.getText().toString());

        // The first click moves to the second page and the label turns to "Start", while the
        // stored flag is still empty.
        next.performClick();
        assertEquals("Start", next.getText().toString());
        assertEquals("", new Preferances(context).getIsFirstTimeLoading());

        next.performClick();
        assertStarts(AdActivity.class, nextStarted(intro));
        assertTrue(intro.isFinishing());
        // After the second click the flag reads "TRUE", and a fresh intro then forwards straight
        // to AdActivity and finishes without showing its pages.
        assertEquals("TRUE", new Preferances(context).getIsFirstTimeLoading());

        AppIntro again = Robolectric.buildActivity(AppIntro.class).setup().get();
        assertStarts(AdActivity.class, nextStarted(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void splashGoesToTheStartMenuOnlineAfterEveryAdFails() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Every ad load fails on a later looper turn, and the splash must still reach StartMenu
        // within the one second that nextStarted runs.
        assertStarts(StartMenu.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashGoesToTheStartMenuOffline() {
        goOffline(context);
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertStarts(StartMenu.class, nextStarted(splash));
    }

    @Test
    public void startMenuAsksPermissionsAndOpensItsLinks() {
        StartMenu menu = Robolectric.buildActivity(StartMenu.class).setup().get();
        // Permissions are requested once during setup, with request code 10 and nine permissions
        // in a single call; changing that list changes this count.
        assertEquals(10, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertEquals(9, shadowOf(menu).getLastRequestedPermission().requestedPermissions.length);

        menu.findViewById(R.id.imgstart).performClick();
        assertStarts(StartActivity.class, nextStarted(menu));

        // Each image starts a view intent whose data string is checked exactly.
        menu.findViewById(R.id.imgrateus).performClick();
        assertEquals("market://details?id=com.zalvovio.dslrcamera", nextStarted(menu).getDataString());
        menu.findViewById(R.id.imgmoreapps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Zalvovio+Studio", nextStarted(menu).getDataString());
        menu.findViewById(R.id.adimg6).performClick();
        Intent promo = nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvovio.phonecaller", promo.getDataString());
    }

    @Test
    public void backOnTheStartMenuAsksBeforeExiting() {
        StartMenu menu = Robolectric.buildActivity(StartMenu.class).setup().get();
        // Runs work posted during setup, so the dialog shown by back is the latest one that
        // ShadowDialog records.
        shadowOf(Looper.getMainLooper()).idle();

        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog);
        assertTrue(dialog.isShowing());
        // The negative button closes the dialog and leaves the menu running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        // The dialog is looked up again after the second back press, and its positive button
        // finishes the menu.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreensOnlineAndOffline() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // tiles and screens are parallel arrays: entry i of one pairs with entry i of the other,
        // for example R.id.shapeblur with ShapeBlurEffectActivity.
        int[] tiles = {R.id.blurcamera, R.id.blurbackground, R.id.shapeblur, R.id.myalbum};
        Class<?>[] screens = {MainCameraActivity.class, SimpleBlur.class, ShapeBlurEffectActivity.class, MyCreation.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertStarts(screens[i], nextStarted(home));
        }
        goOffline(context);
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // The looper is not advanced here, so each screen must be started by the click itself.
            assertStarts(screens[i], shadowOf(home).getNextStartedActivity());
        }

        // Back on home starts StartMenu again and finishes home.
        home.onBackPressed();
        assertStarts(StartMenu.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }
}
