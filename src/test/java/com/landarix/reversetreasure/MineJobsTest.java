/*
 * Drives the Mine tab and the screens it opens under Robolectric against the shared test server,
 * checking both what each screen shows and what lands in the server's Store. Each test writes a
 * member's data straight into the Store, opens the tab through openMine, taps views and hands the
 * started intent to follow to reach the next activity, then asserts on texts, visibilities, intent
 * extras and the member's records. Helpers lay lists out at fixed sizes so their rows exist, read
 * EasyToast text and forge WeChat callbacks. The row helpers assume the data has loaded, which the
 * tests ensure by waiting on a row count first.
 */
package com.landarix.reversetreasure;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.easy.component.utils.SPUtils;
import com.easy.component.webview.WebViewActivity;
import com.landarix.reversetreasure.modular.activity.videovip.VideoVipActivity;
import com.landarix.reversetreasure.modular.im.ChatActivity;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.login.LoginActivity;
import com.landarix.reversetreasure.modular.mine.AboutActivity;
import com.landarix.reversetreasure.modular.mine.BindSocialAccountActivity;
import com.landarix.reversetreasure.modular.mine.MemberIntroduceActivtiy;
import com.landarix.reversetreasure.modular.mine.MemberRechargeActivtiy;
import com.landarix.reversetreasure.modular.mine.MemberRenewalActivtiy;
import com.landarix.reversetreasure.modular.login.SettingModifiedPasswordActivity;
import com.landarix.reversetreasure.modular.mine.MessageListActivtiy;
import com.landarix.reversetreasure.modular.mine.ModifyMemberNameActivity;
import com.landarix.reversetreasure.modular.mine.MyCheckNipaiPriceListActivtiy;
import com.landarix.reversetreasure.modular.mine.MyCollectionListActivtiy;
import com.landarix.reversetreasure.modular.mine.MyInformationActivity;
import com.landarix.reversetreasure.modular.mine.MyTracksActivity;
import com.landarix.reversetreasure.modular.mine.ReverseTicketRecordActivity;
import com.landarix.reversetreasure.modular.mine.SettingActivity;
import com.landarix.reversetreasure.modular.mine.UserEvaluationActivity;
import com.landarix.reversetreasure.modular.mine.WalletListActivity;
import com.landarix.reversetreasure.modular.order.AfterSaleActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.server.Store;
import com.landarix.reversetreasure.wiget.BalanceTipDialog;
import com.landarix.reversetreasure.wiget.ImageSelectPop;
import com.landarix.reversetreasure.wxapi.WXEntryActivity;
import com.landarix.reversetreasure.wxapi.WXPayEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Calendar;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test uses its own phone number, so members and their Store records never overlap between
 * tests.
 */
public class MineJobsTest extends ShopTestBase {

