package com.google.android.flexbox;

/**
 * Stand-in for flexbox's FlexDirection (only the AndroidX flexbox is served): the main axis.
 */
public @interface FlexDirection {
    int ROW = 0;
}
