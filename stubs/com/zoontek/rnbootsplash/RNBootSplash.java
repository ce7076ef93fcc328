package com.zoontek.rnbootsplash;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for react-native-bootsplash: the splash is a solid-colour window background, which the
 * root view covers once it is set. Hiding it is the JS side's call.
 */
public final class RNBootSplash {
    /**
     * Fixed here; the library reads its splash from resources instead.
     */
    private static final int SPLASH_COLOR = 0xFF1F3A93;

    private RNBootSplash() {
    }

    public static void init(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(SPLASH_COLOR));
    }
}