    /** Signs phone in, starts the program and opens the Mine tab once its member has loaded. */
    static MainActivity openMine(String phone) throws Exception {
        // Skipping signIn when the Store already has the member lets tests that seed records after
        // their own signIn call reuse that member. The VIP test also calls this three times for
        // one member to get fresh screens.
        if (server.getStore().memberByPhone(phone) == null) {
            signIn(phone);
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // A non-empty nickname marks the tab as loaded, so callers can assert on the other fields
        // straight away or wait on them.
        waitUntil(() -> text(main, R.id.tv_nick_name).length() > 0);
        return main;
    }

    static Store.Member member(String phone) {
        return server.getStore().memberByPhone(phone);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row at position of a laid-out list. */
    static View row(RecyclerView list, int position) {
        // Exact specs of 1080 by 6000 give a short list room to bind every row, so
        // findViewHolderForAdapterPosition finds a holder. A position outside the laid-out rows
        // would yield null and throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls a list laid out on a phone's screen to its end, as the user does for more. */
    static void scrollToEnd(RecyclerView list) {
        // Unlike row, the height is only 400, shorter than the rows, so the list can really
        // scroll. Scrolling by 100000 overshoots and stops at the last row, which is the user's
        // gesture for loading more.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000);
    }

    /** The rows of a list; a paged list's footer row is not one. */
    static int count(RecyclerView list) {
        // For a paged list the count comes from the wrapped adapter. A list showing 20 items plus
        // its loading footer therefore counts 20, not 21.
        return list instanceof MyRecyclerViewMore ? ((MyRecyclerViewMore) list).loadMoreAdapter.inner.getItemCount()
                : list.getAdapter().getItemCount();
    }

    /** The text of the last toast (EasyToast shows its own view). */
    static String toast() {
        // Returns null when no toast has been shown yet, so wait conditions call equals on the
        // expected string rather than on this result.
        return ShadowToast.getLatestToast() == null ? null
                : text(ShadowToast.getLatestToast().getView(), R.id.tv_easy_toast);
    }

    /** WeChat's answer to a request, delivered to its entry activity as WeChat sends it. */
    static <T extends Activity> T fromWeChat(Class<T> entry, BaseResp resp) {
        // resp.toBundle writes the response's fields into the extras, so the entry activity reads
        // back the same errCode, code or prepayId that the test set.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The content, SDK version and package go into their own extras and are also the three
        // inputs to the checksum extra, so each one must reach both places through the same
        // variable.
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String wxPackage = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wxPackage));
        // setup() takes the activity through create, start and resume, so whatever the entry
        // activity does in those steps has run before this returns. Callers can therefore assert
        // on its effects at once.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    @Test
    public void mineTabShowsTheMemberAndOpensEachScreen() throws Exception {
        signIn("13913000001");
        Store.Member m = member("13913000001");
        m.collects.add("1001");
        m.collects.add("1002");
        m.readHistory.put("1003", Store.now());
        paidToSee(m, "1004");
        Store.CartItem item = new Store.CartItem();
        item.id = "ci13001";
        item.memberId = m.id;
        item.productId = "1001";
        item.productSkuId = "100101";
        item.quantity = 2;
        server.getStore().cart.add(item);

        MainActivity main = openMine("13913000001");
        // All counters are awaited in one condition because they may fill in at different times.
        // The wallet balance is compared with whatever fish-cake count the member holds, not with
        // a fixed number.
        waitUntil(() -> text(main, R.id.tv_wallet_balance).equals(String.valueOf(m.fishCakes))
                && text(main, R.id.tv_collected_goods_num).equals("2") && text(main, R.id.tv_my_tracks).equals("1")
                && text(main, R.id.tv_check_num).equals("1") && text(main, R.id.tv_shopcart_count).equals("1")
                && main.findViewById(R.id.btn_video_activity).getVisibility() == View.VISIBLE);
        assertEquals(m.nickname, text(main, R.id.tv_nick_name));
        // A member without a level shows the non-VIP title block and no VIP badge;
        // becomingVipIsUnpaidUntilPaid checks the opposite pair.
        assertEquals(View.GONE, main.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_vip_title_no).getVisibility());

        // Each pair maps a tapped view id to the activity class it must start. Two screens have
        // two entries each: tv_check_num as well as btn_nipai_check_price, and btn_order as well
        // as btn_to_be_paid.
        Object[][] entries = {
                {R.id.btn_my_info, MyInformationActivity.class}, {R.id.btn_my_collection, MyCollectionListActivtiy.class},
                {R.id.btn_nipai_check_price, MyCheckNipaiPriceListActivtiy.class}, {R.id.tv_check_num, MyCheckNipaiPriceListActivtiy.class},
                {R.id.btn_my_tracks, MyTracksActivity.class}, {R.id.btn_wallet, WalletListActivity.class},
                {R.id.btn_vip, MemberIntroduceActivtiy.class}, {R.id.btn_order, MyOrdersActivity.class},
                {R.id.btn_to_be_paid, MyOrdersActivity.class}, {R.id.btn_shopcart, ShoppingCartActivity.class},
                {R.id.btn_message, MessageListActivtiy.class}, {R.id.btn_after_sale, AfterSaleActivity.class},
                {R.id.btn_setting, SettingActivity.class}, {R.id.btn_video_activity, VideoVipActivity.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent next = nextStarted(main);
            // Only the class name of the started intent's component is compared, so this check
            // does not need the activity to be created.
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // The to-be-paid shortcut opens the orders screen on tab index 1. The default of 0
            // makes a missing extra fail the check.
            if (entry[0].equals(R.id.btn_to_be_paid)) {
                assertEquals(1, next.getIntExtra("tableIndex", 0));
            }
            // The video entry must pass banner id "2" as a string extra.
            if (entry[0].equals(R.id.btn_video_activity)) {
                assertEquals("2", next.getStringExtra("bannerId"));
            }
        }
        main.findViewById(R.id.btn_kefu).performClick();
        // The customer-service tap is awaited rather than read at once, because the chat screen
        // may start only after an asynchronous step.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ChatActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** A paid look at a product's price, as the price-view payment leaves it once paid. */
    static void paidToSee(Store.Member m, String productId) {
        // Each call adds a separate paid payment of kind "watch" for the product, with an id made
        // unique by newId. Calling it twice therefore adds two seen prices, as
        // pricesSeenCollectionsAndTracksOpenTheirProducts does.
        Store.Payment seen = new Store.Payment();
        seen.id = "P13" + server.getStore().newId();
        seen.kind = "watch";
        seen.memberId = m.id;
        seen.ref = productId;
        seen.paid = true;
        seen.createTime = Store.now();
        server.getStore().payments.add(seen);
    }

    @Test
    public void pricesSeenCollectionsAndTracksOpenTheirProducts() throws Exception {
        signIn("13913000003");
        Store.Member m = member("13913000003");
        paidToSee(m, "1004");
        paidToSee(m, "1005");
        for (int i = 1010; i <= 1030; i++) {
            m.collects.add(String.valueOf(i));
        }
        m.readHistory.put("1007", "2025-01-02 10:00:00");
        m.readHistory.put("1008", "2025-01-03 10:00:00");
        m.readHistory.put("1009", "2025-01-03 11:00:00");
        MainActivity main = openMine("13913000003");

        main.findViewById(R.id.btn_nipai_check_price).performClick();
        MyCheckNipaiPriceListActivtiy seen = follow(main, MyCheckNipaiPriceListActivtiy.class);
        RecyclerView seenList = seen.findViewById(R.id.rv_goods);
        waitUntil(() -> count(seenList) == 2);
        View first = row(seenList, 0);
        // Of the two seen prices, the one added later (for 1005) is row 0, so the price list shows
        // the most recent first.
        assertEquals(server.getStore().product("1005").name, text(first, R.id.tv_produc_name));
        first.performClick();
        assertEquals("1005", nextStarted(seen).getStringExtra("productId"));

        main.findViewById(R.id.btn_my_collection).performClick();
        MyCollectionListActivtiy collected = follow(main, MyCollectionListActivtiy.class);
        RecyclerView collectedList = collected.findViewById(R.id.rv_goods);
        waitUntil(() -> count(collectedList) == 20);
        row(collectedList, 0).performClick();
        // Row 0 is 1030, the last collection added, so collections are listed newest first.
        assertEquals("1030", nextStarted(collected).getStringExtra("productId"));
        scrollToEnd(collectedList);
        waitUntil(() -> count(collectedList) == 21);

        main.findViewById(R.id.btn_my_tracks).performClick();
        MyTracksActivity tracks = follow(main, MyTracksActivity.class);
        RecyclerView days = tracks.findViewById(R.id.rv_goods);
        // Tracks are grouped by day. Two of the three entries share a day, which gives two day
        // rows, and row 0 is the later day with its own nested list of two products.
        waitUntil(() -> count(days) == 2);
        View day = row(days, 0);
        assertEquals("2025-01-03", text(day, R.id.tv_time));
        RecyclerView products = day.findViewById(R.id.rv_);
        assertEquals(2, products.getAdapter().getItemCount());
        // Within the later day, row 1 is 1008, the earlier of its two views, so products inside a
        // day also run newest first.
        row(products, 1).performClick();
        Intent product = nextStarted(tracks);
        assertEquals(ProductDetailsActivtiy.class.getName(), product.getComponent().getClassName());
        assertEquals("1008", product.getStringExtra("productId"));
    }

    @Test
    public void becomingVipIsUnpaidUntilPaid() throws Exception {
        MainActivity main = openMine("13913000002");
        main.findViewById(R.id.btn_vip).performClick();
        MemberIntroduceActivtiy intro = follow(main, MemberIntroduceActivtiy.class);
        intro.findViewById(R.id.btn_open_immediately).performClick();
        MemberRechargeActivtiy recharge = follow(intro, MemberRechargeActivtiy.class);
        RecyclerView levels = recharge.findViewById(R.id.rv_goods);
        waitUntil(() -> levels.getAdapter().getItemCount() == 3);
        View month = row(levels, 0);
        assertEquals("首次月卡会员", text(month, R.id.tv_name));
        month.findViewById(R.id.ll_bg).performClick();
        // Selecting the first level sets the amount due to 9.90, which must match the amount on
        // the payment record found below.
        assertEquals("需支付:9.90元", text(recharge, R.id.tv_pay_amount));
        recharge.findViewById(R.id.btn_play).performClick();
        // The attempt ends with the failure toast. The recharge screen must stay open, and the
        // level payment record must still exist.
        waitUntil(() -> "支付失败".equals(toast()));
        assertTrue(!recharge.isFinishing());
        Store.Member m = member("13913000002");
        Store.Payment pay = null;
        // If several level payments existed for this member, the loop would keep the last one in
        // list order.
        for (Store.Payment p : server.getStore().payments) {
            if (p.memberId.equals(m.id) && "level".equals(p.kind)) pay = p;
        }
        assertEquals("2", pay.payType);
        assertEquals("9.90", pay.amount);

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The prepay id is the payment id behind a "wx" prefix, which ties the forged answer to
        // this payment.
        paid.prepayId = "wx" + pay.id;
        fromWeChat(WXPayEntryActivity.class, paid);
        // The success answer closes the recharge screen while the payment is still unpaid on the
        // server.
        assertTrue(recharge.isFinishing());
        // A fresh Mine screen shows that the client's success report alone grants no VIP status.
        MainActivity unpaid = openMine("13913000002");
        assertEquals(View.GONE, unpaid.findViewById(R.id.iv_vip).getVisibility());

        // markPaid must succeed for this unpaid payment. After it the member holds a level with a
        // levelExpire, which the renewal check below reads.
        assertTrue(server.markPaid(pay.id));
        MainActivity vip = openMine("13913000002");
        waitUntil(() -> vip.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.rv_vip_title_yes).getVisibility());
        vip.findViewById(R.id.btn_vip).performClick();
        MemberRenewalActivtiy renewal = follow(vip, MemberRenewalActivtiy.class);
        // The renewal screen shows only the date part of levelExpire, its first ten characters,
        // followed by the expiry suffix.
        waitUntil(() -> text(renewal, R.id.tv_level_expire).equals(m.levelExpire.substring(0, 10) + "到期"));
    }

    static Store.Coupon coupon(Store.Member m, String amount, String endTime) {
        // Every coupon gets the same fixed startTime; only amount and endTime vary, and the id
        // takes a fresh Store id.
        Store.Coupon cp = new Store.Coupon();
        cp.id = "cp13" + server.getStore().newId();
        cp.memberId = m.id;
        cp.amount = amount;
        cp.startTime = "2025-01-01 00:00:00";
        cp.endTime = endTime;
        server.getStore().coupons.add(cp);
        return cp;
    }

    /** The coupon rows of the wallet screen, once loaded. */
    static RecyclerView coupons(WalletListActivity wallet, int rows) throws Exception {
        // The coupons sit in a list nested in row 0 of the outer list. Each check therefore lays
        // out the outer list again and looks the inner list up afresh, since the row may be
        // rebound between checks.
        RecyclerView outer = wallet.findViewById(R.id.rv_goods);
        waitUntil(() -> {
            RecyclerView inner = row(outer, 0).findViewById(R.id.rv_goods);
            return inner.getAdapter() != null && inner.getAdapter().getItemCount() == rows;
        });
        // The inner list is looked up once more after the wait, so callers get it from the current
        // layout. The rows argument counts the fish-cake row plus the coupons, so two coupons mean
        // 3.
        return row(outer, 0).findViewById(R.id.rv_goods);
    }

    @Test
    public void walletShowsCouponsWithTheirExpiryAndBoostsTwice() throws Exception {
        signIn("13913000004");
        Store.Member m = member("13913000004");
        coupon(m, "20", "2099-12-31 23:59:59");
        coupon(m, "30", "2025-06-30 23:59:59");
        MainActivity main = openMine("13913000004");
        main.findViewById(R.id.btn_wallet).performClick();
        WalletListActivity wallet = follow(main, WalletListActivity.class);
        RecyclerView list = coupons(wallet, 3);
        int before = m.fishCakes;
        View fishCakes = row(list, 0);
        assertEquals(String.valueOf(before), text(fishCakes, R.id.tv_amount));
        assertEquals("我的鱼饼", text(fishCakes, R.id.tv_type_name));
        View coupon = row(list, 1);
        assertEquals("20", text(coupon, R.id.tv_amount));
        assertEquals("有效期:2025-01-01至2099-12-31", text(coupon, R.id.tv_term_validity));
        // A valid coupon's expiry mark is INVISIBLE rather than GONE, while the lapsed coupon in
        // row 2 shows it.
        assertEquals(View.INVISIBLE, coupon.findViewById(R.id.tv_expire).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_expire).getVisibility());

        // A boost adds ten percent of the balance, rounded up. With 25 fish cakes it adds
        // ceil(2.5) = 3, giving 28, which is the sum the assertion below recomputes.
        boost(fishCakes);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BalanceTipDialog);
        // The tip dialog reports the boosts left; after the first boost it reports one.
        assertEquals("您还剩余1次", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        assertEquals(before + (int) Math.ceil(before * 0.1), m.fishCakes);
        // The row is fetched again through coupons because the list reloads after the boost.
        assertEquals(String.valueOf(m.fishCakes), text(row(coupons(wallet, 3), 0), R.id.tv_amount));

        // The dialog is kept so the next wait can tell a new tip dialog from this one.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.dismiss();
        boost(row(coupons(wallet, 3), 0));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BalanceTipDialog && ShadowDialog.getLatestDialog() != tip);
        assertEquals("您还剩余0次", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message));
        int twice = m.fishCakes;
        // A third boost is refused with the failure toast, and the balance stays where two boosts
        // left it.
        boost(row(coupons(wallet, 3), 0));
        waitUntil(() -> "暴击失败".equals(toast()));
        assertEquals(twice, m.fishCakes);
    }

    /** Taps a wallet row's boost and confirms. */
    static void boost(View row) {
        // ll_baoji opens a confirmation dialog, and btn_rigth on the latest dialog confirms it, so
        // no other dialog may open in between.
        row.findViewById(R.id.ll_baoji).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_rigth).performClick();
    }

    @Test
    public void confirmOrderPicksOneCouponOfEachType() throws Exception {
        signIn("13913000005");
        Store.Member m = member("13913000005");
        Store.Coupon first = coupon(m, "10", "2099-12-31 23:59:59");
        coupon(m, "20", "2099-12-31 23:59:59");
        Store.CartItem item = new Store.CartItem();
        item.id = "ci13005";
        item.memberId = m.id;
        item.productId = "1001";
        item.productSkuId = "100101";
        item.quantity = 1;
        server.getStore().cart.add(item);
        MainActivity main = openMine("13913000005");
        main.findViewById(R.id.btn_shopcart).performClick();
        ShoppingCartActivity cart = follow(main, ShoppingCartActivity.class);
        waitUntil(() -> !cart.getEffectiveItems().isEmpty());
        // Select-all is tapped only once the cart lists an item, so it has something to check
        // before settlement.
        cart.findViewById(R.id.btn_all_checked).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        waitUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        PreOrdersActivity order = follow(cart, PreOrdersActivity.class);
        waitUntil(() -> text(order, R.id.tv_pay_amount).length() > 0);
        // The amount due is read before a coupon is picked, so the discount can be measured
        // against it afterwards.
        BigDecimal due = new BigDecimal(text(order, R.id.tv_pay_amount));
        order.findViewById(R.id.btn_coupon).performClick();
        WalletListActivity picker = follow(order, WalletListActivity.class);
        RecyclerView list = coupons(picker, 3);
        // Opened from the order, the wallet hides the boost control on the fish-cake row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_baoji).getVisibility());
        row(list, 1).performClick();
        row(list, 2).performClick();
        // The second coupon of the same type is refused with the one-per-type toast, and the first
        // choice remains.
        assertEquals("同类型抵扣券只能选一个", toast());
        picker.findViewById(R.id.btn_use).performClick();
        // The picker answers with result code 3, the first coupon's id and isSouponSmount 0. The
        // default of -1 makes a missing extra fail.
        assertEquals(3, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(first.id, picked.getStringExtra("memberCouponId"));
        assertEquals(0, picked.getIntExtra("isSouponSmount", -1));
        // receiveResult hands the picker's answer to the order screen with the same code 3, as if
        // the picker had returned to it.
        shadowOf(order).receiveResult(picker.getIntent(), 3, picked);
        // The coupon of 10 must lower the amount by exactly ten. compareTo ignores scale, so 49.90
        // and 49.9 both match.
        waitUntil(() -> new BigDecimal(text(order, R.id.tv_pay_amount)).compareTo(due.subtract(BigDecimal.TEN)) == 0);
    }

    @Test
    public void recordsShowAMonthsSumsAndRows() throws Exception {
        signIn("13913000006");
        Store.Member m = member("13913000006");
        server.getStore().addFishCakes(m, -3, "下单抵扣", null, null);
        Store.Ledger march = new Store.Ledger();
        march.title = "观看视频奖励";
        march.type = "2";
        march.num = 5;
        march.createTime = "2025-03-15 12:00:00";
        m.ledger.add(march);
        MainActivity main = openMine("13913000006");
        main.findViewById(R.id.btn_wallet).performClick();
        WalletListActivity wallet = follow(main, WalletListActivity.class);
        wallet.findViewById(R.id.tv_rigth).performClick();
        ReverseTicketRecordActivity records = follow(wallet, ReverseTicketRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_goods);
        waitUntil(() -> count(list) == 2);
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, so 1 is added to build the expected heading.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(records, R.id.tv_time));
        assertEquals("支出¥3", text(records, R.id.tv_pay_sum));
        assertEquals("收入¥10", text(records, R.id.tv_income_sum));
        // Outgoing rows show the amount with a minus sign and no currency symbol.
        assertEquals("-3", text(row(list, 0), R.id.tv_money));

        records.findViewById(R.id.btn_choice_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 selects the third month, the month in which the
        // incoming ledger entry added above falls.
        picker.updateDate(2025, 2, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Both the row count and the heading are awaited, so the checks below run only after the
        // chosen month has loaded.
        waitUntil(() -> count(list) == 1 && text(records, R.id.tv_time).equals("2025年3月"));
        assertEquals("收入¥5", text(records, R.id.tv_income_sum));
        // Incoming rows carry a plus sign.
        assertEquals("+5", text(row(list, 0), R.id.tv_money));
    }

    @Test
    public void messagesArePagedAndOpenTheirPage() throws Exception {
        MainActivity main = openMine("13913000007");
        main.findViewById(R.id.btn_message).performClick();
        MessageListActivtiy messages = follow(main, MessageListActivtiy.class);
        RecyclerView list = messages.findViewById(R.id.rv_goods);
        waitUntil(() -> count(list) == 10);
        // The newest message is row 0 and opens a web page built on the server's base URL, with
        // the message id in its query.
        View newest = row(list, 0);
        assertEquals("物流消息 #11", text(newest, R.id.tv_title));
        newest.performClick();
        Intent page = nextStarted(messages);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "page/message.html?id=11", page.getStringExtra("url"));
        scrollToEnd(list);
        waitUntil(() -> count(list) == 15);

        // The home tab's reminder icon also opens the message list.
        main.findViewById(R.id.ll_tab_home).performClick();
        main.findViewById(R.id.iv_remind).performClick();
        assertEquals(MessageListActivtiy.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void profileChangesTheAvatarThroughTheUpload() throws Exception {
        MainActivity main = openMine("13913000008");
        Store.Member m = member("13913000008");
        main.findViewById(R.id.btn_my_info).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        // Both permissions are granted before the tap, so the tap is not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.findViewById(R.id.btn_head_portrait).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof ImageSelectPop && pop.isShowing());
        pop.getContentView().findViewById(R.id.btn_album).performClick();
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked photo is written to the app cache, and its bytes must reach the Store
        // unchanged.
        File photo = new File(info.getCacheDir(), "me.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> "修改成功".equals(toast()));
        String key = "member/" + m.id + "/" + m.id + "_me.jpg";
        assertArrayEquals(bytes, server.getStore().files.get(key));
        assertEquals(server.getBaseUrl() + "oss/" + key, m.icon);
    }

    @Test
    public void profileChangesTheNicknameAndOpensPasswordAndAddresses() throws Exception {
        MainActivity main = openMine("13913000009");
        Store.Member m = member("13913000009");
        main.findViewById(R.id.btn_my_info).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        info.findViewById(R.id.btn_modify_member_name).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        ModifyMemberNameActivity name = follow(info, ModifyMemberNameActivity.class);
        EditText input = name.findViewById(R.id.tv_member_name);
        // The name field starts out filled with the current nickname.
        assertEquals(m.nickname, input.getText().toString());
        input.setText("小鱼");
        name.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the save, and by then the Store holds the new name.
        waitUntil(name::isFinishing);
        assertEquals("小鱼", m.nickname);

        info.findViewById(R.id.btn_change_password).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent set = nextStarted(info);
        assertEquals(SettingModifiedPasswordActivity.class.getName(), set.getComponent().getClassName());
        // With no password set, the password screen opens without the old-password field. The
        // default of true makes a missing extra fail.
        assertEquals(false, set.getBooleanExtra("isShowOldPassWord", true));
        // Setting a password hash in the Store makes the same button open the screen with the
        // old-password field.
        m.passwordHash = Store.hash("secret13");
        info.findViewById(R.id.btn_change_password).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertEquals(true, nextStarted(info).getBooleanExtra("isShowOldPassWord", false));

        info.findViewById(R.id.btn_receiving_address_list).performClick();
        Intent addresses = nextStarted(info);
        assertEquals(ReceivingAddressListActivity.class.getName(), addresses.getComponent().getClassName());
        // The address list is opened in its settings mode.
        assertEquals(true, addresses.getBooleanExtra("isSetting", false));
    }

    @Test
    public void bindsAndUnbindsWeChatAndWeibo() throws Exception {
        MainActivity main = openMine("13913000010");
        Store.Member m = member("13913000010");
        main.findViewById(R.id.btn_my_info).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        info.findViewById(R.id.btn_bangding).performClick();
        BindSocialAccountActivity bind = follow(info, BindSocialAccountActivity.class);
        View weixin = bind.findViewById(R.id.btn_weixin);
        View weibo = bind.findViewById(R.id.btn_weibo);
        // Each button's tag gives the bound state: "0" means unbound and "1" means bound, and
        // tapping a bound button unbinds it.
        waitUntil(() -> "0".equals(weixin.getTag()) && "0".equals(weibo.getTag()));

        weixin.performClick();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = 0;
        auth.code = "c13010";
        auth.state = "none";
        // WeChat's auth answer arrives through the entry activity. The server then stores an id
        // derived from the code, "wx_" plus the code.
        fromWeChat(WXEntryActivity.class, auth);
        waitUntil(() -> "1".equals(weixin.getTag()));
        assertEquals("wx_c13010", m.weixinId);
        weixin.performClick();
        waitUntil(() -> "0".equals(weixin.getTag()));
        assertNull(m.weixinId);

        // The Weibo answer is set before the tap, so the authorisation the tap starts completes
        // with these ids.
        SsoHandler.pendingAnswer = SsoHandler.Answer.success("wb13010", "token13010");
        weibo.performClick();
        waitUntil(() -> "1".equals(weibo.getTag()));
        assertEquals("wb13010", m.weiboId);
        weibo.performClick();
        waitUntil(() -> "0".equals(weibo.getTag()));
        assertNull(m.weiboId);
    }

    @Test
    public void settingsClearCacheShowAboutTakeFeedbackAndSignOut() throws Exception {
        MainActivity main = openMine("13913000011");
        Store.Member m = member("13913000011");
        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        File cached = new File(settings.getCacheDir(), "img13.tmp");
        // A file is placed in the cache so that clearing it can be seen to delete it.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.btn_clear_cache).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_rigth).performClick();
        assertEquals("清除缓存成功", toast());
        assertTrue(!cached.exists());

        settings.findViewById(R.id.btn_about).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        // The about text is the app name followed by the package's versionName.
        assertEquals("三纹鱼 " + settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName,
                text(about, R.id.tv_version_number));

        settings.findViewById(R.id.btn_feedback).performClick();
        UserEvaluationActivity feedback = follow(settings, UserEvaluationActivity.class);
        ((EditText) feedback.findViewById(R.id.tv_content)).setText("希望多上新品");
        feedback.findViewById(R.id.tv_rigth).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈", toast());
        assertEquals("希望多上新品", m.proposals.get(0));

        settings.findViewById(R.id.btn_user_agreement).performClick();
        Intent agreement = nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        // The agreement links open through ACTION_VIEW on pages under the server's page path.
        assertTrue(agreement.getDataString().endsWith("page/userAgreement.html"));
        settings.findViewById(R.id.btn_privacy_protocol).performClick();
        assertTrue(nextStarted(settings).getDataString().endsWith("page/privacyAgreement.html"));

        settings.findViewById(R.id.btn_logout).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_rigth).performClick();
        // Sign-out is confirmed in a dialog, and the login screen is then awaited.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(main.isFinishing() && settings.isFinishing());
        // The default "x" tells a stored empty string apart from a missing key, so sign-out must
        // leave LOGIN_INFO present and empty.
        assertEquals("", SPUtils.get(settings, "LOGIN_INFO", "x"));
        // No token in the Store maps to the member any longer, so the server has dropped every
        // session of this member.
        assertTrue(!server.getStore().tokens.containsValue(m.id));
    }

    @Test
    public void anEmptyNicknameOrFeedbackIsRefused() throws Exception {
        MainActivity main = openMine("13913000012");
        Store.Member m = member("13913000012");
        String nickname = m.nickname;
        main.findViewById(R.id.btn_my_info).performClick();
        MyInformationActivity info = follow(main, MyInformationActivity.class);
        info.findViewById(R.id.btn_modify_member_name).performClick();
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        ModifyMemberNameActivity name = follow(info, ModifyMemberNameActivity.class);
        ((EditText) name.findViewById(R.id.tv_member_name)).setText("");
        name.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入会员名称", toast());
        assertTrue(!name.isFinishing());

        main.findViewById(R.id.btn_setting).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.btn_feedback).performClick();
        UserEvaluationActivity feedback = follow(settings, UserEvaluationActivity.class);
        // The feedback field is never filled, so this submission is empty.
        feedback.findViewById(R.id.tv_rigth).performClick();
        assertEquals("请描述您的问题或者意见，感谢您的支持", toast());
        assertTrue(!feedback.isFinishing());
        assertEquals(nickname, m.nickname);
        assertTrue(m.proposals.isEmpty());
    }
}
