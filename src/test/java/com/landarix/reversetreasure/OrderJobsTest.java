package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.landarix.reversetreasure.modular.mine.MemberIntroduceActivtiy;
import com.landarix.reversetreasure.modular.mine.WalletListActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.receivingaddress.ReceivingAddressListActivity;

import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cart, confirm and pay an order, my orders, order detail, review and after-sales, each from the
 * program's start against the server stand-in.
 */
public class OrderJobsTest extends ShopTestBase {

    /** Puts qty of the SKU in the member's cart, as adding it from product details leaves it. */
    static void inCart(String phone, String skuId, int qty) {
        Store store = server.getStore();
        synchronized (store) {
            Store.CartItem item = new Store.CartItem();
            item.id = "ci" + store.newId();
            item.memberId = store.memberByPhone(phone).id;
            item.productSkuId = skuId;
            item.productId = store.productOfSku(skuId).id;
            item.quantity = qty;
            item.createDate = Store.now();
            store.cart.add(item);
        }
    }

    /** Gives the member an address, as the address screens leave it. */
    static void address(String phone, String name, String defaultStatus) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Address a = new Store.Address();
            a.id = "a" + store.newId();
            a.memberId = store.memberByPhone(phone).id;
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

    /** Gives the member a coupon of amount, as taking the new-member coupons does. */
    static void coupon(String phone, String amount) {
        Store store = server.getStore();
        synchronized (store) {
            Store.Coupon c = new Store.Coupon();
            c.id = "cp" + store.newId();
            c.memberId = store.memberByPhone(phone).id;
            c.amount = amount;
            c.startTime = Store.now();
            c.endTime = "2099-01-01 00:00:00";
            store.coupons.add(c);
        }
    }

    /** Hands the result from has set back to the activity that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static <T extends Activity> T followWhenStarted(Activity from, Class<T> expected) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** Checks every cart item and goes to confirm the order. */
    static PreOrdersActivity checkout() throws Exception {
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.btn_all_checked).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        PreOrdersActivity pre = followWhenStarted(cart, PreOrdersActivity.class);
        assertTrue(cart.isFinishing());
        return pre;
    }

    /** Picks the delivery company at pos in the delivery popup. */
    static void pickDelivery(PreOrdersActivity pre, int pos) {
        pre.findViewById(R.id.btn_postage_price).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.rv_distribution), pos).performClick();
    }

    /** Picks type ("1" deposit or ali, else full or WeChat) in the latest pay dialog and confirms. */
    static void pay(String type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById("1".equals(type) ? R.id.btn_ali_play : R.id.btn_weixin_play).performClick();
        dialog.findViewById(R.id.btn_play).performClick();
    }

    /** Starts the program (signed in) and opens the mine tab. */
    static MainActivity mine() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        waitUntil(() -> main.findViewById(R.id.btn_shopcart) != null);
        return main;
    }

    /** The view of row pos, after laying the list out. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static RecyclerView validItems(ShoppingCartActivity cart) {
        return row(cart.goodsRecycler, 0).findViewById(R.id.rv_goods);
    }

    static RecyclerView invalidItems(ShoppingCartActivity cart) {
        return row(cart.goodsRecycler, 1).findViewById(R.id.rv_goods);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static ShoppingCartActivity openCart() throws Exception {
        MainActivity main = mine();
        main.findViewById(R.id.btn_shopcart).performClick();
        ShoppingCartActivity cart = follow(main, ShoppingCartActivity.class);
        waitUntil(() -> !cart.getEffectiveItems().isEmpty() || !cart.getDieItems().isEmpty());
        return cart;
    }

    @Test
    public void cartShowsValidAndInvalidItemsAndTheCheckedTotal() throws Exception {
        String phone = "13911000001";
        signIn(phone);
        inCart(phone, "100101", 2);
        inCart(phone, "100201", 1);
        inCart(phone, "100106", 1);
        ShoppingCartActivity cart = openCart();

        assertEquals(2, validItems(cart).getAdapter().getItemCount());
        assertEquals(1, invalidItems(cart).getAdapter().getItemCount());
        assertEquals(View.GONE, cart.loadingPage.getVisibility());
        assertEquals("¥0.00", cart.totalAmountView.getText().toString());

        row(validItems(cart), 0).findViewById(R.id.iv_checked).performClick();
        assertEquals("¥2398.80", cart.totalAmountView.getText().toString());
        cart.findViewById(R.id.btn_all_checked).performClick();
        assertEquals("¥3198.00", cart.totalAmountView.getText().toString());
    }

    @Test
    public void checkoutConfirmsTheOrderWithAddressDepositAndVipRow() throws Exception {
        String phone = "13911000004";
        signIn(phone);
        inCart(phone, "100101", 1);
        address(phone, "张三", "1");
        address(phone, "李四", "0");
        coupon(phone, "20");
        PreOrdersActivity pre = checkout();

        assertEquals("张三", text(pre, R.id.tv_name));
        assertEquals(1, ((RecyclerView) pre.findViewById(R.id.ll_pre_oder_product)).getAdapter().getItemCount());
        assertEquals("1199.40", text(pre, R.id.tv_pay_amount));

        pre.findViewById(R.id.btn_adress).performClick();
        ReceivingAddressListActivity list = follow(pre, ReceivingAddressListActivity.class);
        RecyclerView addresses = list.findViewById(R.id.rv_goods);
        waitUntil(() -> addresses.getAdapter().getItemCount() == 2);
        row(addresses, 1).performClick();
        returnResult(list, pre);
        assertEquals("李四", text(pre, R.id.tv_name));

        pre.findViewById(R.id.btn_coupon).performClick();
        WalletListActivity wallet = follow(pre, WalletListActivity.class);
        waitUntil(() -> ((java.util.List<?>) wallet.walletData[1]).size() == 2);
        RecyclerView coupons = row(wallet.recyclerView, 0).findViewById(R.id.rv_goods);
        assertEquals(2, coupons.getAdapter().getItemCount());
        row(coupons, 1).performClick();
        wallet.findViewById(R.id.btn_use).performClick();
        returnResult(wallet, pre);
        waitUntil(() -> text(pre, R.id.tv_pay_amount).equals("1179.40"));

        pre.findViewById(R.id.btn_play_type).performClick();
        pay("1");
        waitUntil(() -> text(pre, R.id.tv_pay_amount).equals("235.88"));
        assertEquals("定金支付", text(pre, R.id.tv_play_type));

        assertEquals(View.VISIBLE, pre.findViewById(R.id.btn_vip).getVisibility());
        pre.findViewById(R.id.btn_vip).performClick();
        follow(pre, MemberIntroduceActivtiy.class);
    }

    @Test
    public void submittedOrderIsPaidUnpaidAndOpensMyOrdersOnTheToPayTab() throws Exception {
        String phone = "13911000005";
        signIn(phone);
        inCart(phone, "100201", 1);
        address(phone, "王五", "1");
        PreOrdersActivity pre = checkout();

        pickDelivery(pre, 1);
        assertEquals("中通快递", text(pre, R.id.tv_postage_price));
        pre.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_weixin_play) != null);
        pay("2");
        MyOrdersActivity orders = followWhenStarted(pre, MyOrdersActivity.class);
        assertTrue(pre.isFinishing());
        assertEquals(1, orders.getIntent().getIntExtra("tableIndex", -1));
        Store.Order order = server.getStore().orders.get(server.getStore().orders.size() - 1);
        assertEquals("0", order.status);
        assertEquals("中通快递", order.deliveryCompany);
    }
}
