/*
 * Robolectric tests that follow members into services around the shop: customer-service chat
 * through the ChatClient library, push notifications opened through JPush's broadcast, the update
 * download run by UpdateService, sharing a product through the WeChat and Weibo SDKs, and the
 * agreement pages. Robolectric records started activities and services instead of running them, so
 * each test takes the recorded Intent and builds the next activity or service itself. Replies from
 * WeChat are rebuilt the way its SDK sends them, and WeChat's presence is faked by installing a
 * package signed with the certificate found inside the SDK's own class.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.component.service.UpdateService;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.landarix.reversetreasure.modular.im.ChatActivity;
import com.landarix.reversetreasure.modular.im.CustomChatFragment;
import com.landarix.reversetreasure.modular.im.HuanxinHelper;
import com.landarix.reversetreasure.modular.login.CodeLoginActivity;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MessageListActivtiy;
import com.landarix.reversetreasure.modular.mine.SettingActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.share.ui.WeiboShareProxyActivity;
import com.landarix.reversetreasure.utils.config.BaseUrl;
import com.landarix.reversetreasure.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer-service chat, push, app update, sharing a product and the agreement pages, from the
 * program's start.
 */
public class ServiceJobsTest extends ShopTestBase {

    // ---- customer-service chat ----

    @Test
    public void customerServiceChatFromMine() throws Exception {
        signIn("13915000001");
        // The main screen is built from the intent the splash screen starts, so the whole start
        // path runs.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.ll_tab_mine).performClick();
        // Idle lets the Mine tab finish showing before its service button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_kefu).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The chat screen's fragment must be the app's CustomChatFragment, and its rows show the
        // library's enterprise welcome text.
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, nextStarted(main)).setup();
        ChatActivity chat = chatScreen.get();
        assertTrue(chat.chatFragment instanceof CustomChatFragment);
        assertTrue(chatTexts(chat).contains(ChatManager.enterpriseWelcome));

        // The first EditText under the fragment takes the message and the Button labelled "发送"
        // sends it; the text then appears among the listed rows.
        View chatView = chat.chatFragment.getView();
        ((EditText) find(chatView, EditText.class, null)).setText("请问什么时候发货？");
        find(chatView, Button.class, "发送").performClick();
        assertTrue(chatTexts(chat).contains("请问什么时候发货？"));

