/*
 * Drives the app's request layer against the test server kept by ShopTestBase. Each test makes a
 * call through Controller or a task singleton, stores the reply from the success callback in a
 * list, and blocks in waitUntil until that list is non-empty before asserting. Expected values are
 * read from server.getStore(), not written into the test, so they follow whatever the store holds.
 * skuOf picks a SKU that can be ordered, and preOrder wraps the pre-order task and returns the
 * first item's name so both routes can be compared by name.
 */
package com.landarix.reversetreasure;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.easy.component.webview.WebViewActivity;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.discount.model.SelNav;
import com.landarix.reversetreasure.modular.order.model.AddShopCartModel;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.modular.order.task.QueryOrderBeforeTask;
import com.landarix.reversetreasure.modular.product.task.AddShopingCartTask;
import com.landarix.reversetreasure.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The app's request layer against the server stand-in: plain and encrypted calls, and the
 * pre-order task's choice between the cart call and the single-product call.
 */
public class DataLayerTest extends ShopTestBase {

    @Test
    public void plainCallReturnsTheNavsTheStoreHolds() throws Exception {
        // The callback runs later, so the reply is kept in a final list that the anonymous class
        // can capture and the test thread can poll.
        final List<SelNav> replies = new ArrayList<>();
        // Only onSuccess is overridden, so an error reply leaves the list empty and the waitUntil
        // condition below never becomes true.
        Controller.getCategories(new CallBackWrapper<SelNav>(null) {
            @Override
            public void onSuccess(SelNav result) {
                replies.add(result);
            }
        });
        waitUntil(() -> !replies.isEmpty());

        List<String> names = new ArrayList<>();
        for (SelNav.SelNavData nav : replies.get(0).getData()) {
            names.add(nav.getName());
        }
        // The expected names are read from the store's nav list in its own order, so the
        // assertEquals on the two lists also checks count and order, not just membership.
        List<String> stored = new ArrayList<>();
        for (Store.Nav nav : server.getStore().data.navs) {
            stored.add(nav.name);
        }
        assertEquals("200", replies.get(0).getCode());
        assertEquals(stored, names);
    }

    /**
     * The single-product route sends the SKU encrypted and reads the encrypted reply; the cart
     * route sends the cart item ids instead, and the SKU list is then not used.
     */
    @Test
    public void preOrderTakesTheSkuOrTheCartItemsByItsRoute() throws Exception {
        // Signing in gives the member id that picks this member's rows out of the store's shared
        // cart further down.
        String memberId = signIn("13900000041").getMember().getId();
        // Both tasks take an EasyBaseActivity as their first argument, so a real activity is built
        // and set up for them.
        EasyBaseActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Products 0 and 1 of the store data are used, so the store must hold at least two
        // products, each with an SKU in stock, or skuOf fails.
        Store.Product shoes = server.getStore().data.products.get(0);
        Store.Product cartProduct = server.getStore().data.products.get(1);

        OmsOrderItem item = new OmsOrderItem();
        item.setProductSkuId(skuOf(shoes));
        item.setProductQuantity("1");
        // Single-product route: isShopCart is false and no cart ids are passed, so the reply's
        // first item must be the product whose SKU the item carries.
        assertEquals(shoes.name, preOrder(activity, Collections.singletonList(item), false, null));

        final List<AddShopCartModel> added = new ArrayList<>();
        // Puts one unit of the second product in the cart; waiting for onSuccess ensures the cart
        // row exists in the store before its ids are read.
        AddShopingCartTask.getInstance().addToCart(activity, cartProduct.id, skuOf(cartProduct), "1", cartProduct.name, "",
                new AddShopingCartTask.AddShopCartCallBackLister() {
                    @Override
                    public void onSuccess(AddShopCartModel result) {
                        added.add(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        waitUntil(() -> !added.isEmpty());
        List<String> cartIds = new ArrayList<>();
        // The cart list holds rows of every member, so only the signed-in member's rows are
        // collected as cart ids.
        for (Store.CartItem cartItem : server.getStore().cart) {
            if (cartItem.memberId.equals(memberId)) {
                cartIds.add(cartItem.id);
            }
        }
        // The same shoes item is passed again, now with isShopCart true; a reply naming the cart
        // product instead of the shoes shows the item list was ignored on this route.
        assertEquals(cartProduct.name, preOrder(activity, Collections.singletonList(item), true, cartIds));
    }

    /**
     * Returns the first SKU with stock above zero, e.g. SKUs with stock 0, 3 and 5 yield the
     * second; a product with none fails the test with an AssertionError.
     */
    static String skuOf(Store.Product product) {
        for (Store.Sku sku : product.skus) {
            if (sku.stock > 0) {
                return sku.id;
            }
        }
        throw new AssertionError("no SKU in stock");
    }

    /** The name of the first item the pre-order reply lists. */
    static String preOrder(EasyBaseActivity activity, List<OmsOrderItem> items, boolean isShopCart, List<String> cartIds) throws Exception {
        final List<PreOrdersModel> replies = new ArrayList<>();
        // The string and null arguments stay the same on every call; only the items, the route
        // flag and the cart ids vary between the two routes.
        QueryOrderBeforeTask.getInstance().queryOrderBefore(activity, items, "0", null, "-1", null, "0", isShopCart, cartIds,
                new QueryOrderBeforeTask.QueryOrderBeforeCallBackLister() {
                    @Override
                    public void onSuccess(PreOrdersModel result) {
                        replies.add(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        waitUntil(() -> !replies.isEmpty());
        // The reply's message is the assertion text, so a code other than 200 reports what the
        // server said.
        assertEquals(replies.get(0).getMessage(), "200", replies.get(0).getCode());
        // Only the first order item is read; a reply with an empty item list throws here instead
        // of returning a name.
        return replies.get(0).getData().getOrderItemList().get(0).getProductName();
    }
}
