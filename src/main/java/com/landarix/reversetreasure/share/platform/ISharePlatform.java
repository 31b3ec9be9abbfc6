/*
 * A share platform sends a payload of type Data for a content object; getType returns the code
 * content types use to pick that payload.
 */
package com.landarix.reversetreasure.share.platform;

import android.app.Activity;

import com.landarix.reversetreasure.share.callback.OnShareResultCallback;
import com.landarix.reversetreasure.share.type.IShareContent;

public interface ISharePlatform<Data,
        ShareContentType extends IShareContent> {

    int getType();

    void share(Activity activity, OnShareResultCallback callback,
               ShareContentType type, Data data);

}
