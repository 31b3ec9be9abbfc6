package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Stand-in for the Hyphenate helpdesk SDK's ChatClient, working on this machine: there is no chat
 * server, so login accepts a non-empty user name and password once init has run, the session
 * lasts until logout, and the chat itself is kept in memory by ChatManager. Callbacks arrive on
 * the main thread.
 */
public class ChatClient {

    private static final ChatClient instance = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private Context context;
    private Options options;
    private String currentUser;

    public static ChatClient getInstance() {
        return instance;
    }

    /** True when the options carry an app key. */
    public boolean init(Context context, Options options) {
        if (context == null || options == null || TextUtils.isEmpty(options.getAppkey())) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options;
        return true;
    }

    public boolean isSdkInited() {
        return context != null;
    }

    public Options getOptions() {
        return options;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String currentUserName() {
        return currentUser;
    }

    /**
     * Login here succeeds for any non-empty name and password once init has run, with no server
     * check. The helpdesk SDK authenticates the user with its server.
     */
    public void login(final String userName, final String password, final Callback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    callback.onError(1, "ChatClient is not initialized");
                } else if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    callback.onError(202, "invalid user name or password");
                } else {
                    currentUser = userName;
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * This stub ignores unbindToken. The session ends at once, before the callback is posted.
     */
    public void logout(boolean unbindToken, final Callback callback) {
        currentUser = null;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Settings given to init. */
    public static class Options {

        private String appkey;
        private String tenantId;
        private boolean showAgentInputState;
        private boolean showVisitorWaitCount;
        private boolean showMessagePredict;
        private boolean consoleLog;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public String getAppkey() {
            return appkey;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public String getTenantId() {
            return tenantId;
        }

        public Options showAgentInputState() {
            showAgentInputState = true;
            return this;
        }

        public Options showVisitorWaitCount() {
            showVisitorWaitCount = true;
            return this;
        }

        public Options showMessagePredict() {
            showMessagePredict = true;
            return this;
        }

        public Options setConsoleLog(boolean consoleLog) {
            this.consoleLog = consoleLog;
            return this;
        }
    }
}
