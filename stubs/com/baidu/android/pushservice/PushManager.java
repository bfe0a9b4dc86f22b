/* Stand-in for the Baidu push SDK's PushManager: start/stop/resume only record whether push is on. */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {
    private static volatile boolean working;

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String key) {
        working = true;
    }

    public static void stopWork(Context context) {
        working = false;
    }

    public static void resumeWork(Context context) {
        working = true;
    }

    public static boolean isPushEnabled(Context context) {
        return working;
    }
}
