/*
 * Drives the shop's order screens end to end under Robolectric: cart, order confirmation, payment,
 * the my-orders tabs, order detail, order completion, reviews and after-sales. Each test signs in
 * a phone number of its own, seeds the shared Store with cart items, addresses, coupons or orders,
 * and then clicks through the real activities from MainActivity. The Store's objects are read back
 * to check what each screen's requests changed. Static helpers locate rows, dialogs and popups and
 * hand activity results from one screen to the next. Payment is finished by calling
 * server.markPaid and then delivering a WeChat pay response through WXPayEntryActivity.
 */
package com.landarix.reversetreasure;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.component.loadingmore.MyRecyclerViewMore;
import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MemberIntroduceActivtiy;
import com.landarix.reversetreasure.modular.mine.WalletListActivity;
import com.landarix.reversetreasure.modular.order.AfterSaleActivity;
import com.landarix.reversetreasure.modular.order.EvaluateActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.order.OrderDetailsCompleteActivtiy;
import com.landarix.reversetreasure.modular.order.OrderDetailsPaymentBehalfActivity;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.order.adapter.MyOrderTablePagerAdapter;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.server.Store;
import com.landarix.reversetreasure.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, confirm and pay an order, my orders, order detail, order complete, review and after-sales,
 * each from the program's start against the server stand-in.
 */
public class OrderJobsTest extends ShopTestBase {

    // ---- what earlier jobs (product details, addresses, coupons, the warehouse) leave in the store ----

    static Store.Member member(String phone) {
        // Each test uses its own phone number, so this lookup picks out only that test's member
        // among what other tests leave in the shared store.
        return server.getStore().memberByPhone(phone);
    }

    /** qty of the SKU in the member's cart, as adding it from product details leaves it. */
    static void inCart(String phone, String skuId, int qty) {
        // Holding the store's lock keeps this add from interleaving with any other code that
        // synchronizes on the same store while it edits the cart list.
        Store store = server.getStore();
        synchronized (store) {
            // The item is appended, so it is always the last entry of store.cart; the quantity
            // test reads it back from that position.
            Store.CartItem item = new Store.CartItem();
            item.id = "ci" + store.newId();
            item.memberId = member(phone).id;
            item.productSkuId = skuId;
            item.productId = store.productOfSku(skuId).id;
            item.quantity = qty;
            item.createDate = Store.now();
            store.cart.add(item);
        }
    }

    static void address(String phone, String name, String defaultStatus) {
        // defaultStatus "1" marks the address the confirm screen shows first; in the confirm-order
        // test the "1" address is shown before the "0" one is picked from the list.
        Store store = server.getStore();
        synchronized (store) {
            Store.Address a = new Store.Address();
            a.id = "a" + store.newId();
            a.memberId = member(phone).id;
            a.name = name;
            a.phoneNumber = phone;
            a.province = "浙江省";
            a.city = "杭州市";
            a.region = "西湖区";
            a.detailAddress = name + "路1号";
            a.defaultStatus = defaultStatus;
            store.addresses.add(a);
        }
    }

