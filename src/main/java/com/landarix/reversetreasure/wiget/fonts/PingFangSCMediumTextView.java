/*
 * A plain TextView subclass that adds nothing. Its three constructors forward to TextView, so it
 * works when created in code or inflated from XML layouts.
 */
package com.landarix.reversetreasure.wiget.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PingFangSCMediumTextView extends TextView {

    public PingFangSCMediumTextView(Context context) {
        super(context);
    }

    public PingFangSCMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PingFangSCMediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
