package com.hyphenate.helpdesk.callback;

/**
 * Stand-in for the Hyphenate helpdesk SDK's ValueCallBack: a value fetched, or why not.
 */
public interface ValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
