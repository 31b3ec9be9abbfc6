package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMCmdMessageBody: the action of a CMD (pass-through)
 * message.
 */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
