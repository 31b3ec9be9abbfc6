/*
 * A plain EditText subclass that adds nothing. Its three constructors forward to EditText, so it
 * works when created in code or inflated from XML layouts.
 */
package com.landarix.reversetreasure.wiget.fonts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PingFangSCSemiboldEditText extends EditText {

    public PingFangSCSemiboldEditText(Context context) {
        super(context);
    }

    public PingFangSCSemiboldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PingFangSCSemiboldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
