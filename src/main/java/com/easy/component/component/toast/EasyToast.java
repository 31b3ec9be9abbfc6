/*
 * Shows toasts that use the easy_toast layout instead of the system look. Each helper resolves its
 * text and duration and passes them to showToast.
 */
package com.easy.component.component.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.component.R;

public class EasyToast {


    /**
     * getString throws Resources.NotFoundException if resId is not a string resource.
     */
    public static void showShortResource(Context mContext, int resId) {
        String msg = mContext.getString(resId);
        showToast(mContext, msg, Toast.LENGTH_SHORT);
    }


    public static void showShort(Context mContext, String msg) {
        showToast(mContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context mContext, String msg) {
        showToast(mContext, msg, Toast.LENGTH_LONG);
    }


    /**
     * type goes straight to setDuration, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG. Every
     * call inflates a fresh view and Toast, so rapid calls queue separate toasts rather than
     * updating one.
     */
    public static void showToast(Context context, CharSequence msg, int type) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.easy_toast, null);
        TextView mTime = (TextView) convertView.findViewById(R.id.tv_easy_toast);
        mTime.setText(msg);

        Toast mToast = new Toast(context);
        mToast.setDuration(type);
        mToast.setView(convertView);
        mToast.show();

    }

}
