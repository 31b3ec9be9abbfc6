/*
 * Sends JPush tag, alias and mobile-number requests and caches each request in pendingOperations
 * under its sequence number, so it can be sent again. executeTagAliasBean and setMobileNumber
 * cache first and then call JPushInterface with the same sequence. tagAliasHandler handles retry
 * messages. It advances the shared static sequence counter, caches the payload under the new value
 * and reissues the call with the application context saved by setContext. getInstance lazily
 * creates the shared instance.
 */
package com.landarix.reversetreasure.jspush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.easy.component.utils.LogUtils;

import java.util.Set;

/**
 * TagAliasOperatorHelper
 *
 */


public class TagAliasOperatorHelper {
    public static TagAliasOperatorHelper instance;
    /**
     * Application context used by handler retries; it stays null until setContext gets a non-null
     * context.
     */
    public Context context;
    /**
     * Keys are sequence numbers and values are either a TagAliasBean or a mobile-number String.
     * This class only adds or replaces entries and never removes them.
     */
    public SparseArray<Object> pendingOperations = new SparseArray<Object>();
    /**
     * Static counter shared by all instances. Each retry pre-increments it, so from the start
     * value 1 the first retry uses 2.
     */
    public static int sequence = 1;

    public static TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (instance == null) {
                    instance = new TagAliasOperatorHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    public void setContext(Context context) {
        if (context != null) {
            // Keeping the application context rather than the caller's avoids holding on to a
            // short-lived context such as an Activity. A null argument leaves the previous context
            // in place.
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 缓存指令名键为index，值为object
     *
     * @param index  index
     * @param object object
     */
    public void cacheOperation(int index, Object object) {
        pendingOperations.put(index, object);
    }


    public static class TagAliasBean {
        public int actionType;
        public Set<String> tags;
        public String alias;
        public boolean aliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + actionType +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + aliasAction +
                    '}';
        }
    }

    /**
     * 设置手机号
     *
     * @param context Context
     * @param number  number
     */

    public void setMobileNumber(Context context, int number, String message) {
        // The number is cached under its sequence before the JPush call, so the entry exists while
        // the request is in flight.
        cacheOperation(number, message);
        LogUtils.d("JIGUANG-TagAliasHelper", "sequence:" + number + ",mobileNumber:" + message);
        JPushInterface.setMobileNumber(context, number, message);
    }

    /**
     * 处理Tag和Alias命令
     *
     * @param context     Context
     * @param sequence    index
     * @param tagAliasBean alias以及tag的bean类
     */
    public void executeTagAliasBean(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Refreshes the stored context on every call so later retries can reuse it.
        setContext(context);
        if (tagAliasBean == null) {
            LogUtils.w("JIGUANG-TagAliasHelper", "tagAliasBean was null");
            return;
        }
        // The bean is cached before its action type is checked, so an unsupported type still
        // leaves an entry under this sequence.
        cacheOperation(sequence, tagAliasBean);

        // aliasAction chooses which table actionType is read against. For aliases, 2 sets, 3
        // deletes and 5 queries. For tags, 1 adds, 2 sets, 3 deletes, 4 clears, 5 queries all and
        // 6 checks binding.
        if (tagAliasBean.aliasAction) {
            switch (tagAliasBean.actionType) {
                case 2:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;

                case 3:
                    JPushInterface.deleteAlias(context, sequence);
                    break;

                case 5:
                    JPushInterface.getAlias(context, sequence);
                    break;

                default:
                    LogUtils.w("JIGUANG-TagAliasHelper", "unsupport alias action type");
                    return;
            }
        } else {
            switch (tagAliasBean.actionType) {
                case 1:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    break;

                case 2:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;

                case 3:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;

                case 4:
                    JPushInterface.cleanTags(context, sequence);
                    break;

                case 5:
                    JPushInterface.getAllTags(context, sequence);
                    break;

                case 6:
                    // tags must be non-null and hold at least one entry, and only the first
                    // element in the set's iteration order is checked. An empty set throws
                    // ArrayIndexOutOfBoundsException.
                    JPushInterface.checkTagBindState(context, sequence, (String) tagAliasBean.tags.toArray()[0]);
                    break;

                default:
                    LogUtils.w("JIGUANG-TagAliasHelper", "unsupport tag action type");
                    return;
            }
        }
    }

    /**
     * Handler回调
     *
     */
    @SuppressLint("HandlerLeak")
    public Handler tagAliasHandler = new Handler() {
        // The Handler is built without a Looper argument, so it runs on the Looper of the thread
        // that creates the helper. Creating the helper on a thread with no Looper throws.
        @Override
        public void handleMessage(Message msg) {
            // what 1 retries a TagAliasBean and what 2 retries a mobile-number String; any other
            // value is ignored.
            switch (msg.what) {
                case 1:
                    // An obj of the wrong type is logged and dropped without advancing sequence.
                    if (msg.obj == null || !(msg.obj instanceof TagAliasBean)) {
                        LogUtils.w("JIGUANG-TagAliasHelper", "#unexcepted - msg obj was incorrect");
                        return;
                    }
                    LogUtils.i("JIGUANG-TagAliasHelper", "on delay time");
                    sequence++;
                    TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                    // executeTagAliasBean caches the bean again under the same key, and put
                    // replaces it, so one entry remains per sequence.
                    pendingOperations.put(sequence, tagAliasBean);
                    // Without a context the retry is skipped, but the bean stays cached under the
                    // new sequence.
                    if (context != null) {
                        executeTagAliasBean(context, sequence, tagAliasBean);
                    } else {
                        LogUtils.e("JIGUANG-TagAliasHelper", "#unexcepted - context was null");
                    }
                    break;

                case 2:
                    if (msg.obj == null || !(msg.obj instanceof String)) {
                        LogUtils.w("JIGUANG-TagAliasHelper", "#unexcepted - msg obj was incorrect");
                        return;
                    }
                    LogUtils.i("JIGUANG-TagAliasHelper", "retry set mobile number");
                    // Example: if the counter is 2, this retry sends the number with sequence 3
                    // and caches it under 3.
                    sequence++;
                    String mobileNumber = (String) msg.obj;
                    pendingOperations.put(sequence, mobileNumber);
                    if (context != null) {
                        setMobileNumber(context, sequence, mobileNumber);
                    } else {
                        LogUtils.e("JIGUANG-TagAliasHelper", "#unexcepted - context was null");
                    }
                    break;
            }
        }
    };
}
