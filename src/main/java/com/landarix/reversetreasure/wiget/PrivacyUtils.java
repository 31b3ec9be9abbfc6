/*
 * Formats msgPrefix with the two link texts and makes each text clickable with a StatuteSpan,
 * using codes 100 and 101.
 */
package com.landarix.reversetreasure.wiget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.landarix.reversetreasure.utils.StatuteSpan;

public class PrivacyUtils {
    //设置隐私内容
    public static void setupPrivacyText(Context context, TextView textView, String service,
                                        String privacy, String msgPrefix){
        String privacyStr = String.format(msgPrefix,service,privacy);
        // indexOf finds the first occurrence, so if a link text also appears earlier in msgPrefix,
        // its span lands there. If the formatted text lacks it, indexOf returns -1 and setSpan
        // rejects the range.
        int startIndex = privacyStr.indexOf(service);
        int endIndex = service.length()+startIndex;
        int startIndexPrivacy = privacyStr.indexOf(privacy);
        int endIndexPrivacy = privacy.length()+startIndexPrivacy;
        SpannableString spannableString = new SpannableString(privacyStr);
        spannableString.setSpan(new StatuteSpan(context, 100),startIndex,endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StatuteSpan(context, 101),startIndexPrivacy,endIndexPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
