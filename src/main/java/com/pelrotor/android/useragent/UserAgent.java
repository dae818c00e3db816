package com.pelrotor.android.useragent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the device user agent string, fetched once on the main thread and cached.
 */
public final class UserAgent {


    /**
     * Null until the first fetch or a call to setUserAgent; once set, getUserAgentString returns
     * it without posting anything.
     */
    private static String userAgent;

    public static final Companion Companion = new Companion();

    @Nullable
    public static final String getUserAgent() {
        return userAgent;
    }



    public static final void setUserAgent(@Nullable String userAgent) {
        UserAgent.userAgent = userAgent;
    }

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final String getUserAgentString(@NotNull Context context) {
            if (getUserAgent() != null) return getUserAgent();



            /**
             * Hands the user agent fetched on the main thread over to this thread.
             */
            final SynchronousQueue<String> queue = new SynchronousQueue<>();

            /**
             * The fetch runs on the main thread; this call blocks until it delivers the result.
             */
            new Handler(Looper.getMainLooper()).post(new UserAgentFetcher(context, queue));

            try {
                // Blocks until the main thread runs the fetcher, so this must not be called on the
                // main thread: the posted task could never run while it waits.
                setUserAgent(queue.take());
            } catch (InterruptedException e) {
                // The InterruptedException propagates unchanged but undeclared.
                throw sneakyThrow(e);
            }

            return getUserAgent();
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so it never fails at runtime.
            throw (T) thrown;
        }
    }
}
