/*
 * Abstract base that makes an Android Dialog also an IShareDialog.
 */
package com.landarix.reversetreasure.share.ui;

import android.app.Dialog;
import android.content.Context;

public abstract class AbsShareDialog extends Dialog implements IShareDialog {
    protected AbsShareDialog(Context context) {
        super(context);
    }
}
