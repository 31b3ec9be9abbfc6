package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush Android client's JPushInterface. There is no push service here: each call
 * records its effect in the static state below (for tests to read) and nothing goes to a network.
 */
public class JPushInterface {

    public static boolean initialised;
    public static boolean pushStopped;
    public static String mobileNumber;
    public static String alias;
    public static final Set<String> tags = new LinkedHashSet<String>();
    /** Sequence number of the last tag/alias/mobile call. */
    public static int lastSequence;

    public static void init(Context context) {
        initialised = true;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void setMobileNumber(Context context, int sequence, String number) {
        lastSequence = sequence;
        mobileNumber = number;
    }

    public static void setAlias(Context context, int sequence, String value) {
        lastSequence = sequence;
        alias = value;
    }

    public static void deleteAlias(Context context, int sequence) {
        lastSequence = sequence;
        alias = null;
    }

    /**
     * getAlias, getAllTags and checkTagBindState only store the sequence in this stub and report
     * nothing back. The JPush client answers such calls asynchronously through the app's message
     * receiver.
     */
    public static void getAlias(Context context, int sequence) {
        lastSequence = sequence;
    }

    public static void addTags(Context context, int sequence, Set<String> values) {
        lastSequence = sequence;
        if (values != null) {
            tags.addAll(values);
        }
    }

    public static void setTags(Context context, int sequence, Set<String> values) {
        lastSequence = sequence;
        tags.clear();
        if (values != null) {
            tags.addAll(values);
        }
    }

    public static void deleteTags(Context context, int sequence, Set<String> values) {
        lastSequence = sequence;
        if (values != null) {
            tags.removeAll(values);
        }
    }

    public static void cleanTags(Context context, int sequence) {
        lastSequence = sequence;
        tags.clear();
    }

    public static void getAllTags(Context context, int sequence) {
        lastSequence = sequence;
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        lastSequence = sequence;
    }
}
