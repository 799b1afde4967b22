// Stand-in for the ad SDK's CSJAdError (com.bytedance.sdk.openadsdk), which no registry serves; the
// stand-in's loads never fail, so it makes none.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
