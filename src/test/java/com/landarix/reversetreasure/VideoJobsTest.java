/*
 * Drives the videos tab, the video player and the video-site VIP screen through the real app
 * against the test server, checking both what the screens show and what the server's Store
 * records. Each test signs in its own phone number, so one member's watch records, bonuses and
 * payments do not carry over into another test in the same run. With frames paused, the helpers
 * measure and lay out the decor view themselves before reading RecyclerView rows, and register
 * fake media with ShadowMediaPlayer so that playback has a length. Store fields are read while
 * holding the store's monitor.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.component.network.callback.CallBackWrapper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.activity.videovip.VideoVipActivity;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipPlayAlertDialog;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipProductDialog;
import com.landarix.reversetreasure.modular.activity.wiget.VideoVipProductSucessDialog;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.visitor.VisitorFragment;
import com.landarix.reversetreasure.modular.visitor.VisitorVideoPlayerActivity;
import com.landarix.reversetreasure.modular.visitor.model.VisitorModel;
import com.landarix.reversetreasure.server.ShopServer;
import com.landarix.reversetreasure.server.Store;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.VisitVideoCompleteDialog;
import com.landarix.reversetreasure.wxapi.WXPayEntryActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video list, watching a video for a bonus, and the video-site VIP. */
public class VideoJobsTest extends ShopTestBase {

    /**
     * The home tab (under every screen here) animates now and then without end; with frames that
     * move the clock themselves, each idle would run the video to its end. Frames run only as the
     * tests move the clock.
     */
    @Before
    public void framesFollowTheClock() {
        // While paused, the Choreographer runs frame callbacks only as the looper clock is moved
        // by idleFor, so idle(10) advances playback by exactly ten seconds.
        ShadowChoreographer.setPaused(true);
    }

    // ---- the video list ----

