// Stand-in for the ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk), which no registry
// serves: showing it does nothing.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String scenes) {
    }
}
