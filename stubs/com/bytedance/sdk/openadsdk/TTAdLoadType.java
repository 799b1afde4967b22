// Stand-in for the ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk), which no registry serves.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
