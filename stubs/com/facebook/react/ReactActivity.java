package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for React Native's ReactActivity: React Native's JS runtime and renderer can't run on
 * the JVM, so the activity hands its saved state to its delegate, which shows a plain root view.
 */
public abstract class ReactActivity extends Activity {
    protected abstract String getMainComponentName();

    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh delegate is made on each call and not kept; React Native builds it once, at
        // construction.
        createReactActivityDelegate().onCreate(savedInstanceState);
    }
}
