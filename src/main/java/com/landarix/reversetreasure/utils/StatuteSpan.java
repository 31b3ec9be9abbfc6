/*
 * Clickable text span that opens either the user agreement or the privacy agreement in an external
 * viewer through a VIEW intent. It draws its text in a fixed link color without an underline.
 */
package com.landarix.reversetreasure.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.landarix.reversetreasure.utils.config.BaseUrl;

/**
 * 隐私协议，用户协议
 */
public class StatuteSpan extends ClickableSpan {
    public int type; // 100-》用户协议, 其他-》隐私协议
    public Context context;

    public StatuteSpan(Context context, int type) {
        super();
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Only the exact value 100 selects the user agreement; every other type, including 0,
        // opens the privacy agreement.
        Uri content_url = 100 == type ? Uri.parse(BaseUrl.userAgreementUrl) : Uri.parse(BaseUrl.privacyAgreementUrl);
        intent.setData(content_url);
        try {
            // If no app can handle the intent, the exception is swallowed and the tap does
            // nothing.
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#4A90E2"));
        ds.setUnderlineText(false); // 去掉下划线
    }
}
