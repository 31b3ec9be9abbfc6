/*
 * Downloads an APK and offers to install it. Each start either re-posts the install notification
 * for an APK this instance already fetched, or downloads the "url" extra into external storage.
 * The download callback drives the notifications: throttled percentages on a quiet progress
 * channel, then an install notification with a full-screen intent plus a direct launch of the
 * installer. Every notification goes through showNotificationOnChannel, which keeps one builder
 * and id per channel and replaces the notification when the channel changes.
 */
package com.easy.component.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.easy.component.R;
import com.easy.component.component.toast.EasyToast;
import com.easy.component.network.EasyHttpManager;
import com.easy.component.network.callback.CallBack;
import com.easy.component.network.exception.ApiException;

import java.io.File;
import java.util.UUID;

public class UpdateService extends Service {
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public int notificationId = -1;
    public String apkPath;
    public String channelId;
    public String channelName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // apkPath is set only by a successful download, so a repeated start after success shows
        // the install notification again instead of downloading anew.
        if (apkPath != null && !"".equals(apkPath.trim())) {
            showNotificationWithIntent(0, 0, true, "下载完成", getInstallPendingIntent(apkPath));
        } else {
            showNotification(0, 0, true, "正在下载");
            try {
                String url = intent.getStringExtra("url");
                String filePath = Environment.getExternalStorageDirectory() + "";
                // The package name plus the absolute hash of a random UUID gives names like
                // <package>123456789.apk, so repeated downloads are unlikely to overwrite each
                // other.
                String fileName = getPackageName() + Math.abs(UUID.randomUUID().hashCode()) + ".apk";
                new EasyHttpManager(url)
                        .download(filePath, fileName, downloadCallback);
            } catch (Exception e) {
                showNotification(0, 0, true, "下载失败");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final CallBack<String> downloadCallback = new CallBack<String>() {
        // Starts at 0, so the first update always shows. Later updates are dropped when less than
        // 50 ms have passed since the last one shown, which limits how often notify is called.
        public long lastProgressTime;

        @Override
        public void onProgress(int progress) {
            if (System.currentTimeMillis() - lastProgressTime > 50) {
                // indeterminate is passed as true, so the bar animates and the percentage appears
                // only in the text.
                showNotificationOnChannel(100, progress, true, progress + "%", null, "update_channel_app_progress", "update_apk_install_progress");
                lastProgressTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onSuccess(String apkPath) {
            UpdateService.this.apkPath = apkPath;
            showNotificationWithIntent(0, 0, true, "下载完成", getInstallPendingIntent(apkPath));
            try {
                // The installer is launched at once as well as offered through the notification;
                // if starting it throws, only a toast is shown.
                installApk(apkPath);
            } catch (Exception e) {
                EasyToast.showLong(UpdateService.this, "安装失败");
            }

        }

        @Override
        public void onError(ApiException e) {
        }

        @Override
        public void onStart() {
            showNotification(0, 0, true, "下载失败");
        }
    };

    public final void installApk(String apkPath) {
        Uri uri = getApkUri(UpdateService.this, new File(apkPath));
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from a Service context. The grant
        // flags let the installer read a FileProvider content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(install);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void showNotification(int maxProgress, int progress, boolean indeterminate, String contentText) {
        showNotificationOnChannel(maxProgress, progress, indeterminate, contentText, null, "update_channel_app", "update_apk_install");
    }

    public final void showNotificationWithIntent(int maxProgress, int progress, boolean indeterminate, String contentText, PendingIntent notificationPending) {
        showNotificationOnChannel(maxProgress, progress, indeterminate, contentText, notificationPending, "update_channel_app", "update_apk_install");
    }

    public final void showNotificationOnChannel(int maxProgress, int progress, boolean indeterminate, String contentText, PendingIntent notificationPending, String channelId, String channelName) {
        // The first call always takes the else branch, since this.channelId starts null. A channel
        // change drops the builder, so the old notification is cancelled and one with a new id is
        // posted. For example, progress updates reuse one id, and the move to update_channel_app
        // on "下载完成" replaces that id with a fresh one.
        if (channelId.equals(this.channelId) && channelName.equals(this.channelName)){

        } else {
            notificationBuilder = null;
            this.channelId = channelId;
            this.channelName = channelName;
        }
        if (notificationBuilder == null) {
            if (notificationId > 0) {
                notificationManager.cancel(notificationId);
            }
            notificationId = Math.abs(UUID.randomUUID().hashCode());
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        }
        // From Android O a notification needs a channel, so it is created on each call: the
        // progress channel is low importance and silent, the others high importance with lights
        // and vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            if (!"update_apk_install_progress".equals(channelName)) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400});
            } else {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false); // 震动
                channel.setSound(null, null);
            }
            channel.setDescription(channelName);
            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
        }
        notificationBuilder
                .setProgress(maxProgress, progress, indeterminate)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentText(contentText)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // Ticker, high priority and default sound and vibration apply only off the progress
        // channel. This keeps percentage updates quiet before O, where priority and defaults
        // decide this.
        if (!"update_apk_install_progress".equals(channelName)) {
            notificationBuilder.setWhen(System.currentTimeMillis())
                    .setTicker(contentText)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);  //等同于设置通知默认铃声、振动等
        }

        if (notificationPending != null) {
            notificationBuilder.setFullScreenIntent(notificationPending, true);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }


    public final PendingIntent getInstallPendingIntent(String apkPath) {
        Uri uri = getApkUri(this, new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so it
        // carries the newest APK path.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static Uri getApkUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.example.app.fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
