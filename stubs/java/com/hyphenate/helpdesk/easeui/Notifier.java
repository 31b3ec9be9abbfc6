package com.hyphenate.helpdesk.easeui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Hyphenate helpdesk easeui Notifier: posts a status-bar notification for a
 * message that arrives while its chat is not on screen, with the title, text, icon and launch
 * Intent the app's NotificationInfoProvider gives (plain defaults where it gives none).
 */
public class Notifier {

    /** The app's say over the notification; a null / 0 answer keeps the default. */
    public interface NotificationInfoProvider {
        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        String getTitle(Message message);

        int getSmallIcon(Message message);

        Intent getLaunchIntent(Message message);
    }

    public static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "helpdesk_chat";

    private final Context context;
    private NotificationInfoProvider provider;
    private final Set<String> fromUsers = new HashSet<String>();
    private int notifyNum;

    public Notifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.provider = provider;
    }

    public synchronized void onNewMsg(Message message) {
        if (ChatFragment.isShowing(message.conversationId())) {
            return;
        }
        fromUsers.add(String.valueOf(message.from()));
        notifyNum++;
        String ticker = provider != null ? provider.getDisplayedText(message) : null;
        if (ticker == null) {
            ticker = message.from() + ": " + CommonUtils.getMessageDigest(message, context);
        }
        String title = provider != null ? provider.getTitle(message) : null;
        if (title == null) {
            title = String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        }
        String text = provider != null ? provider.getLatestText(message, fromUsers.size(), notifyNum) : null;
        if (text == null) {
            text = fromUsers.size() + "个联系人发来" + notifyNum + "条消息";
        }
        int icon = provider != null ? provider.getSmallIcon(message) : 0;
        if (icon == 0) {
            icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                    : android.R.drawable.stat_notify_chat;
        }
        Intent launch = provider != null ? provider.getLaunchIntent(message) : null;
        if (launch == null) {
            launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        if (launch != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, launch, flags));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    /** Clears the notification and its counts (the chat was opened). */
    public synchronized void reset() {
        fromUsers.clear();
        notifyNum = 0;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }
}
