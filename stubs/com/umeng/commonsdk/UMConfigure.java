// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk): the served AAR's classes fail the JVM's
// bytecode verifier in the host here (Robolectric), so init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
