package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

/**
 * Stand-in for the Hyphenate helpdesk easeui CommonUtils: a one-line digest of a message.
 */
public class CommonUtils {

    public static String getMessageDigest(Message message, Context context) {
        if (message.getType() == Message.Type.TXT && message.body() instanceof EMTextMessageBody) {
            String text = ((EMTextMessageBody) message.body()).getMessage();
            return text == null ? "" : text;
        }
        if (message.getType() == Message.Type.IMAGE) {
            return "[图片]";
        }
        return "";
    }
}
