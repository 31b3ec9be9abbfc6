package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK 4.x SsoHandler (Weibo sign-in). There is no Weibo client or server
 * here, so this stand-in never signs anyone in by itself: authorize() gives the answer a test has
 * put in {@link #pendingAnswer}; with none set, the sign-in waits until a test calls
 * {@link #answerWaiting} (or the activity forwards a sign-in result to authorizeCallBack).
 * Answers reach the listener on the main thread, as the SDK's do.
 */
public class SsoHandler {

    /** Request code of the sign-in activity result, forwarded by the app to authorizeCallBack. */
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    /** Test hook: the answer the next authorize() gives; null leaves the sign-in waiting. */
    public static Answer pendingAnswer;

    private static SsoHandler waiting;

    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        Answer answer = pendingAnswer;
        pendingAnswer = null;
        if (answer != null) {
            post(answer);
        } else {
            waiting = this;
        }
    }

    /**
     * Reads a sign-in result delivered to the activity: RESULT_OK with the extras "uid" and
     * "access_token" is a success, RESULT_CANCELED a cancel, anything else a failure.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            deliver(Answer.success(data.getStringExtra("uid"), data.getStringExtra("access_token")));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            deliver(Answer.cancel());
        } else {
            String error = data == null ? null : data.getStringExtra("error");
            deliver(Answer.failure(String.valueOf(resultCode), error == null ? "auth failed" : error));
        }
    }

    /** Test hook: answers the sign-in that is waiting; false when none is. */
    public static boolean answerWaiting(Answer answer) {
        SsoHandler handler = waiting;
        if (handler == null || answer == null) {
            return false;
        }
        handler.post(answer);
        return true;
    }

    private void post(final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(answer);
            }
        });
    }

    private void deliver(Answer answer) {
        WbAuthListener l = listener;
        listener = null;
        if (waiting == this) {
            waiting = null;
        }
        if (l == null) {
            return;
        }
        if (answer.token != null) {
            l.onSuccess(answer.token);
        } else if (answer.error != null) {
            l.onFailure(answer.error);
        } else {
            l.cancel();
        }
    }

    /** One sign-in outcome, made by a test. */
    public static final class Answer {
        final Oauth2AccessToken token;
        final WbConnectErrorMessage error;

        private Answer(Oauth2AccessToken token, WbConnectErrorMessage error) {
            this.token = token;
            this.error = error;
        }

        public static Answer success(String uid, String accessToken) {
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setUid(uid);
            token.setToken(accessToken);
            return new Answer(token, null);
        }

        public static Answer cancel() {
            return new Answer(null, null);
        }

        public static Answer failure(String code, String message) {
            return new Answer(null, new WbConnectErrorMessage(code, message));
        }
    }
}