    @Test
    public void videosTabListsTheFirstPageAndARowOpensThePlayer() throws Exception {
        signIn("13914000001");
        MainActivity main = start(MainActivity.class);
        VisitorFragment videos = videosTab(main);

        // The first page holds ten videos; the load-more test below finds 25 in all.
        assertEquals(10, videos.visitorList.size());
        View row = row(videos, 0);
        assertEquals("好物推荐第1期：米粒 轻薄手机", text(row, R.id.tv_title));
        assertEquals("发布于 2024-02-02 10:00:00", text(row, R.id.tv_create_time));
        // Row 0 is not yet watched, so its watched badge is hidden; row 2 hides its detail view.
        assertEquals(View.GONE, row.findViewById(R.id.tv_is_watch).getVisibility());
        assertEquals(View.GONE, row(videos, 2).findViewById(R.id.tv_detail).getVisibility());

        // Position 1 plays the video whose id is 2, with its URL under static/video on the server.
        VisitorVideoPlayerActivity player = play(main, videos, 1);
        assertEquals("2", player.videoId);
        assertEquals(server.getBaseUrl() + "static/video/video2.mp4", player.videoUrl);
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndRefreshStartsAgain() throws Exception {
        signIn("13914000003");
        MainActivity main = start(MainActivity.class);
        VisitorFragment videos = videosTab(main);

        // Each scroll past the end loads the next page: 10, then 20, then the last 5 for 25 in
        // all, after which hasLoadMore is false.
        scrollToEnd(videos);
        waitUntil(() -> videos.visitorList.size() == 20);
        assertTrue(videos.recyclerView.hasLoadMore);
        scrollToEnd(videos);
        waitUntil(() -> videos.visitorList.size() == 25);
        assertFalse(videos.recyclerView.hasLoadMore);
        assertEquals("好物推荐第25期：步履 连衣裙", videos.visitorList.get(24).getTitle());

        // The last page asks for no more, however far the list is scrolled.
        scrollToEnd(videos);
        // A condition that is already true still gives the looper one 10 ms idle, so any load the
        // scroll posted gets to run.
        waitUntil(() -> true);
        // The adapter's last item is the footer, which now shows the end-of-list text instead of a
        // loading row.
        assertEquals("没有更多了", footer(videos));
        assertEquals(25, videos.visitorList.size());

        // Pull to refresh starts from page 1 again.
        pullDown(videos);
        // Refresh replaces the list with page 1 (10 rows), must end the spinner, and turns
        // load-more back on.
        waitUntil(() -> videos.visitorList.size() == 10 && !videos.refreshLayout.isRefreshing());
        assertTrue(videos.recyclerView.hasLoadMore);
    }

    @Test
    public void aFailedLoadShowsTheErrorPageAndRetryLoadsTheList() throws Exception {
        signIn("13914000004");
        MainActivity main = start(MainActivity.class);
        // The server goes away while the tab loads, and comes back (a new store) for the retry.
        int port = server.getPort();
        // The port is kept so that the restarted server listens at the same address the app has
        // held in static state since first use.
        server.stop();
        try {
            main.findViewById(R.id.ll_tab_visitor).performClick();
            // On the first polls the tab's fragment or its view may not exist yet, hence the null
            // checks before its error page is read.
            waitUntil(() -> main.fragments[2] != null && main.fragments[2].getView() != null
                    && errorPage((VisitorFragment) main.fragments[2]).getVisibility() == View.VISIBLE);
            assertEquals("网络错误，请稍后重试", toast());
            assertTrue(((VisitorFragment) main.fragments[2]).visitorList.isEmpty());
        } finally {
            // Restarting in finally ensures the later tests in the run still have a server, even
            // if an assertion above fails.
            server = ShopServer.start(port);
        }
        VisitorFragment videos = (VisitorFragment) main.fragments[2];
        // Tapping the error view retries the load; on success the loading page is hidden.
        errorPage(videos).performClick();
        waitUntil(() -> videos.visitorList.size() == 10);
        assertEquals(View.GONE, videos.loadingPageView.getVisibility());
    }

    // ---- watching a video for its bonus ----

    @Test
    public void watchingAVideoToItsEndPaysItsBonusAndTheListMarksItWatched() throws Exception {
        signIn("13914000002");
        // The balance is read before playing, so the bonus can be checked as a difference.
        int fishCakes = fishCakes("13914000002");
        MainActivity main = start(MainActivity.class);
        VisitorFragment videos = videosTab(main);
        VisitorVideoPlayerActivity player = play(main, videos, 0);

        // Prepared: the countdown starts at the video's length; its product card shows.
        waitUntil(() -> "30 秒".equals(player.countDownText.getText().toString())
                && player.productRecommendationLayout.getVisibility() == View.VISIBLE);
        assertEquals("米粒 轻薄手机", player.productNameText.getText().toString());
        // Ten seconds of clock move the countdown from 30 to 20.
        idle(10);
        assertEquals("20 秒", player.countDownText.getText().toString());

        // Mute and unmute.
        player.voiceButton.performClick();
        // Mute is checked both in the player manager's flag and in the shadow MediaPlayer's left
        // volume: 0 when muted, 1 when restored.
        assertTrue(GSYVideoManager.instance().isNeedMute());
        assertEquals(0f, shadowOf(GSYVideoManager.instance().getMediaPlayer()).getLeftVolume(), 0f);
        player.voiceButton.performClick();
        assertFalse(GSYVideoManager.instance().isNeedMute());
        assertEquals(1f, shadowOf(GSYVideoManager.instance().getMediaPlayer()).getLeftVolume(), 0f);

        // The product card opens the product.
        player.productRecommendationLayout.performClick();
        // nextStarted only reads the intent; the details screen is never built, so the player
        // stays in front for the rest of the test.
        Intent details = nextStarted(player);
        assertEquals(ProductDetailsActivtiy.class.getName(), details.getComponent().getClassName());
        assertEquals("1004", details.getStringExtra("productId"));
        assertEquals("2", details.getStringExtra("saleType"));

        // At the end the bonus is paid and told.
        idle(21);
        assertEquals("0 秒", player.countDownText.getText().toString());
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VisitVideoCompleteDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("观看完成，获得 2 个鱼饼", text(done.getWindow().getDecorView(), R.id.tv_tip));
        // The bonus of 2 is checked in the server's store, not only in the dialog text.
        assertEquals(fishCakes + 2, fishCakes("13914000002"));

        // The list reloads and marks it watched; confirming closes the player.
        waitUntil(() -> "1".equals(videos.visitorList.get(0).getIsWatch()));
        // The reload after completion sets row 0's watch flag to 1, which shows its badge.
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.tv_is_watch).getVisibility());
        done.findViewById(R.id.btn_confirm).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoPaidBeforeClosesThePlayerAtItsEndWithoutADialog() throws Exception {
        signIn("13914000005");
        final List<String> replies = new ArrayList<>();
        // Recording a watch of video 1 straight through the app's controller pays its bonus before
        // the player opens, so playing it to its end must pay nothing more and show no dialog.
        Controller.recordVideoWatch(RuntimeEnvironment.getApplication(), "1", new CallBackWrapper<EncryModel>(null) {
            @Override
            public void onSuccess(EncryModel m) {
                replies.add(Utils.aesDecryptWithRsaKey(m.getEncrypted(), m.getRequestData()));
            }
        });
        waitUntil(() -> !replies.isEmpty());
        // Read after the direct record, so the equality at the end shows that the player's end
        // added nothing.
        int fishCakes = fishCakes("13914000005");

        MainActivity main = start(MainActivity.class);
        VisitorFragment videos = videosTab(main);
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.tv_is_watch).getVisibility());
        VisitorVideoPlayerActivity player = play(main, videos, 0);
        waitUntil(() -> "30 秒".equals(player.countDownText.getText().toString()));
        // 31 seconds passes the 30-second length.
        idle(31);
        waitUntil(player::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VisitVideoCompleteDialog);
        assertEquals(fishCakes, fishCakes("13914000005"));
    }

    // ---- the video-site VIP ----

    @Test
    public void videoVipOffersThePriceProductBeforeAnyPriceIsSeen() throws Exception {
        signIn("13914000006");
        VideoVipActivity vip = openVideoVip();
        // State 1 with the init icon is the state before any price has been seen; tapping it
        // offers a product instead of payment.
        assertEquals("1", vip.aiqiyiState);
        assertEquals(R.drawable.ic_aiqiyi_init, shadowOf(vip.aiqiyiButton.getDrawable()).getCreatedFromResId());

        vip.aiqiyiButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoVipProductDialog);
        assertEquals("青橙 旗舰手机 Max", text(dialog.getWindow().getDecorView(), R.id.tv_produc_name));
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent details = nextStarted(vip);
        assertEquals(ProductDetailsActivtiy.class.getName(), details.getComponent().getClassName());
        // Confirming opens product 1003 with saleType 1; the next test pays for that same product
        // with saleType 2 through seeAPrice.
        assertEquals("1003", details.getStringExtra("productId"));
        assertEquals("1", details.getStringExtra("saleType"));
    }

    @Test
    public void aSiteOnSaleIsPaidThroughWeChatAndOnlyAPaidResultMakesItBought() throws Exception {
        String phone = "13914000007";
        signIn(phone);
        // seeAPrice pays for product 1003 directly and settles the order, which puts the sites in
        // state 2, on sale.
        seeAPrice("1003");
        VideoVipActivity vip = openVideoVip();
        assertEquals("2", vip.youkuState);
        assertEquals(R.drawable.ic_youku_l, shadowOf(vip.youkuButton.getDrawable()).getCreatedFromResId());

        vip.youkuButton.performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof VideoVipPlayAlertDialog);
        // WeChat is chosen first, then the pay button sends the pay request.
        pay.findViewById(R.id.btn_weixin_play).performClick();
        pay.findViewById(R.id.btn_play).performClick();

        // There is no WeChat here: the pay call comes back unpaid and the site stays on sale.
        waitUntil(() -> "支付失败".equals(toast()));
        // The order is found in the store by member and the kind video; its ref and payType must
        // be 2, as the app sent them.
        Store.Payment order = lastPayment(phone, "video");
        assertEquals("2", order.ref);
        assertEquals("2", order.payType);
        assertFalse(order.paid);
        assertFalse(ShadowDialog.getLatestDialog() instanceof VideoVipProductSucessDialog);

        // Only the test's own call pays: the order settles and WeChat reports success.
        assertTrue(server.markPaid(order.id));
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // The prepay id is the order id after a wx prefix.
        resp.prepayId = "wx" + order.id;
        Activity entry = wechatSends(resp);
        assertTrue(entry.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoVipProductSucessDialog);
        // After payment youku moves to state 3 with the ic_youku_w icon, while aiqiyi stays at 2.
        waitUntil(() -> "3".equals(vip.youkuState));
        assertEquals(R.drawable.ic_youku_w, shadowOf(vip.youkuButton.getDrawable()).getCreatedFromResId());
        assertEquals("2", vip.aiqiyiState);
    }

    // ---- helpers ----

    static void idle(int seconds) {
        // Moves the main looper's clock by whole seconds, running every task and, with frames
        // paused, every frame due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The text of the last toast (EasyToast shows its own view). */
    static String toast() {
        // Reads the text view inside the toast's own view; null when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.tv_easy_toast);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the videos tab and waits for its first page. */
    static VisitorFragment videosTab(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_tab_visitor).performClick();
        // Polls until the fragment exists and its first page has arrived.
        waitUntil(() -> main.fragments[2] != null && !((VisitorFragment) main.fragments[2]).visitorList.isEmpty());
        return (VisitorFragment) main.fragments[2];
    }

    /**
     * Measures and lays out the whole window at its current size with exact specs, so the
     * RecyclerView binds rows for its current scroll position without waiting for a frame.
     */
    static RecyclerView laidOut(VisitorFragment videos) {
        View root = videos.getActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return videos.recyclerView;
    }

    static View row(VisitorFragment videos, int position) {
        // Layout runs before the scroll so the list has a size, and again after it so the row at
        // position is bound; findViewHolderForAdapterPosition gives null for rows that are not
        // bound.
        RecyclerView list = laidOut(videos);
        list.scrollToPosition(position);
        laidOut(videos);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void scrollToEnd(VisitorFragment videos) {
        RecyclerView list = laidOut(videos);
        // A 100000-pixel scroll is longer than any list here, so it reaches the last item.
        list.scrollBy(0, 100000);
        laidOut(videos);
    }

    static String footer(VisitorFragment videos) {
        RecyclerView list = laidOut(videos);
        // The last adapter position is the footer row, whose itemView is itself a TextView.
        return ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString();
    }

    /**
     * A finger drags the list down from its top and lets go; the spinner then moves into place,
     * which Robolectric never draws, so its end (the layout's listener) is called here.
     */
    static void pullDown(VisitorFragment videos) throws Exception {
        // The list must be at its top; otherwise the layout lets the list take the drag instead of
        // starting a refresh.
        laidOut(videos).scrollToPosition(0);
        laidOut(videos);
        View layout = videos.refreshLayout;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        // Ten moves of 60 pixels drag the finger 600 pixels down, from y 100 to 700.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, 100 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 700, 0));
        assertTrue(videos.refreshLayout.isRefreshing());
        // mListener is SwipeRefreshLayout's private refresh listener, read by reflection so that
        // onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(videos.refreshLayout)).onRefresh();
    }

    static View errorPage(VisitorFragment videos) {
        return videos.loadingPageView.errorView;
    }

    /**
     * Taps row position and follows to the player; the video's media (which the stand-in does
     * not serve) is given to Robolectric's MediaPlayer with the row's length.
     */
    static VisitorVideoPlayerActivity play(MainActivity main, VisitorFragment videos, int position) {
        // The media info is keyed by the video's URL, so the MediaPlayer made for that URL
        // prepares with a length of its duration in seconds times 1000 ms; for example, 30 gives
        // 30000 ms.
        VisitorModel.VisitorList video = videos.visitorList.get(position);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getUrl()),
                new ShadowMediaPlayer.MediaInfo(video.getDuration() * 1000, 0));
        // row lays the list out and scrolls first, so the tapped view is a bound row.
        row(videos, position).performClick();
        return follow(main, VisitorVideoPlayerActivity.class);
    }

    static int fishCakes(String phone) {
        // The member is read while holding the store's monitor, the same lock lastPayment takes.
        synchronized (server.getStore()) {
            return server.getStore().memberByPhone(phone).fishCakes;
        }
    }

    static Store.Payment lastPayment(String phone, String kind) {
        Store store = server.getStore();
        synchronized (store) {
            String memberId = store.memberByPhone(phone).id;
            Store.Payment last = null;
            // Scans every payment in list order and keeps the last match for the member and kind;
            // null when there is none.
            for (Store.Payment p : store.payments) {
                if (kind.equals(p.kind) && memberId.equals(p.memberId)) last = p;
            }
            return last;
        }
    }

    /** The signed-in member pays (by the test's own call) to see productId's price. */
    static void seeAPrice(String productId) throws Exception {
        final List<String> orderIds = new ArrayList<>();
        // Pays for productId with type 2 through the app's controller, then decrypts the reply to
        // get its orderId.
        Controller.payForProduct(RuntimeEnvironment.getApplication(), productId, "2", new CallBackWrapper<EncryModel>(null) {
            @Override
            public void onSuccess(EncryModel m) {
                JsonObject reply = new Gson().fromJson(Utils.aesDecryptWithRsaKey(m.getEncrypted(), m.getRequestData()), JsonObject.class);
                orderIds.add(reply.getAsJsonObject("data").get("orderId").getAsString());
            }
        });
        waitUntil(() -> !orderIds.isEmpty());
        // Settling the order in the store is what makes the price count as seen.
        assertTrue(server.markPaid(orderIds.get(0)));
    }

    /** From the program's start: Mine's video banner opens the VIP screen. */
    static VideoVipActivity openVideoVip() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // The mine fragment's view and its video banner must both exist and be visible before the
        // banner is tapped.
        waitUntil(() -> main.fragments[3] != null && main.fragments[3].getView() != null
                && main.fragments[3].getView().findViewById(R.id.btn_video_activity).getVisibility() == View.VISIBLE);
        main.fragments[3].getView().findViewById(R.id.btn_video_activity).performClick();
        VideoVipActivity vip = follow(main, VideoVipActivity.class);
        // The screen is returned only once aiqiyiState is no longer null.
        waitUntil(() -> vip.aiqiyiState != null);
        return vip;
    }

    /** WeChat hands resp back to the app's pay entry as it does: through the SDK's own channel. */
    static Activity wechatSends(PayResp resp) throws Exception {
        Bundle bundle = new Bundle();
        // The response is written into a bundle with the SDK's own toBundle, and send starts the
        // target activity from the application context.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The intent is taken from the application's shadow because send starts it from the
        // application context.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        // WeChat marks its own messages with the token the SDK checks for.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        // One idle, so that work posted during the entry's setup runs before the caller checks its
        // state.
        waitUntil(() -> true);
        return entry;
    }
}
