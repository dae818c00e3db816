/*
 * Checks that UserAgent.Companion.getUserAgentString, called off the main thread, returns the same
 * string a new WebView reports, and that a second call returns it without the main looper running.
 * callInBackground wraps the call in a FutureTask on a new thread, so the test thread stays free
 * to run the main looper.
 */
package com.zalvovio.dslrcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.pelrotor.android.useragent.UserAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The user agent, fetched on the main thread for a background caller. */
@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {
    static FutureTask<String> callInBackground(Context context) {
        FutureTask<String> call = new FutureTask<>(() -> UserAgent.Companion.getUserAgentString(context));
        new Thread(call).start();
        return call;
    }

    @Test
    public void backgroundCallGetsTheWebViewUserAgentOnceAndThenTheCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserAgent.setUserAgent(null);
        FutureTask<String> first = callInBackground(context);
        // The fetch runs on the main thread, so the loop idles the main looper every 5 ms until
        // the task is done or 10 seconds pass; after a timeout, the one-second get below fails.
        long deadline = System.currentTimeMillis() + 10000;
        while (!first.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        String expected = new WebView(context).getSettings().getUserAgentString();
        assertEquals(expected, first.get(1, TimeUnit.SECONDS));

        // The main looper is not run now: the cached value comes back without it.
        assertEquals(expected, callInBackground(context).get(5, TimeUnit.SECONDS));
        // Confirms the second call left nothing queued on the main looper.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
