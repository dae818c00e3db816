package com.pelrotor.android.useragent;

import android.content.Context;
import android.webkit.WebView;

import java.util.concurrent.SynchronousQueue;

/**
 * Runs on the main thread, where a WebView may be made, and hands its user agent to the thread
 * waiting on the queue.
 */
final class UserAgentFetcher implements Runnable {
    private final Context context;
    private final SynchronousQueue<String> queue;

    UserAgentFetcher(Context context, SynchronousQueue<String> queue) {
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        String userAgent = new WebView(context).getSettings().getUserAgentString();
        try {
            queue.put(userAgent);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
