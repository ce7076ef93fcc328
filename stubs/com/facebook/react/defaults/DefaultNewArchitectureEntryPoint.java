package com.facebook.react.defaults;

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is off, as
 * BuildConfig.IS_NEW_ARCHITECTURE_ENABLED says.
 */
public final class DefaultNewArchitectureEntryPoint {
    /**
     * Fixed at false; in React Native, load() sets it.
     */
    public static final boolean fabricEnabled = false;

    private DefaultNewArchitectureEntryPoint() {
    }
}
