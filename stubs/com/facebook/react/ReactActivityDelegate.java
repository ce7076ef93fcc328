package com.facebook.react;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for React Native's ReactActivityDelegate: in place of the React root, which needs the
 * JS runtime and renderer, it sets as content a plain root view that names the component.
 */
public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public void onCreate(Bundle savedInstanceState) {
        // A TextView that names the component, where React Native's delegate mounts a React root
        // view.
        TextView rootView = new TextView(activity);
        rootView.setText(mainComponentName);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setTextColor(Color.BLACK);
        activity.setContentView(rootView);
    }
}
