package com.landarix.reversetreasure.share.ui;

import android.app.Dialog;

/**
 * Common base for share dialogs, typed as IShareDialog.
 */
public abstract class AbsShareDialog extends Dialog implements IShareDialog {
    protected AbsShareDialog() {
        super(null);
    }
}
