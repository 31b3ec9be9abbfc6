package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's EMImageMessageBody: the local image (a Uri string) of an
 * IMAGE message sent from the chat screen.
 */
public class EMImageMessageBody extends EMMessageBody {

    private final String localUrl;

    public EMImageMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public String toString() {
        return "image:" + localUrl;
    }
}
