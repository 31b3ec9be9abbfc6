/*
 * Robolectric tests that drive the product details screen the way a member reaches it: from the
 * home list, from the discount tab's list, or by an intent carrying a sale type and product id.
 * They cover the details rows and their tabs, favourites, comment likes, the price-check and
 * recent-buyer lists, paying through a WeChat result to reveal a price, and the colour and size
 * popup. Replies arrive asynchronously, so each step polls with waitUntil for a visible effect (a
 * toast, a drawable, a text colour) before asserting. Lists are forced through a tall exact layout
 * so their rows get bound and can be searched.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landarix.reversetreasure.modular.main.MainActivity;
import com.landarix.reversetreasure.modular.mine.MyCollectionListActivtiy;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsCommentListActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsNipaiCheckPriceListActivtiy;
import com.landarix.reversetreasure.modular.product.ProductDetailsRecentPurchasesListActivtiy;
import com.landarix.reversetreasure.modular.shoppingcart.ShoppingCartActivity;
import com.landarix.reversetreasure.server.Store;
import com.landarix.reversetreasure.wiget.CheckNipaiPricePlayAlertDialog;
import com.landarix.reversetreasure.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductJobsTest extends ShopTestBase {

    /** Lays a list out tall enough that every row is bound. */
    static RecyclerView laidOut(RecyclerView rv) {
        // Both specs are EXACTLY, so the list takes 1080 by 20000 pixels whatever its parent, and
        // the layout manager keeps binding rows until their heights fill that space; a list whose
        // rows add up to more than 20000 pixels would still leave its later positions without a
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Measuring only fixes the size; rows are created and bound during layout, and
        // findViewHolderForAdapterPosition sees only rows bound that way.
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /**
     * Lays the list out again on every call, so after an adapter change the holder now bound at
     * that position is returned; that is why the like test looks its rows up afresh instead of
     * reusing an earlier view. A position with no bound holder gives a NullPointerException here
     * rather than null.
     */
    static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The TextViews under root, in layout order. */
    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        // Pre-order walk: a group's own text comes before its children's, and Buttons and
        // EditTexts count as TextViews. Visibility is not checked, so hidden texts are included
        // too.
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static boolean shows(View root, String text) {
        // Substring match, so a label only has to appear inside a longer text; the first TextView
        // that contains it settles the answer.
        for (TextView t : texts(root)) if (t.getText().toString().contains(text)) return true;
        return false;
    }

    /** Clicks the row of a laid-out list that shows text, once the list shows it. */
    static void clickRowShowing(RecyclerView rv, String text) throws Exception {
        // The rows come from an asynchronous reply, so the search is repeated until some bound row
        // shows the text.
        waitUntil(() -> rowShowing(rv, text) != null);
        // The row is searched again rather than kept from the wait, and the click lands on the
        // row's itemView, not on the matching TextView.
        rowShowing(rv, text).performClick();
    }

    static View rowShowing(RecyclerView rv, String text) {
        // Layout first, so items that arrived since the last call have holders before the search.
        laidOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            // Positions without a holder are skipped; the lowest matching position wins, and null
            // means no bound row shows the text yet.
            if (h != null && shows(h.itemView, text)) {
                return h.itemView;
            }
        }
        return null;
    }

    /** The text of the latest toast (EasyToast shows its own view). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Only the latest toast is read, and toasts are never reset in this class, so a wait for a
        // text an earlier toast already showed is met at once, and one replaced by a later toast
        // before the check is missed. Null when no toast has been shown; the lookup assumes the
        // toast carries the tv_easy_toast layout.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_easy_toast)).getText().toString();
    }

    static int drawableRes(View v) {
        // Reads, through Robolectric's shadow, the resource id the ImageView's current drawable
        // was loaded from, which is how the tests tell the pressed and normal icons apart; a
        // drawable not built from a resource has no such id to compare.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for either outcome of the details request: a filled price for a product on sale, or
     * the unavailable layout. Waiting on the price alone would never be met for an unavailable
     * product.
     */
    static ProductDetailsActivtiy loaded(ProductDetailsActivtiy d) throws Exception {
        waitUntil(() -> ((TextView) d.findViewById(R.id.tv_nipai_price)).getText().length() > 0
                || d.findViewById(R.id.ll_invalid).getVisibility() == View.VISIBLE);
        return d;
    }

    /** From the program's start, signed in as phone: the home tab, then the product named name. */
    static ProductDetailsActivtiy openFromHome(String phone, String name) throws Exception {
        signIn(phone);
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_home);
        // More than one item rather than more than zero: openProduct in ServiceJobsTest notes the
        // home list also holds a header and a load-more footer, and clickRowShowing then waits for
        // the named row itself.
        waitUntil(() -> home.getAdapter().getItemCount() > 1);
        clickRowShowing(home, name);
        return loaded(follow(main, ProductDetailsActivtiy.class));
    }

    /** From the program's start: the discount tab's first page, then the product named name. */
    static ProductDetailsActivtiy openFromDiscountTab(String phone, String name) throws Exception {
        signIn(phone);
        MainActivity main = start(MainActivity.class);
        // The discount list only exists after the tab switch, so for a while it may be missing or
        // have no adapter; the wait checks both before counting items.
        main.findViewById(R.id.ll_tab_discount).performClick();
        waitUntil(() -> {
            RecyclerView rv = main.findViewById(R.id.rv_goods);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        // The list is looked up again, since the one found inside the wait was local to it.
        clickRowShowing(main.findViewById(R.id.rv_goods), name);
        return loaded(follow(main, ProductDetailsActivtiy.class));
    }

    /**
     * Skips the main screen: the details screen gets only the two extras ScreensTest also passes,
     * and the caller must sign in first when the screen needs a member.
     */
    static ProductDetailsActivtiy openDirectly(String saleType, String productId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivtiy.class);
        i.putExtra("saleType", saleType);
        i.putExtra("productId", productId);
        // setup runs the whole create, start and resume sequence, then loaded waits for the
        // product reply.
        return loaded(Robolectric.buildActivity(ProductDetailsActivtiy.class, i).setup().get());
    }

    static PopupWindow popup() {
        // The latest popup the whole application has shown, so any popup opened after the spec
        // popup hides it from the helpers below.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the spec popup with the buy button and waits for it. */
    static View specs(ProductDetailsActivtiy d) throws Exception {
        // The popup is taken only once the latest popup exists and is showing, as it may come up
        // after the tap returns.
        d.findViewById(R.id.btn_discount_buy_now).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    /** The spec label in the popup's colour or size list. */
    static TextView spec(View popup, int listId, String label) {
        RecyclerView rv = laidOut(popup.findViewById(listId));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each row's label sits in tv_spec and must equal the text exactly, unlike shows; a
            // row without a holder would throw here.
            TextView t = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_spec);
            if (t.getText().toString().equals(label)) return t;
        }
        // A missing label fails the test at once rather than returning null.
        throw new AssertionError("no spec " + label);
    }

    /** Taps a spec and waits until the reply has redrawn it. */
    static void tapSpec(View popup, int listId, String label) throws Exception {
        // The label's colour is the only visible sign the tap was handled, so the colour before
        // the tap is kept; the click goes to the label's parent, the row view, not the label.
        int before = spec(popup, listId, label).getCurrentTextColor();
        ((View) spec(popup, listId, label).getParent()).performClick();
        // The wait ends once the colour differs. A tap that leaves the colour unchanged, as on a
        // label that stays grey, would never end it, which is why the last test taps without this
        // helper.
        waitUntil(() -> spec(popup, listId, label).getCurrentTextColor() != before);
    }

    static Dialog payDialog() throws Exception {
        // Waits until the newest dialog is the price-check payment dialog, so an older dialog
        // still on screen does not count.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckNipaiPricePlayAlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    static String lastPaymentId() {
        Store store = server.getStore();
        // The Store is locked while read, the same lock the spec test takes when changing stock;
        // the newest payment is taken as the one the last pay tap created, and an empty list makes
        // get(-1) throw.
        synchronized (store) {
            return store.payments.get(store.payments.size() - 1).id;
        }
    }

    /**
     * WeChat's pay result as WeChat sends it: a PayResp bundle, with WeChat's token, through the
     * SDK's own message channel (which adds the checksum) to WXPayEntryActivity.
     */
    static void weChatReports(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields, errCode among them, under the SDK's keys, so the
        // receiving activity can rebuild a PayResp from the bundle.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is aimed at this app's WXPayEntryActivity by package and class name.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        // send only starts an activity through the context; under Robolectric that start is
        // recorded, not run, so the recorded intent is taken off the queue and the activity is
        // built from it, which runs its result handling inside setup.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, sent).setup();
    }

    // ---- details ----

    @Test
    public void auctionDetailsShowFiveRowsWithTabsAndScrollInStep() throws Exception {
        // An auction product from the home list: five detail rows matched by five tabs, with the
        // pay-to-see-price bar shown and the discount bar hidden.
        ProductDetailsActivtiy d = openFromHome("13910010001", "米粒 旗舰手机");
        RecyclerView rows = d.findViewById(R.id.rv_goods);
        TabLayout tabs = d.findViewById(R.id.tab_order);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(5, tabs.getTabCount());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_nipai_check).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_discount).getVisibility());

        LinearLayoutManager lm = (LinearLayoutManager) rows.getLayoutManager();
        // Selecting tab 2 scrolls the list; idle runs the posted scroll, so row 2 is first visible
        // afterwards.
        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, lm.findFirstVisibleItemPosition());
        // The other direction: scrolling up 10 pixels brings the end of row 1 into view, so row 1
        // becomes the first visible row and the selected tab follows it to 1.
        rows.scrollBy(0, -10);
        assertEquals(1, lm.findFirstVisibleItemPosition());
        assertEquals(1, tabs.getSelectedTabPosition());
        // Row 0 is the product's own header, carrying its name.
        assertTrue(shows(row(rows, 0), "米粒 旗舰手机"));
    }

    @Test
    public void discountDetailsShowRecentBuyersInStepWithTheirTabAndList() throws Exception {
        // A discount product reached through the discount tab; the discount bar replaces the
        // price-check bar and the second tab carries the "成交" label.
        ProductDetailsActivtiy d = openFromDiscountTab("13910010002", "青橙 降噪耳机 Max");
        RecyclerView rows = d.findViewById(R.id.rv_goods);
        TabLayout tabs = d.findViewById(R.id.tab_order);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals(5, tabs.getTabCount());
        assertTrue(shows(tabs.getTabAt(1).getCustomView(), "成交"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_discount).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_nipai_check).getVisibility());

        // Tab 1 brings row 1, the recent-buyers row, to the top.
        tabs.getTabAt(1).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
        View buyers = row(rows, 1);
        // The row's title carries the buyer count, 2, and both buyer names appear in the row.
        assertTrue(shows(buyers, "最近购买(2)"));
        assertTrue(shows(buyers, "木木") && shows(buyers, "大熊"));
        // Check-all opens the full recent purchases list, whose second row nests a list with two
        // entries, matching the count on the details row.
        buyers.findViewById(R.id.btn_jiaoyi_check_all).performClick();
        ProductDetailsRecentPurchasesListActivtiy list = follow(d, ProductDetailsRecentPurchasesListActivtiy.class);
        RecyclerView rv = list.findViewById(R.id.rv_goods);
        waitUntil(() -> shows(laidOut(rv), "大熊"));
        assertEquals(2, ((RecyclerView) row(rv, 1).findViewById(R.id.rv_goods)).getAdapter().getItemCount());
    }

    @Test
    public void aProductNotForSaleShowsItsMessageAndNoBuyBar() throws Exception {
        signIn("13910010003");
        // Opened by intent with a product id whose details reply marks it unavailable: the
        // unavailable layout shows its message and the bottom buy menu is hidden.
        ProductDetailsActivtiy d = openDirectly("1", "1153");
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_invalid).getVisibility());
        assertEquals("商品已下架", text(d, R.id.tv_invalid));
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom_menu).getVisibility());
    }

    // ---- favourite ----

    @Test
    public void favouriteIsKeptSeenAgainAndInMyCollectionsThenUnfavourite() throws Exception {
        ProductDetailsActivtiy d = openFromHome("13910010004", "米粒 旗舰手机");
        // The collect button's drawable resource reflects the favourite state: ic_collection_nor
        // before the tap, ic_collection_pre after the success toast.
        assertEquals(R.drawable.ic_collection_nor, drawableRes(d.findViewById(R.id.btn_collect_product)));
        d.findViewById(R.id.btn_collect_product).performClick();
        waitUntil(() -> "收藏成功".equals(toast()));
        assertEquals(R.drawable.ic_collection_pre, drawableRes(d.findViewById(R.id.btn_collect_product)));

        // A separate details screen opened by id also shows the pressed icon, so the state is not
        // held only in the first screen's views.
        ProductDetailsActivtiy again = openDirectly("1", "1001");
        assertEquals(R.drawable.ic_collection_pre, drawableRes(again.findViewById(R.id.btn_collect_product)));

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.ll_tab_mine).performClick();
        // Idle lets the switch to the Mine tab finish before its collection button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_my_collection).performClick();
        MyCollectionListActivtiy collections = follow(main, MyCollectionListActivtiy.class);
        RecyclerView list = collections.findViewById(R.id.rv_goods);
        // The collections list fills asynchronously; the wait needs both a non-empty adapter and a
        // bound row showing the product.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && shows(laidOut(list), "米粒 旗舰手机"));

        // Unfavouriting from the second screen turns its icon back to normal; the first screen d
        // is not checked again.
        again.findViewById(R.id.btn_collect_product).performClick();
        waitUntil(() -> "已取消收藏".equals(toast()));
        assertEquals(R.drawable.ic_collection_nor, drawableRes(again.findViewById(R.id.btn_collect_product)));
    }

    // ---- like a comment ----

    @Test
    public void likeACommentOnTheDetailsAndInAllComments() throws Exception {
        ProductDetailsActivtiy d = openFromHome("13910010005", "米粒 旗舰手机");
        // Row 2 of the details list is the comments section, holding its own nested comment list;
        // row lays out both levels so the first comment is bound.
        RecyclerView comments = row(d.findViewById(R.id.rv_goods), 2).findViewById(R.id.rv_comment);
        View first = row(comments, 0);
        // The count must parse as an integer for the checks below: if it reads "12", the liked row
        // must read "13" and the unliked one "12" again.
        String count = ((TextView) first.findViewById(R.id.tv_like_count)).getText().toString();
        // iv_show_status is the like toggle; its drawable switches between ic_zan_nor and
        // ic_zan_press.
        first.findViewById(R.id.iv_show_status).performClick();
        waitUntil(() -> "点赞成功".equals(toast()));
        // Both lists are looked up afresh, since the reply rebinds the rows and the earlier view
        // may no longer be the bound one.
        View liked = row(row(d.findViewById(R.id.rv_goods), 2).findViewById(R.id.rv_comment), 0);
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), ((TextView) liked.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(R.drawable.ic_zan_press, drawableRes(liked.findViewById(R.id.iv_show_status)));

        // The comment row's check-all opens the full comment list, where the like made above must
        // already show on the first row.
        row(d.findViewById(R.id.rv_goods), 2).findViewById(R.id.btn_comm_check_all).performClick();
        ProductDetailsCommentListActivtiy all = follow(d, ProductDetailsCommentListActivtiy.class);
        RecyclerView list = all.findViewById(R.id.rv_goods);
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        View top = row(list, 0);
        assertEquals(String.valueOf(Integer.parseInt(count) + 1), ((TextView) top.findViewById(R.id.tv_like_count)).getText().toString());
        // Tapping the same toggle in the full list undoes the like, and the count returns to the
        // string read at the start.
        top.findViewById(R.id.iv_show_status).performClick();
        waitUntil(() -> "已取消点赞".equals(toast()));
        View unliked = row(list, 0);
        assertEquals(count, ((TextView) unliked.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(R.drawable.ic_zan_nor, drawableRes(unliked.findViewById(R.id.iv_show_status)));
    }

    // ---- who paid to see the price ----

    @Test
    public void whoPaidToSeeThePrice() throws Exception {
        // Row 1 of this product's details is the transactions row, listing one member who paid to
        // see the price; its check-all opens the full price-check list, whose second row nests a
        // list with one entry.
        ProductDetailsActivtiy d = openFromHome("13910010006", "青橙 运动相机 Max");
        View transactions = row(d.findViewById(R.id.rv_goods), 1);
        assertTrue(shows(transactions, "查看价格记录(1)"));
        assertTrue(shows(transactions, "大熊"));
        transactions.findViewById(R.id.btn_jiaoyi_check_all).performClick();
        ProductDetailsNipaiCheckPriceListActivtiy list = follow(d, ProductDetailsNipaiCheckPriceListActivtiy.class);
        RecyclerView rv = list.findViewById(R.id.rv_goods);
        waitUntil(() -> shows(laidOut(rv), "大熊"));
        assertEquals(1, ((RecyclerView) row(rv, 1).findViewById(R.id.rv_goods)).getAdapter().getItemCount());
    }

    // ---- pay to see the price, buy ----

    @Test
    public void payToSeeThePriceThenBuyAtIt() throws Exception {
        // Price check on an auction product: the pay dialog shows the 1.00 fee, WeChat is chosen
        // and pay tapped.
        ProductDetailsActivtiy d = openFromHome("13910010007", "米粒 旗舰手机");
        d.findViewById(R.id.btn_nipai_check_price).performClick();
        Dialog pay = payDialog();
        assertTrue(shows(pay.getWindow().getDecorView(), "1.00"));
        pay.findViewById(R.id.btn_weixin_play).performClick();
        pay.findViewById(R.id.btn_play).performClick();
        // The pay tap itself ends with the "支付失败" toast and leaves the price hidden, yet a payment
        // record exists on the server, since lastPaymentId finds one below.
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_nipai_check).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_nipai_buy_now).getVisibility());

        // Order matters: the payment is marked paid on the server first and only then does WeChat
        // report success; the next test shows the same success report without this step being
        // refused.
        assertTrue(server.markPaid(lastPaymentId()));
        // errCode 0 is the SDK's success code.
        weChatReports(0);
        waitUntil(() -> d.findViewById(R.id.btn_nipai_buy_now).getVisibility() == View.VISIBLE);
        // Once paid, the buy-now price shows as ¥1199.40, the same amount
        // buyAnAuctionItemWithoutSeeingThePrice reaches without the check.
        assertEquals("¥1199.40", text(d, R.id.tv_nipai_buy_now_price));
        assertEquals(View.GONE, d.findViewById(R.id.ll_nipai_check).getVisibility());
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鱼饼"));

        // Buy-now starts the pre-order screen, which lists the product.
        d.findViewById(R.id.btn_nipai_buy_now).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        PreOrdersActivity order = follow(d, PreOrdersActivity.class);
        assertTrue(shows(laidOut(order.findViewById(R.id.ll_pre_oder_product)), "米粒 旗舰手机"));
    }

    @Test
    public void withoutTheStandInsPaidOrderAPaidResultLeavesThePriceHidden() throws Exception {
        ProductDetailsActivtiy d = openFromHome("13910010008", "米粒 旗舰手机");
        d.findViewById(R.id.btn_nipai_check_price).performClick();
        Dialog pay = payDialog();
        pay.findViewById(R.id.btn_weixin_play).performClick();
        pay.findViewById(R.id.btn_play).performClick();
        waitUntil(() -> "支付失败".equals(toast()));

        // No payment is marked paid here, so WeChat's success report alone is answered with the
        // "订单尚未支付" toast; the price stays hidden and buy-now stays gone.
        weChatReports(0);
        waitUntil(() -> "订单尚未支付".equals(toast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_nipai_check).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.btn_nipai_buy_now).getVisibility());
    }

    @Test
    public void buyAnAuctionItemWithoutSeeingThePrice() throws Exception {
        // Buying without seeing the price goes straight to the pre-order screen, whose pay amount
        // is 1199.40, shown without the currency sign.
        ProductDetailsActivtiy d = openFromHome("13910010009", "米粒 旗舰手机");
        d.findViewById(R.id.btn_nipai_not_check_buy).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        PreOrdersActivity order = follow(d, PreOrdersActivity.class);
        assertTrue(shows(laidOut(order.findViewById(R.id.ll_pre_oder_product)), "米粒 旗舰手机"));
        assertEquals("1199.40", text(order, R.id.tv_pay_amount));
    }

    // ---- specs ----

    @Test
    public void chooseColourAndSizeThenBuyNow() throws Exception {
        // 黑色 has one SKU out of stock (256G) and stays offered for its other one.
        ProductDetailsActivtiy d = openFromDiscountTab("13910010010", "青橙 降噪耳机 Max");
        // Colour first, then size: after 黑色 its label is not grey, and 128G settles one SKU, whose
        // price and a stock of 46 then show in the popup.
        View p = specs(d);
        tapSpec(p, R.id.rv_colour, "黑色");
        assertNotEquals(d.getResources().getColor(R.color.color_dcdfe6), spec(p, R.id.rv_colour, "黑色").getCurrentTextColor());
        tapSpec(p, R.id.rv_size, "128G");
        assertEquals("¥2799.30", ((TextView) p.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(((TextView) p.findViewById(R.id.tv_stock)).getText().toString().contains("46"));
        // btn_add raises the count from 1 to 2, so the order totals 2 × 2799.30 = 5598.60.
        p.findViewById(R.id.btn_add).performClick();
        p.findViewById(R.id.btn_buy_now).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        PreOrdersActivity order = follow(d, PreOrdersActivity.class);
        assertTrue(shows(laidOut(order.findViewById(R.id.ll_pre_oder_product)), "青橙 降噪耳机 Max"));
        assertEquals("5598.60", text(order, R.id.tv_pay_amount));
        // After ordering, row 0 of the details shows the chosen colour and size joined into one
        // label.
        assertTrue(shows(row(d.findViewById(R.id.rv_goods), 0), "黑色128G"));
    }

    @Test
    public void chooseColourAndSizeThenAddToCart() throws Exception {
        // The same kind of choice in the popup, but add-to-cart opens the shopping cart, whose
        // list must come to show the product.
        ProductDetailsActivtiy d = openFromDiscountTab("13910010011", "米粒 轻薄手机");
        View p = specs(d);
        tapSpec(p, R.id.rv_colour, "白色");
        tapSpec(p, R.id.rv_size, "256G");
        p.findViewById(R.id.btn_add_shop_cart).performClick();
        waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ShoppingCartActivity cart = follow(d, ShoppingCartActivity.class);
        RecyclerView goods = cart.findViewById(R.id.rv_goods);
        waitUntil(() -> goods.getAdapter() != null && shows(laidOut(goods), "米粒 轻薄手机"));
    }

    @Test
    public void aSizeIsOfferedWhileAnyOfItsSkusHasStockAndAColourWithNoneIsGreyed() throws Exception {
        // Item 2 of the SKU list of product "1024" is emptied under the Store's lock, the same
        // lock lastPaymentId takes.
        Store.Sku white128 = server.getStore().product("1024").skus.get(2);
        synchronized (server.getStore()) {
            white128.stock = 0;
        }
        // server is a static field, so the changed Store is seen by later tests; finally puts the
        // stock back to 29 whatever happens.
        try {
            ProductDetailsActivtiy d = openFromDiscountTab("13910010015", "青橙 运动手环 Max");
            View p = specs(d);
            int grey = d.getResources().getColor(R.color.color_dcdfe6);
            tapSpec(p, R.id.rv_colour, "白色");
            // As the test name states the rule, a colour with no stock left ends grey after the
            // tap, while a size stays in a non-grey colour as long as any of its SKUs still has
            // stock.
            assertEquals(grey, spec(p, R.id.rv_colour, "白色").getCurrentTextColor());
            tapSpec(p, R.id.rv_size, "256G");
            assertNotEquals(grey, spec(p, R.id.rv_size, "256G").getCurrentTextColor());
        } finally {
            synchronized (server.getStore()) {
                white128.stock = 29;
            }
        }
    }

    @Test
    public void theCountStopsAtOneAndNothingIsBoughtBeforeAnSkuIsResolved() throws Exception {
        ProductDetailsActivtiy d = openFromDiscountTab("13910010012", "米粒 轻薄手机");
        View p = specs(d);
        // The count has a floor of 1. The refusals below are asserted without waiting, so they
        // come from the click itself: a colour alone resolves no SKU, the popup stays open and no
        // screen is started.
        p.findViewById(R.id.btn_reduce).performClick();
        assertEquals("1", ((TextView) p.findViewById(R.id.tv_buy_num)).getText().toString());
        String refused = d.getString(R.string.please_select_commodity_attributes);
        p.findViewById(R.id.btn_buy_now).performClick();
        assertEquals(refused, toast());
        tapSpec(p, R.id.rv_colour, "黑色");
        p.findViewById(R.id.btn_add_shop_cart).performClick();
        assertEquals(refused, toast());
        assertTrue(popup().isShowing());
        assertNull(shadowOf(d).peekNextStartedActivity());
    }

    @Test
    public void anOutOfStockColourAndSizeResolvesNoSkuAndCannotBeChosen() throws Exception {
        ProductDetailsActivtiy d = openFromDiscountTab("13910010013", "米粒 轻薄手机");
        View p = specs(d);
        // White with 128G resolves no SKU: the white label ends grey and buy-now is refused at
        // once.
        tapSpec(p, R.id.rv_colour, "白色");
        tapSpec(p, R.id.rv_size, "128G");
        int grey = d.getResources().getColor(R.color.color_dcdfe6);
        assertEquals(grey, spec(p, R.id.rv_colour, "白色").getCurrentTextColor());
        p.findViewById(R.id.btn_buy_now).performClick();
        assertEquals(d.getString(R.string.please_select_commodity_attributes), toast());

        ((View) spec(p, R.id.rv_colour, "白色").getParent()).performClick();
        // Tapping white again cannot use tapSpec, whose wait needs a colour change; ten rounds of
        // 10 ms looper time and 40 ms real sleep, about 0.4 s of real time, give any reply the
        // chance to arrive before white is checked to be still grey.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(40);
        }
        assertEquals(grey, spec(p, R.id.rv_colour, "白色").getCurrentTextColor());
        p.findViewById(R.id.btn_buy_now).performClick();
        assertEquals(d.getString(R.string.please_select_commodity_attributes), toast());
        assertNull(shadowOf(d).peekNextStartedActivity());
    }
}
