/*
 * Smoke tests over a table of screens: each entry names an activity class and the extras its
 * opener puts, and one test builds them all in turn after a single sign-in, rethrowing any failure
 * under the screen's class name. A second test measures and draws the star rating view.
 */
package com.landarix.reversetreasure;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.wiget.ViewStar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Every activity, started with the extras its opener puts, inflates and runs all its hooks with
 * the server stand-in running and a member signed in.
 */
public class ScreensTest extends ShopTestBase {

    /**
     * Package prefix shared by most names below; the splash, web view and WeChat pay entries are
     * written out in full.
     */
    static final String M = "com.landarix.reversetreasure.modular.";

    /**
     * Extras form a flat list of key, value pairs; an odd count makes the loop below read past the
     * end and throw ArrayIndexOutOfBoundsException.
     */
    static Object[] screen(String name, Object... extras) {
        return new Object[]{name, extras};
    }

    /**
     * A minimal product for the two list screens that receive it as an extra; the loop puts it in
     * as a Serializable, so the model class must implement Serializable or the cast fails. Only
     * name and price are set.
     */
    static ProductDetailModel.ProductDetailPmsProduct product() {
        ProductDetailModel.ProductDetailPmsProduct product = new ProductDetailModel.ProductDetailPmsProduct();
        product.setName("商品");
        product.setPrice("99");
        return product;
    }

    /**
     * Classes are loaded by name when the test runs, and ProductDetailsActivtiy appears twice,
     * once for each saleType and productId pair.
     */
    static final Object[][] SCREENS = {
            screen("com.landarix.reversetreasure.SplashActivity"),
            screen("com.easy.component.webview.WebViewActivity", "url", "about:blank"),
            screen(M + "main.MainActivity"),
            screen(M + "login.LoginActivity"),
            screen(M + "login.CodeLoginActivity"),
            screen(M + "login.PasswordLoginActivity"),
            screen(M + "login.BindingActivity", "loginType", 1, "accessToken", "token"),
            screen(M + "login.ForgetPasswordCodeActivity"),
            screen(M + "login.ForgetPasswordSaveActivity", "phoneNumber", "13800000000", "code", "1234"),
            screen(M + "login.SettingModifiedPasswordActivity", "isShowOldPassWord", true),
            screen(M + "activity.videovip.VideoVipActivity", "bannerId", "1"),
            screen(M + "classify.ClassifyActivity"),
            screen(M + "classify.ClassifyDetailsActivity", "title", "t", "categoryId", "1", "saleType", "1"),
            screen(M + "im.ChatActivity"),
            screen(M + "mine.AboutActivity"),
            screen(M + "mine.BindSocialAccountActivity"),
            screen(M + "mine.MemberIntroduceActivtiy"),
            screen(M + "mine.MemberRechargeActivtiy"),
            screen(M + "mine.MemberRenewalActivtiy"),
            screen(M + "mine.MessageListActivtiy"),
            screen(M + "mine.ModifyMemberNameActivity", "memberName", "n"),
            screen(M + "mine.MyCheckNipaiPriceListActivtiy"),
            screen(M + "mine.MyCollectionListActivtiy"),
            screen(M + "mine.MyInformationActivity"),
            screen(M + "mine.MyTracksActivity"),
            screen(M + "mine.ReverseTicketRecordActivity"),
            screen(M + "mine.SettingActivity"),
            screen(M + "mine.UserEvaluationActivity"),
            screen(M + "mine.WalletListActivity", "isShowSelect", false),
            screen(M + "order.AfterSaleActivity"),
            screen(M + "order.MyOrdersActivity", "tableIndex", 0),
            screen(M + "order.OrderDetailsCompleteActivtiy", "productId", "1"),
            screen(M + "order.OrderDetailsPaymentBehalfActivity", "orderId", "1"),
            screen(M + "product.ProductDetailsActivtiy", "saleType", "1", "productId", "1"),
            screen(M + "product.ProductDetailsActivtiy", "saleType", "2", "productId", "2"),
            screen(M + "product.ProductDetailsCommentListActivtiy", "productId", "1"),
            screen(M + "product.ProductDetailsNipaiCheckPriceListActivtiy", "productId", "1", "productDetailPmsProduct", product()),
            screen(M + "product.ProductDetailsRecentPurchasesListActivtiy", "productId", "1", "productDetailPmsProduct", product()),
            screen(M + "receivingaddress.ReceivingAddressListActivity", "isSetting", true),
            screen(M + "receivingaddress.NewReceivingaddressActivtiy", "isEdit", false),
            screen(M + "receivingaddress.ProvinceActivity"),
            screen(M + "receivingaddress.CityActivity", "pRegionId", "1", "provinceName", "p"),
            screen(M + "receivingaddress.RegionActivity", "pRegionId", "1", "provinceName", "p", "cityName", "c"),
            screen(M + "serach.SerachActivity"),
            screen(M + "serach.SerachResultActivity", "keyword", "手机", "saleType", "1", "isPutKeyWord", true),
            screen(M + "shoppingcart.ShoppingCartActivity"),
            screen("com.landarix.reversetreasure.wxapi.WXPayEntryActivity"),
    };

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenInflatesAndRunsItsHooks() throws Exception {
        signIn("13900000001");
        // Screens are built one after another and none is destroyed, so later screens start with
        // the earlier ones still alive.
        for (Object[] screen : SCREENS) {
            Intent intent = new Intent();
            Object[] extras = (Object[]) screen[1];
            for (int i = 0; i < extras.length; i += 2) {
                String key = (String) extras[i];
                Object value = extras[i + 1];
                // Integers, booleans and strings go through their typed putExtra overloads so they
                // can be read back with the matching typed getters; anything else is put as
                // Serializable.
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else {
                    intent.putExtra(key, (Serializable) value);
                }
            }
            // Loaded outside the try, so an unknown class name fails with ClassNotFoundException
            // rather than the wrapped message.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName((String) screen[0]);
            intent.setClass(RuntimeEnvironment.getApplication(), type);
            try {
                // setup runs create, start, post-create and resume, then makes the window visible,
                // so every lifecycle hook up to resume runs.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                waitUntil(() -> true);
                assertNotNull(controller.get().getWindow().getDecorView());
            } catch (Throwable e) {
                // Catching Throwable also wraps errors and failed assertions, so the report names
                // the screen; the first failure ends the loop.
                throw new AssertionError(screen[0] + ": " + e, e);
            }
        }
    }

    @Test
    public void starRowLoadsItsStarsAndSizesFiveOfThem() {
        ViewStar stars = new ViewStar(RuntimeEnvironment.getApplication());
        stars.setRating(2.5f);
        // The UNSPECIFIED spec has size 0 in both directions, so the size comes only from the
        // view's own measuring: five stars across, each its bitmap width plus starSpacing, and one
        // empty-star bitmap high. With 40-pixel stars and 8 pixels of spacing, for instance, the
        // width would be 5 × 48 = 240.
        stars.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(5 * (stars.starBitmap.getWidth() + stars.starSpacing), stars.getMeasuredWidth());
        assertEquals(stars.emptyStarBitmap.getHeight(), stars.getMeasuredHeight());
        // Drawing onto a bitmap of exactly the measured size runs onDraw at the 2.5 rating; the
        // test passes as long as nothing throws.
        stars.draw(new Canvas(Bitmap.createBitmap(stars.getMeasuredWidth(), stars.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }
}
