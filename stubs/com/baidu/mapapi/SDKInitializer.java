// Stand-in for the Baidu map SDK (native, not served): keeps the privacy consent and key it is given.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreed;
    private static String apiKey;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) { agreed = agree; }

    public static void setApiKey(String key) { apiKey = key; }

    /** Initialises only once the privacy terms are agreed, as the SDK requires. */
    public static void initialize(Context context) { initialized = agreed; }

    public static boolean isInitialized() { return initialized; }
}