        // The user goes back to Mine; the service answers meanwhile (the chat server's push).
        mainScreen.pause().stop();
        // Main is stopped and the chat destroyed first, so the reply arrives while no chat screen
        // exists; main then comes back through restart, start and resume.
        chatScreen.pause().stop().destroy();
        // The reply is a received text message whose sender is HuanxinHelper.serviceImNumber,
        // handed to the chat manager through receiveMessages.
        Message answer = Message.createReceiveMessage(Message.Type.TXT);
        answer.setBody(new EMTextMessageBody("今天下午发货"));
        answer.setFrom(HuanxinHelper.serviceImNumber);
        ChatClient.getInstance().chatManager().receiveMessages(Collections.singletonList(answer));
        mainScreen.restart().start().resume();
        // After resume the unread badge on Mine becomes visible and counts the one reply.
        waitUntil(() -> main.findViewById(R.id.tv_customer_count).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_customer_count)).getText().toString());
    }

    /** The texts of the rows the chat screen lists. */
    static List<String> chatTexts(ChatActivity chat) {
        // Each row is made fresh by getView with no view to reuse, so the texts come from the
        // adapter's data rather than from what the ListView has laid out; every TextView of every
        // row is collected, in pre-order.
        ListView list = (ListView) find(chat.chatFragment.getView(), ListView.class, null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    static void texts(View view, List<String> texts) {
        // Adds the view's own text before its children's; the loop condition checks for a
        // ViewGroup on every pass, so a leaf ends at once.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The first view of that class (and text, if given) under root. */
    static View find(View root, Class<?> type, String text) {
        // With a text given, a match is cast to TextView, so type must be TextView or a subclass;
        // with null any instance of type matches. The walk is depth-first, the first match in
        // pre-order wins, and null means none.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- push ----

    @Test
    public void openedNotificationOpensMessagesWhenSignedInAndTheStartWhenNot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // JPush's opened-notification broadcast; idle runs the app's receiver, which starts
        // SplashActivity while nobody is signed in.
        app.sendBroadcast(notificationOpened());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf((Application) app).getNextStartedActivity().getComponent().getClassName());

        signIn("13915000002");
        app.sendBroadcast(notificationOpened());
        shadowOf(Looper.getMainLooper()).idle();
        // Signed in, the same broadcast starts MessageListActivtiy with the alert text passed on
        // as an extra; getNextStartedActivity takes intents off the queue, so this reads the
        // second launch, not the first.
        Intent opened = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(MessageListActivtiy.class.getName(), opened.getComponent().getClassName());
        assertEquals("订单已发货", opened.getStringExtra("cn.jpush.android.ALERT"));
        // Building the message list from that intent checks it opens with the push extras.
        Robolectric.buildActivity(MessageListActivtiy.class, opened).setup();
    }

    /** What the push service sends the app when its notification is tapped. */
    static Intent notificationOpened() {
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The category carries the app's package name.
        intent.addCategory("com.landarix.reversetreasure");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "物流通知");
        intent.putExtra("cn.jpush.android.ALERT", "订单已发货");
        return intent;
    }

    // ---- app update ----

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // The Store's "appVersion" text is raised to "1.1.0" so MainActivity offers an update;
        // finally sets it back to "1.0.0", since the static server outlives the test.
        server.getStore().data.texts.put("appVersion", "1.1.0");
        try {
            signIn("13915000003");
            MainActivity main = start(MainActivity.class);
            waitUntil(() -> updateDialog() != null);
            // btn_rigth, as spelled in the dialog library's layout, is tapped; MainActivity must
            // then have started UpdateService.
            updateDialog().findViewById(com.easy.component.R.id.btn_rigth).performClick();
            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
            // Started services are only recorded, so the service is built from that intent and its
            // start command run by hand, with flags 0 and start id 1.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);

            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            // The installer is reached through a VIEW intent carrying the APK MIME type and a
            // content URI from the app's file provider.
            Intent install = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.example.app.fileprovider", install.getData().getAuthority());
            // The saved file, named by the URI's last path segment in external storage, must equal
            // byte for byte what the server serves at static/app.apk.
            assertArrayEquals(readAll(new URL(server.getBaseUrl() + "static/app.apk").openStream()),
                    readAll(new FileInputStream(new File(Environment.getExternalStorageDirectory(), install.getData().getLastPathSegment()))));
            assertEquals("下载完成", notificationText());
            // The progress notification has its own channel, made when it first shows.
            assertNotNull(((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotificationChannel("update_channel_app_progress"));
        } finally {
            server.getStore().data.texts.put("appVersion", "1.0.0");
        }
    }

    @Test
    public void noNewerVersionStartsNoDownload() throws Exception {
        signIn("13915000005");
        MainActivity main = start(MainActivity.class);
        // With nothing to wait for, forty rounds of 10 ms looper time and 40 ms real sleep, about
        // 1.6 s of real time, give a version reply the chance to arrive before asserting that no
        // dialog showed and no service started.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(40);
        }
        assertNull(updateDialog());
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so a connection to it fails.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // No server at all, and a server that answers 404: neither is saved and installed.
        for (String url : new String[]{"http://127.0.0.1:" + closedPort + "/static/app.apk", server.getBaseUrl() + "static/none.apk"}) {
            ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            // Notifications are cleared before each URL, so the wait can't be met by the
            // notification the previous URL left behind.
            Intent download = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("url", url);
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            // Either failure must end with the "下载失败" notification.
            waitUntil(() -> "下载失败".equals(notificationText()));
        }
    }

    /** The update offer MainActivity shows, or null. */
    static Dialog updateDialog() {
        // All shown dialogs are scanned, not only the latest, so a dialog shown after the offer
        // doesn't hide it; the offer is the one whose tv_msg contains "新版本".
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(com.easy.component.R.id.tv_msg);
            if (message != null && message.getText().toString().contains("新版本")) return dialog;
        }
        return null;
    }

    /** The text of the update notification showing, or null. */
    static String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Only the newest notification is read; String.valueOf gives "null" for a notification
        // without content text, and null comes back only when none is shown.
        return shown.isEmpty() ? null : String.valueOf(shadowOf(shown.get(shown.size() - 1)).getContentText());
    }

    static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Reads 8 KB at a time until read returns -1 at the end of the stream;
            // try-with-resources closes the stream even when reading fails.
            for (int n; (n = stream.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    // ---- share a product ----

    @Test
    public void shareAProductToWeChatFriends() throws Exception {
        installWeChat();
        ProductDetailsActivtiy details = openProduct("13915000006");
        sharePanel(details).getContentView().findViewById(R.id.btn_share_wechat).performClick();
        // The request is rebuilt from the extras of the intent the SDK started toward WeChat, as
        // WeChat would read it; sharing to friends must use WXSceneSession.
        SendMessageToWX.Req request = new SendMessageToWX.Req(sentToWeChat(details).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, request.scene);
        // The shared link is shareProductUrl filled with the product id from the details intent
        // and the signed-in member's id.
        assertEquals(MessageFormat.format(BaseUrl.shareProductUrl, details.getIntent().getStringExtra("productId"), memberId),
                ((WXWebpageObject) request.message.mediaObject).webpageUrl);

        // Toasts are reset so an older toast can't be taken for the share result, which must be
        // the success_share text.
        ShadowToast.reset();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(details.getString(R.string.success_share), toastText());
    }

    @Test
    public void shareAProductToWeibo() throws Exception {
        ProductDetailsActivtiy details = openProduct("13915000007");
        // pendingResult is static on the share handler, so it is set before the tap by every test
        // that shares to Weibo.
        WbShareHandler.pendingResult = WbShareHandler.WB_SHARE_OK;
        sharePanel(details).getContentView().findViewById(R.id.btn_share_weibo).performClick();
        // The proxy screen is built from the intent the details screen started; the intent it
        // starts in turn is delivered back to it through newIntent, after which it shows the
        // success toast and finishes.
        ActivityController<WeiboShareProxyActivity> proxy = Robolectric.buildActivity(WeiboShareProxyActivity.class, nextStarted(details)).setup();
        ShadowToast.reset();
        proxy.newIntent(nextStarted(proxy.get()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(details.getString(R.string.success_share), toastText());
        assertTrue(proxy.get().isFinishing());
    }

    @Test
    public void cancelledShareReportsCancelled() throws Exception {
        installWeChat();
        ProductDetailsActivtiy details = openProduct("13915000008");
        sharePanel(details).getContentView().findViewById(R.id.btn_share_moments).performClick();
        // Sharing to moments must use WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, new SendMessageToWX.Req(sentToWeChat(details).getExtras()).scene);
        ShadowToast.reset();
        // A cancel from WeChat shows no toast at all.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertNull(ShadowToast.getLatestToast());

        // The Weibo cancel result likewise shows no toast, but the proxy still finishes.
        WbShareHandler.pendingResult = WbShareHandler.WB_SHARE_CANCEL;
        sharePanel(details).getContentView().findViewById(R.id.btn_share_weibo).performClick();
        ActivityController<WeiboShareProxyActivity> proxy = Robolectric.buildActivity(WeiboShareProxyActivity.class, nextStarted(details)).setup();
        proxy.newIntent(nextStarted(proxy.get()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(proxy.get().isFinishing());
    }

    /** The text of the last toast (EasyToast's own layout), or null. */
    static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        // Reads the tv_easy_toast layout from com.easy.component; null only when no toast has
        // shown since the last reset.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.easy.component.R.id.tv_easy_toast)).getText().toString();
    }

    /**
     * Set by openProduct and read by the WeChat share test to build the expected link; being
     * static it keeps the last member's id between tests.
     */
    static String memberId;

    /** From the start, signed in, the first product of the home tab, loaded. */
    static ProductDetailsActivtiy openProduct(String phone) throws Exception {
        memberId = signIn(phone).getMember().getId();
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_home);
        // Rows: the header, the products, the load-more footer.
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // A 1920-pixel exact layout binds the rows within that height, which includes position 1,
        // the first product after the header.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ProductDetailsActivtiy details = follow(main, ProductDetailsActivtiy.class);
        TextView price = details.findViewById(R.id.tv_nipai_price);
        // A filled price marks the details reply as loaded.
        waitUntil(() -> price.getText().length() > 0);
        return details;
    }

    /** Taps share and waits for the share panel (it opens once the product picture is fetched). */
    static PopupWindow sharePanel(ProductDetailsActivtiy details) throws Exception {
        // The popup showing before the tap is kept, so the wait ends only when a different
        // PopupWindow object becomes the latest.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        details.findViewById(R.id.btn_share).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * WeChat on the device (the share checks for it before the send call): its package, signed
     * with the certificate the SDK accepts as WeChat's, read from the SDK's own class.
     */
    static void installWeChat() throws Exception {
        // ISO-8859-1 maps every byte to one char, so the class file survives as a string and hex
        // text stored in it can be found with a regex.
        String sdk = new String(readAll(MMessageActV2.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")), StandardCharsets.ISO_8859_1);
        // The first run of at least 500 hex digits following "308" is taken, greedily, as the
        // certificate in hex.
        Matcher certificate = Pattern.compile("308[0-9a-f]{500,}").matcher(sdk);
        assertTrue(certificate.find());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Signature's String constructor takes that hex text.
        weChat.signatures = new Signature[]{new Signature(certificate.group())};
        // Registering the package lets the SDK's package lookups find com.tencent.mm with that
        // signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** What the WeChat SDK's send call handed to WeChat. */
    static Intent sentToWeChat(Activity from) {
        // nextStarted reads what the SDK started from this activity; it must exist and target
        // WeChat's package.
        Intent sent = nextStarted(from);
        assertNotNull(sent);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent;
    }

    /** WeChat's answer to the share, sent to the app's WXEntryActivity as WeChat sends it. */
    static void weChatAnswers(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content marks the message as the response to a send; no target class is set, and the
        // assertion checks the SDK's intent reached WXEntryActivity.
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent answer = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // Idle runs what the entry activity posted, such as its toast, before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- agreement pages ----

    @Test
    public void agreementPagesOpenFromTheSignInScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The sign-in button leads to the code sign-in screen, whose privacy line holds exactly
        // two links.
        login.findViewById(R.id.btn_login).performClick();
        CodeLoginActivity codeLogin = follow(login, CodeLoginActivity.class);
        TextView privacy = codeLogin.findViewById(R.id.tv_privacy);
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Spans are clicked directly, in text order: the first opens the user agreement, the
        // second the privacy policy, each as an ACTION_VIEW intent for its BaseUrl address, whose
        // page is then fetched and checked.
        links[0].onClick(privacy);
        Intent page = nextStarted(codeLogin);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(BaseUrl.userAgreementUrl, page.getDataString());
        assertTrue(fetch(page.getData()).contains("用户协议"));
        links[1].onClick(privacy);
        page = nextStarted(codeLogin);
        assertEquals(BaseUrl.privacyAgreementUrl, page.getDataString());
        assertTrue(fetch(page.getData()).contains("隐私政策"));
    }

    @Test
    public void agreementPagesOpenFromSettings() throws Exception {
        signIn("13915000009");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_setting).performClick();
        // Settings reaches the same two pages through its own buttons.
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.btn_user_agreement).performClick();
        assertTrue(fetch(nextStarted(settings).getData()).contains("用户协议"));
        settings.findViewById(R.id.btn_privacy_protocol).performClick();
        assertTrue(fetch(nextStarted(settings).getData()).contains("隐私政策"));
    }

    /** The page the stand-in serves at that address. */
    static String fetch(Uri page) throws Exception {
        // Only addresses on the test server are fetched, so the check fails before any request
        // goes elsewhere; the body is decoded as UTF-8.
        assertTrue(page.toString().startsWith(server.getBaseUrl()));
        return new String(readAll(new URL(page.toString()).openStream()), StandardCharsets.UTF_8);
    }
}
