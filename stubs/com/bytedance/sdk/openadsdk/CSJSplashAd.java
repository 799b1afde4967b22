// Stand-in for the ad SDK's splash ad (com.bytedance.sdk.openadsdk), which no registry serves: its
// view is a full-size solid orange placeholder saying "开屏广告 · 点击关闭", and tapping it closes the ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CSJSplashAd {
    private final View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("开屏广告 · 点击关闭");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setTextSize(24);
        placeholder.setBackgroundColor(0xFFFF9800);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = placeholder;
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClose(this, 1);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub calls onSplashAdShow as soon as the view is requested, and a tap reports only a
     * close of type 1; onSplashAdClick is never called. The SDK instead reports a tap on the ad
     * through onSplashAdClick.
     */
    public View getSplashView() {
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        return splashView;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
