// Stand-in for the ad SDK's entry point (com.bytedance.sdk.openadsdk), which no registry serves:
// init keeps the config and start always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        ready = config != null;
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "TTAdSdk.init was not called");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
