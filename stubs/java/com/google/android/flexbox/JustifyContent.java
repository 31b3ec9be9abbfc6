package com.google.android.flexbox;

/**
 * Stand-in for flexbox's JustifyContent (only the AndroidX flexbox is served): main-axis alignment.
 */
public @interface JustifyContent {
    int FLEX_START = 0;
}
