package com.google.android.flexbox;

/**
 * Stand-in for flexbox's FlexWrap (only the AndroidX flexbox is served): whether lines wrap.
 */
public @interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
