package com.facebook.react.defaults;

import android.app.Activity;

import com.facebook.react.ReactActivityDelegate;

/**
 * Stand-in for React Native's DefaultReactActivityDelegate: the stand-in renderer has no new
 * architecture, so fabricEnabled changes nothing.
 */
public class DefaultReactActivityDelegate extends ReactActivityDelegate {
    public DefaultReactActivityDelegate(Activity activity, String mainComponentName, boolean fabricEnabled) {
        // React Native's delegate reports this flag through isFabricEnabled.
        super(activity, mainComponentName);
    }
}