    /**
     * The coupon starts now and ends far in the future, so its dates cover the whole test run.
     */
    static void coupon(String phone, String amount) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Coupon c = new Store.Coupon();
            c.id = "cp" + store.newId();
            c.memberId = member(phone).id;
            c.amount = amount;
            c.startTime = Store.now();
            c.endTime = "2099-01-01 00:00:00";
            store.coupons.add(c);
        }
    }

    /** An order of one SKU in the given status, as placing, paying and shipping it leave it. */
    static Store.Order order(String phone, String status, String skuId) {
        // Builds a one-item order of quantity 1 whose total and pay amount both equal the SKU
        // price, with no freight; for SKU 100201 that is 799.20, the ¥799.20 the detail tests
        // show.
        Store store = server.getStore();
        synchronized (store) {
            Store.Sku sku = store.sku(skuId);
            Store.Product p = store.productOfSku(skuId);
            Store.Order o = new Store.Order();
            // orderSn is derived from the new id, so every seeded order gets its own number.
            o.id = "O" + store.newId();
            o.orderSn = "2024" + o.id;
            o.memberId = member(phone).id;
            o.status = status;
            // Only an unpaid order ("0") gets payType "0"; any other status is seeded with payType
            // "2".
            o.payType = "0".equals(status) ? "0" : "2";
            o.createTime = Store.now();
            o.endTime = "2099-01-01 00:00:00";
            o.deliveryCompany = "顺丰速运";
            o.receiverName = "赵六";
            o.receiverPhone = phone;
            o.address = "浙江省杭州市西湖区赵六路1号";
            o.totalAmount = new BigDecimal(sku.price);
            o.payAmount = o.totalAmount;
            o.freightAmount = BigDecimal.ZERO;
            Store.OrderItem i = new Store.OrderItem();
            i.orderId = o.id;
            i.productId = p.id;
            i.productSkuId = sku.id;
            i.productName = p.name;
            i.productPic = server.getBaseUrl() + p.pic;
            i.sp1 = sku.sp1;
            i.sp2 = sku.sp2;
            i.productPrice = sku.price;
            i.productQuantity = 1;
            o.items.add(i);
            // The route starts with a single entry; the shipped-order test later expects two.
            o.route.add(new String[]{o.createTime, "订单已提交", "等待付款"});
            store.orders.add(o);
            // The live Store object is returned, so tests can assert on its status after the
            // screens change it on the server.
            return o;
        }
    }

    // ---- driving the screens ----

    /** Starts the program (signed in) and opens the mine tab. */
    static MainActivity mine() throws Exception {
        // The mine page is built after the tab click, so the wait for btn_shopcart makes sure its
        // buttons exist before callers click them.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.btn_shopcart) != null);
        return main;
    }

    /** Lays the list out on a screen's worth of room. */
    static <T extends View> T laidOut(T list) {
        // A RecyclerView binds view holders only when it is measured and laid out, so without this
        // findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The view of row pos, after laying the list out. */
    static View row(RecyclerView list, int pos) {
        // Only rows that fit in the 1080×1920 area get a holder; a position beyond the list or off
        // screen gives null and this line throws.
        return laidOut(list).findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View root, int id) {
        // The view must be a TextView; any other type makes the cast fail.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the latest EasyToast. */
    static String toast() {
        // Returns null when no toast has been shown. A toast whose view lacks tv_easy_toast makes
        // the lookup return null and this line throws.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_easy_toast)).getText().toString();
    }

    static <T extends Activity> T followWhenStarted(Activity from, Class<T> expected) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so follow can still take it once the
        // screen's asynchronous request has started it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Hands the result from has set back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        // The source screen must already have called finish; its original intent, result code and
        // result intent are then delivered to the receiving activity as Android would.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static ShoppingCartActivity openCart() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.btn_shopcart).performClick();
        ShoppingCartActivity cart = follow(main, ShoppingCartActivity.class);
        // The wait holds as soon as either list has an item, so a test must put at least one item
        // in the cart first or the condition never becomes true.
        waitUntil(() -> !cart.getEffectiveItems().isEmpty() || !cart.getDieItems().isEmpty());
        return cart;
    }

    static RecyclerView validItems(ShoppingCartActivity cart) {
        // The cart's outer list has two rows: row 0 holds the valid goods and row 1 the invalid
        // ones, each in its own nested rv_goods.
        return row(cart.goodsRecycler, 0).findViewById(R.id.rv_goods);
    }

    static RecyclerView invalidItems(ShoppingCartActivity cart) {
        return row(cart.goodsRecycler, 1).findViewById(R.id.rv_goods);
    }

    /** Checks every cart item and goes to confirm the order. */
    static PreOrdersActivity checkout() throws Exception {
        // Settlement finishes the cart screen, which the assertion below checks.
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.btn_all_checked).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        PreOrdersActivity pre = followWhenStarted(cart, PreOrdersActivity.class);
        assertTrue(cart.isFinishing());
        return pre;
    }

    static void pickDelivery(PreOrdersActivity pre, int pos) {
        // The delivery choices live in a popup; picking a row sets the delivery company the order
        // is submitted with.
        pre.findViewById(R.id.btn_postage_price).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.rv_distribution), pos).performClick();
    }

    /** Picks type ("1" deposit or Alipay, "2" WeChat, "0" full) in the latest pay dialog and confirms. */
    static void pay(String type) throws Exception {
        // The dialog is shown asynchronously, so the wait also requires it to be showing and to
        // contain btn_play, which keeps other dialogs from matching.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_play) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only "1" clicks btn_ali_play; every other value, "0" included, clicks btn_weixin_play.
        // On the confirm screen "1" selects the deposit, as the label 定金支付 shows.
        dialog.findViewById("1".equals(type) ? R.id.btn_ali_play : R.id.btn_weixin_play).performClick();
        dialog.findViewById(R.id.btn_play).performClick();
    }

    /** WeChat's pay result, handed to WXPayEntryActivity as WeChat sends it. */
    static void weChatReports(int errCode) {
        // The response is turned into extras with the SDK's own toBundle, so WXPayEntryActivity
        // reads errCode from the same keys the SDK uses.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000D00;
        String wxPackage = "com.tencent.mm";
        // The checksum extra is computed from the same content, version and package values that
        // are put in the extras beside it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, wxPackage));
        // setup runs create, start and resume, so the entry activity handles the response before
        // this method returns.
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
    }

    /** Mine's button opens my orders. */
    static MyOrdersActivity myOrders(int mineButton) throws Exception {
        // Each mine button opens a different tab: btn_order 0, btn_to_be_paid 1,
        // btn_to_be_received 2 and btn_completed 3, per the tests' selectedTab checks.
        MainActivity main = mine();
        main.findViewById(mineButton).performClick();
        return follow(main, MyOrdersActivity.class);
    }

    static int selectedTab(MyOrdersActivity orders) {
        return ((TabLayout) orders.findViewById(R.id.tab_order)).getSelectedTabPosition();
    }

    static View tabPage(MyOrdersActivity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.vp_goods);
        // getItem returns the adapter's fragment for the tab; its view stays null until that page
        // has been created.
        Fragment page = ((MyOrderTablePagerAdapter) pager.getAdapter()).getItem(tab);
        return page.getView();
    }

    /** The orders list of a tab, once its page is made. */
    static MyRecyclerViewMore orderList(MyOrdersActivity orders, int tab) throws Exception {
        // A page is made only after the pager reaches it, so callers wait here instead of reading
        // a null view.
        waitUntil(() -> tabPage(orders, tab) != null);
        return tabPage(orders, tab).findViewById(R.id.rv_goods);
    }

    static int orderCount(MyOrdersActivity orders, int tab) throws Exception {
        // Counts the inner adapter's items rather than those of the wrapping load-more adapter, so
        // the count is the number of orders shown.
        return orderList(orders, tab).loadMoreAdapter.inner.getItemCount();
    }

    static void clickTab(MyOrdersActivity orders, int tab) {
        // The first child of a TabLayout is the strip holding the tab views; clicking one selects
        // that tab as a user tap would.
        TabLayout tabs = orders.findViewById(R.id.tab_order);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
    }

    // ---- cart ----

    @Test
    public void cartShowsValidAndInvalidItemsAndTotalsTheCheckedOnesOnly() throws Exception {
        // SKUs 100101 ×2 and 100201 ×1 come out valid and 100106 invalid, per the counts asserted
        // below.
        String phone = "13911000001";
        signIn(phone);
        inCart(phone, "100101", 2);
        inCart(phone, "100201", 1);
        inCart(phone, "100106", 1);
        ShoppingCartActivity cart = openCart();

        assertEquals(View.GONE, cart.loadingPage.getVisibility());
        assertEquals(2, validItems(cart).getAdapter().getItemCount());
        assertEquals(1, invalidItems(cart).getAdapter().getItemCount());
        // Nothing is checked yet, so the total starts at ¥0.00.
        assertEquals("¥0.00", cart.totalAmountView.getText().toString());

        // Checking row 0 alone gives ¥2398.80, which is 2 × 1199.40; checking all adds 799.20 for
        // 100201, giving ¥3198.00.
        row(validItems(cart), 0).findViewById(R.id.iv_checked).performClick();
        assertEquals("¥2398.80", cart.totalAmountView.getText().toString());
        cart.findViewById(R.id.btn_all_checked).performClick();
        assertEquals("¥3198.00", cart.totalAmountView.getText().toString());
    }

    // ---- quantity ----

    @Test
    public void quantityChangesAreStoredAndRetotalled() throws Exception {
        String phone = "13911000002";
        signIn(phone);
        inCart(phone, "100201", 1);
        ShoppingCartActivity cart = openCart();
        // All items are checked first so that the total follows the quantity change.
        cart.findViewById(R.id.btn_all_checked).performClick();

        row(validItems(cart), 0).findViewById(R.id.btn_add).performClick();
        // The count changes only after the server answers, hence the wait; then 2 × 799.20 =
        // ¥1598.40.
        waitUntil(() -> text(row(validItems(cart), 0), R.id.tv_buy_num).equals("2"));
        assertEquals("¥1598.40", cart.totalAmountView.getText().toString());
        // The last cart entry is this test's item, because inCart appends; this checks that the
        // new quantity was stored.
        assertEquals(2, server.getStore().cart.get(server.getStore().cart.size() - 1).quantity);
    }

    /**
     * Reducing at quantity 1 shows the not_reduce toast and leaves the count at 1.
     */
    @Test
    public void quantityNeverGoesBelowOne() throws Exception {
        String phone = "13911000003";
        signIn(phone);
        inCart(phone, "100201", 1);
        ShoppingCartActivity cart = openCart();

        row(validItems(cart), 0).findViewById(R.id.btn_reduce).performClick();
        assertEquals(cart.getString(R.string.not_reduce), toast());
        assertEquals("1", text(row(validItems(cart), 0), R.id.tv_buy_num));
    }

    // ---- remove ----

    @Test
    public void itemsAreRemovedInEditModeByLongPressAndAsInvalid() throws Exception {
        String phone = "13911000004";
        signIn(phone);
        inCart(phone, "100101", 1);
        inCart(phone, "100201", 1);
        inCart(phone, "100106", 1);
        ShoppingCartActivity cart = openCart();

        // tv_rigth switches the cart into edit mode, which shows the delete bar.
        cart.findViewById(R.id.tv_rigth).performClick();
        assertEquals(View.VISIBLE, cart.deleteLayout.getVisibility());
        row(validItems(cart), 0).findViewById(R.id.iv_checked).performClick();
        cart.findViewById(R.id.btn_del).performClick();
        waitUntil(() -> cart.getEffectiveItems().size() == 1);

        // A long press is the second way to delete: it opens a dialog whose btn_del removes the
        // row.
        row(validItems(cart), 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_del).performClick();
        waitUntil(() -> cart.getEffectiveItems().isEmpty());

        // Clearing invalid items removes the last entry, so afterwards the store holds no cart
        // item for this member.
        cart.findViewById(R.id.btn_clear_invalid).performClick();
        waitUntil(() -> cart.getDieItems().isEmpty());
        assertTrue(server.getStore().cart.stream().noneMatch(i -> i.memberId.equals(member(phone).id)));
    }

    // ---- confirm order ----

    @Test
    public void confirmOrderTakesAddressCouponDepositAndShowsTheVipRow() throws Exception {
        String phone = "13911000005";
        signIn(phone);
        inCart(phone, "100101", 1);
        address(phone, "张三", "1");
        address(phone, "李四", "0");
        coupon(phone, "20");
        PreOrdersActivity pre = checkout();

        // The address with defaultStatus "1" is the one shown first.
        assertEquals("张三", text(pre, R.id.tv_name));
        assertEquals(1, ((RecyclerView) pre.findViewById(R.id.ll_pre_oder_product)).getAdapter().getItemCount());
        // One 100101 item with no coupon and full payment comes to 1199.40.
        assertEquals("1199.40", text(pre, R.id.tv_pay_amount));

        pre.findViewById(R.id.btn_adress).performClick();
        ReceivingAddressListActivity list = follow(pre, ReceivingAddressListActivity.class);
        RecyclerView addresses = list.findViewById(R.id.rv_goods);
        waitUntil(() -> addresses.getAdapter().getItemCount() == 2);
        // Row 1 is the second address; its name shows on the confirm screen only once returnResult
        // has delivered the list's result.
        row(addresses, 1).performClick();
        returnResult(list, pre);
        assertEquals("李四", text(pre, R.id.tv_name));

        pre.findViewById(R.id.btn_coupon).performClick();
        WalletListActivity wallet = follow(pre, WalletListActivity.class);
        // walletData[1] is waited on until it holds two entries, which includes the single coupon
        // added above.
        waitUntil(() -> ((List<?>) wallet.walletData[1]).size() == 2);
        row((RecyclerView) row(wallet.recyclerView, 0).findViewById(R.id.rv_goods), 1).performClick();
        wallet.findViewById(R.id.btn_use).performClick();
        returnResult(wallet, pre);
        // Using the 20 coupon takes 1199.40 down to 1179.40.
        waitUntil(() -> text(pre, R.id.tv_pay_amount).equals("1179.40"));

        pre.findViewById(R.id.btn_play_type).performClick();
        pay("1");
        // The deposit is 20% of the discounted amount: 1179.40 × 0.2 = 235.88.
        waitUntil(() -> text(pre, R.id.tv_pay_amount).equals("235.88"));
        assertEquals("定金支付", text(pre, R.id.tv_play_type));

        // The VIP row is visible and opens the member introduction screen.
        assertEquals(View.VISIBLE, pre.findViewById(R.id.btn_vip).getVisibility());
        pre.findViewById(R.id.btn_vip).performClick();
        follow(pre, MemberIntroduceActivtiy.class);
    }

    @Test
    public void aDepositOrderFirstShowsTheDepositRules() throws Exception {
        String phone = "13911000006";
        signIn(phone);
        inCart(phone, "100101", 1);
        address(phone, "张三", "1");
        PreOrdersActivity pre = checkout();
        pre.findViewById(R.id.btn_play_type).performClick();
        pay("1");
        waitUntil(() -> text(pre, R.id.tv_pay_amount).equals("239.88"));
        pickDelivery(pre, 0);

        // A deposit order first shows the regulationDesc rules dialog, and no order exists until
        // that dialog is confirmed.
        pre.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals(server.getStore().data.texts.get("regulationDesc"), text(rules.getWindow().getDecorView(), R.id.tv_message));
        assertTrue(server.getStore().orders.stream().noneMatch(o -> o.memberId.equals(member(phone).id)));

        rules.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> server.getStore().orders.stream().anyMatch(o -> o.memberId.equals(member(phone).id)));
        Store.Order order = server.getStore().orders.stream().filter(o -> o.memberId.equals(member(phone).id)).findFirst().get();
        // The stored order's pay amount is the deposit, not the full price.
        assertEquals("239.88", order.payAmount.toString());
    }

    @Test
    public void noDeliveryCompanyNoOrder() throws Exception {
        String phone = "13911000007";
        signIn(phone);
        inCart(phone, "100201", 1);
        address(phone, "张三", "1");
        PreOrdersActivity pre = checkout();

        // No delivery row was picked, so submit only shows a toast.
        pre.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择配送方式", toast());
        // The pause and the trivially true wait give any work started by the click time to reach
        // the store before the check that no order was made.
        Thread.sleep(500);
        waitUntil(() -> true);
        assertTrue(server.getStore().orders.stream().noneMatch(o -> o.memberId.equals(member(phone).id)));
    }

    // ---- submit and pay ----

    @Test
    public void submittedOrderComesBackUnpaidAndOnlyTheTestsOwnCallPaysIt() throws Exception {
        String phone = "13911000008";
        signIn(phone);
        inCart(phone, "100201", 1);
        address(phone, "王五", "1");
        PreOrdersActivity pre = checkout();

        // Row 1 of the delivery popup sets the company that the order and the confirm screen
        // carry.
        pickDelivery(pre, 1);
        assertEquals("中通快递", text(pre, R.id.tv_postage_price));
        pre.findViewById(R.id.btn_submit).performClick();
        // The WeChat pay attempt ends in 支付失败 and opens my orders on tab 1 (to pay), and finishes
        // the confirm screen.
        pay("2");
        MyOrdersActivity unpaid = followWhenStarted(pre, MyOrdersActivity.class);
        assertTrue(pre.isFinishing());
        assertEquals("支付失败", toast());
        assertEquals(1, unpaid.getIntent().getIntExtra("tableIndex", -1));
        Store.Order order = server.getStore().orders.stream().filter(o -> o.memberId.equals(member(phone).id)).findFirst().get();
        // The order was created unpaid with the chosen delivery company, and the member's cart was
        // emptied on submit.
        assertEquals("0", order.status);
        assertEquals("中通快递", order.deliveryCompany);
        assertTrue(server.getStore().cart.stream().noneMatch(i -> i.memberId.equals(member(phone).id)));
        // A code other than 0, -1 and -2 (here "sent failed") is a failure too.
        weChatReports(-3);
        // The -3 report again goes to tab 1.
        assertEquals(1, followWhenStarted(pre, MyOrdersActivity.class).getIntent().getIntExtra("tableIndex", -1));

        // markPaid makes the order paid on the server; the success report that follows then opens
        // my orders on tab 2 with the order listed and its status at "1".
        assertTrue(server.markPaid(order.id));
        weChatReports(0);
        MyOrdersActivity paid = followWhenStarted(pre, MyOrdersActivity.class);
        assertEquals(2, paid.getIntent().getIntExtra("tableIndex", -1));
        waitUntil(() -> selectedTab(paid) == 2 && orderCount(paid, 2) == 1);
        assertEquals("1", order.status);
    }

    // ---- my orders ----

    @Test
    public void myOrdersPagesAndOffersGuessYouLikeOnAnEmptyTab() throws Exception {
        String phone = "13911000009";
        signIn(phone);
        // Twelve unpaid orders are seeded so that the list needs two pages.
        for (int i = 0; i < 12; i++) order(phone, "0", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_order);

        // The first page holds 10 orders; scrolling far past the end and laying the list out again
        // loads the remaining 2, making 12.
        waitUntil(() -> orderCount(orders, 0) == 10);
        MyRecyclerViewMore list = orderList(orders, 0);
        laidOut(list).scrollBy(0, 100000);
        laidOut(list);
        waitUntil(() -> orderCount(orders, 0) == 12);

        // Tab 4 has no orders for this member, so its page shows the rv_like suggestions and hides
        // the order list.
        clickTab(orders, 4);
        waitUntil(() -> tabPage(orders, 4) != null
                && ((RecyclerView) tabPage(orders, 4).findViewById(R.id.rv_like)).getAdapter().getItemCount() > 1);
        assertEquals(View.VISIBLE, tabPage(orders, 4).findViewById(R.id.ll_like).getVisibility());
        assertEquals(View.GONE, orderList(orders, 4).getVisibility());
    }

    @Test
    public void anOrderRowPaysAndMovesToToReceiveOnceReallyPaid() throws Exception {
        String phone = "13911000010";
        signIn(phone);
        Store.Order order = order(phone, "0", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_paid);
        // An order with status "0" is listed on tab 1, which btn_to_be_paid selects.
        waitUntil(() -> selectedTab(orders) == 1 && orderCount(orders, 1) == 1);

        // Paying from the row, the failed WeChat attempt leaves the list on tab 1.
        row(orderList(orders, 1), 0).findViewById(R.id.btn_full_payment).performClick();
        pay("2");
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals(1, selectedTab(orders));

        // Once markPaid and a success report have happened, the list switches to tab 2 and the row
        // shows 待发货.
        assertTrue(server.markPaid(order.id));
        weChatReports(0);
        waitUntil(() -> selectedTab(orders) == 2 && orderCount(orders, 2) == 1);
        assertEquals("待发货", text(row(orderList(orders, 2), 0), R.id.tv_type));
    }

    // ---- confirm receipt -> order complete ----

    @Test
    public void confirmingReceiptOpensOrderCompleteWhoseReviewGoesToTheDoneTab() throws Exception {
        String phone = "13911000011";
        signIn(phone);
        // A status "2" order appears on tab 2, which btn_to_be_received selects.
        Store.Order order = order(phone, "2", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_received);
        waitUntil(() -> selectedTab(orders) == 2 && orderCount(orders, 2) == 1);

        // Confirming receipt sets the order to "3" and opens the completion screen.
        row(orderList(orders, 2), 0).findViewById(R.id.btn_confirm_goods).performClick();
        OrderDetailsCompleteActivtiy complete = followWhenStarted(orders, OrderDetailsCompleteActivtiy.class);
        assertEquals("3", order.status);
        RecyclerView page = complete.findViewById(R.id.rv_goods);
        // Row 1 of the completion page holds a nested list, which is waited on until it has items
        // so that the page is fully loaded.
        waitUntil(() -> ((RecyclerView) row(page, 1).findViewById(R.id.rv_goods)).getAdapter().getItemCount() > 0);

        // The review button on row 0 finishes the completion screen and makes my orders show tab 3
        // with this order.
        row(page, 0).findViewById(R.id.btn_go_pinjia).performClick();
        assertTrue(complete.isFinishing());
        waitUntil(() -> selectedTab(orders) == 3 && orderCount(orders, 3) == 1);
    }

    @Test
    public void orderCompleteGoesHome() throws Exception {
        String phone = "13911000012";
        signIn(phone);
        // Status "1" orders also appear on tab 2, so receipt can be confirmed from there too.
        order(phone, "1", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_received);
        waitUntil(() -> orderCount(orders, 2) == 1);
        row(orderList(orders, 2), 0).findViewById(R.id.btn_confirm_goods).performClick();
        OrderDetailsCompleteActivtiy complete = followWhenStarted(orders, OrderDetailsCompleteActivtiy.class);

        // Going home from the completion screen finishes both it and my orders.
        row(complete.findViewById(R.id.rv_goods), 0).findViewById(R.id.btn_go_home).performClick();
        assertTrue(complete.isFinishing());
        assertTrue(orders.isFinishing());
    }

    // ---- order detail ----

    @Test
    public void orderDetailShowsAShippedOrderWithItsLogistics() throws Exception {
        String phone = "13911000013";
        signIn(phone);
        Store.Order order = order(phone, "1", "100201");
        // shipOrder moves the seeded order to shipped on the server before my orders loads it.
        server.shipOrder(order.id);
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_received);
        waitUntil(() -> orderCount(orders, 2) == 1);

        row(orderList(orders, 2), 0).performClick();
        OrderDetailsPaymentBehalfActivity detail = follow(orders, OrderDetailsPaymentBehalfActivity.class);
        // routeList fills only after the detail request returns, so the checks below wait for it.
        waitUntil(() -> !detail.routeList.isEmpty());
        RecyclerView rows = detail.orderInfoList;
        // The detail list has 5 rows; row 0 carries the receiver and the 已发货 status, and the total
        // is the single item's 799.20.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("赵六", text(row(rows, 0), R.id.tv_name));
        assertEquals("已发货", text(row(rows, 0), R.id.tv_status));
        assertEquals(2, detail.routeList.size());
        assertEquals("¥799.20", detail.totalText.getText().toString());
        assertEquals(View.GONE, detail.cancelOrderButton.getVisibility());

        // A shipped order offers confirm receipt, which opens the completion screen, finishes the
        // detail and sets status "3".
        detail.confirmReceiptButton.performClick();
        followWhenStarted(detail, OrderDetailsCompleteActivtiy.class);
        assertTrue(detail.isFinishing());
        assertEquals("3", order.status);
    }

    @Test
    public void orderDetailPaysTheBalanceOfAPaidDeposit() throws Exception {
        String phone = "13911000017";
        signIn(phone);
        // Status "6" is a deposit-paid order; the 159.84 paid is 20% of 799.20, so the balance due
        // is 799.20 − 159.84 = 639.36.
        Store.Order order = order(phone, "6", "100201");
        order.payAmount = new BigDecimal("159.84");
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_paid);
        waitUntil(() -> orderCount(orders, 1) == 1);
        // The to-pay row shows the balance, not the full price.
        assertEquals("¥639.36", text(row(orderList(orders, 1), 0), R.id.tv_rmb));

        row(orderList(orders, 1), 0).performClick();
        OrderDetailsPaymentBehalfActivity detail = follow(orders, OrderDetailsPaymentBehalfActivity.class);
        waitUntil(() -> detail.balancePaymentButton.getVisibility() == View.VISIBLE);
        assertEquals("¥639.36", detail.amountText.getText().toString());
        assertEquals("待付款", text(row(detail.orderInfoList, 0), R.id.tv_status));

        // A failed balance payment keeps the detail screen open.
        detail.balancePaymentButton.performClick();
        pay("2");
        waitUntil(() -> "支付失败".equals(toast()));
        assertTrue(!detail.isFinishing());

        // After markPaid and a success report the detail screen finishes, the order is "1", and my
        // orders moves to tab 2.
        assertTrue(server.markPaid(order.id));
        weChatReports(0);
        assertTrue(detail.isFinishing());
        assertEquals("1", order.status);
        waitUntil(() -> selectedTab(orders) == 2 && orderCount(orders, 2) == 1);
    }

    @Test
    public void aCancelledOrderLeavesTheToPayTab() throws Exception {
        String phone = "13911000014";
        signIn(phone);
        // An unpaid order offers cancel, which confirms through the dialog's btn_rigth.
        Store.Order order = order(phone, "0", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_to_be_paid);
        waitUntil(() -> selectedTab(orders) == 1 && orderCount(orders, 1) == 1);

        row(orderList(orders, 1), 0).performClick();
        OrderDetailsPaymentBehalfActivity detail = follow(orders, OrderDetailsPaymentBehalfActivity.class);
        waitUntil(() -> detail.cancelOrderButton.getVisibility() == View.VISIBLE);
        assertEquals("¥799.20", detail.amountText.getText().toString());
        assertEquals("待付款", text(row(detail.orderInfoList, 0), R.id.tv_status));
        detail.cancelOrderButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rigth).performClick();
        waitUntil(detail::isFinishing);

        // Cancelling sets status "5", the order shows on tab 4, and tab 1 is left with no rows and
        // its list hidden.
        assertEquals("5", order.status);
        waitUntil(() -> selectedTab(orders) == 4 && orderCount(orders, 4) == 1);
        clickTab(orders, 1);
        waitUntil(() -> orderList(orders, 1).getVisibility() == View.GONE);
        assertEquals(0, orderCount(orders, 1));
    }

    // ---- review ----

    @Test
    public void aBoughtItemIsReviewedWithAnUploadedPhoto() throws Exception {
        String phone = "13911000015";
        signIn(phone);
        // A status "3" order is listed on tab 3 with a review button on each item.
        Store.Order order = order(phone, "3", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_completed);
        waitUntil(() -> selectedTab(orders) == 3 && orderCount(orders, 3) == 1);

        RecyclerView items = row(orderList(orders, 3), 0).findViewById(R.id.rv_goods);
        row(items, 0).findViewById(R.id.btn_evaluation).performClick();
        EvaluateActivity review = follow(orders, EvaluateActivity.class);
        assertEquals("星辰 旗舰手机 Pro", text(review, R.id.tv_produc_name));

        // Granting the permissions beforehand lets the add-photo button go straight to the popup
        // with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(review.picRecyclerView, 0).findViewById(R.id.btn_add).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btn_album).performClick();
        // The album choice starts an ACTION_PICK for a result, which is answered below with the
        // file URI of a small file in the cache dir.
        Intent pick = shadowOf(review).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(review.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked photo is uploaded; the wait ends when picModels has two entries and the first
        // is a picture, whose URL must lie under the server's oss/ path.
        waitUntil(() -> review.picModels.size() == 2 && review.picModels.get(0).isPic());
        String url = review.picModels.get(0).getHttpUrl();
        assertTrue(url.startsWith(server.getBaseUrl() + "oss/"));

        View stars = review.ratingBar;
        // The rating bar is laid out 500 wide so that the touch position maps onto stars; a touch
        // at x 350 records 4 stars and the label 好, per the assertions here and below.
        stars.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 500, 100);
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 350, 50, 0));
        assertEquals("好", text(review, R.id.tv_piyu));
        ((EditText) review.findViewById(R.id.et_comment)).setText("很好用");
        // tv_rigth submits the review; the screen finishes once the server has taken it.
        review.findViewById(R.id.tv_rigth).performClick();
        waitUntil(review::isFinishing);

        // The newest comment is this review: it names the order, has 4 stars, keeps the uploaded
        // URL as pics, and marks the item commented, which hides its review button.
        Store.Comment comment = server.getStore().data.comments.get(server.getStore().data.comments.size() - 1);
        assertEquals(order.id, comment.orderId);
        assertEquals(4, comment.star);
        assertEquals(url, comment.pics);
        assertEquals("1", order.items.get(0).commentStatus);
        waitUntil(() -> row((RecyclerView) row(orderList(orders, 3), 0).findViewById(R.id.rv_goods), 0)
                .findViewById(R.id.btn_evaluation).getVisibility() == View.GONE);
    }

    // ---- after-sales ----

    @Test
    public void afterSalesFromADoneOrderDialsItsNumber() throws Exception {
        String phone = "13911000016";
        signIn(phone);
        order(phone, "3", "100201");
        MyOrdersActivity orders = myOrders(R.id.btn_completed);
        waitUntil(() -> orderCount(orders, 3) == 1);
        // After-sales opens from a done order's row.
        row(orderList(orders, 3), 0).findViewById(R.id.btn_after_sales).performClick();
        AfterSaleActivity afterSale = follow(orders, AfterSaleActivity.class);

        // btn_immediately starts an ACTION_DIAL for the fixed number checked below, which this
        // test reads as the next started intent.
        afterSale.findViewById(R.id.btn_immediately).performClick();
        Intent dial = nextStarted(afterSale);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
